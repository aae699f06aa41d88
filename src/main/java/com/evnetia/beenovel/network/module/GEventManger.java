/*
 * Reports app lifecycle and purchase events to a backend, tagging each with the device's
 * advertising ID, and runs a one-time deferred-link lookup. A lazily created singleton holds the
 * API service, the cached advertising info and the shared retry state. Each public send method
 * starts a plain thread that calls postEvent. postEvent fetches the advertising ID and builds a
 * GEventRequest, and this request is turned into a map for ApiService.sendEvent. sendDpEvent alone
 * keeps retry state across calls: a failure counter, a last-attempt time and a persisted
 * "finished" flag. On success it stores the returned book ID and JSON, then posts a LiveEventBus
 * event.
 */
package com.evnetia.beenovel.network.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hutool.core.bean.BeanUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.MResponse;

import app.api.ApiService;

import app.config.ApiCode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

import app.scheduler.SchedulerProvider;

import app.billing.UserSession;

import app.util2.Logger;
import app.util2.Preferences;

public class GEventManger {

    /**
     * The full class name is used as the tag for every log line this class writes.
     */
    public static final String TAG = GEventManger.class.getName();

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    private static volatile GEventManger instance;

    /**
     * Stays null until the first successful fetch, and after that it is reused for every request.
     */
    private AdvertisingIdClient.Info adInfo;

    /**
     * Counts failed first-open attempts in memory only, so a process restart sets it back to 0.
     */
    private int errorCount = 0;

    /**
     * Set before each first-open attempt and again on each failure. The wait check in sendDpEvent
     * measures from it.
     */
    private long lastEventTime = 0;
    /**
     * This wait applies only once a first-open attempt has failed; before that, calls are not
     * throttled.
     */
    public static long minEventInterval = 3000; //毫秒

    private ApiService apiService;

    private CompositeSubscription subscription;

    /**
     * Reads the repository from the application component, so MainApplication must be set up
     * before the first getInstance call.
     */
    private GEventManger() {
        apiService = MainApplication.getInstance().getAppComponent().getRepository();
    }

    /**
     * The unlocked null check keeps later calls cheap. The second check inside the lock stops two
     * racing threads from each building an instance.
     */
    public static GEventManger getInstance() {
        if (instance == null) {
            synchronized (GEventManger.class) {
                if (instance == null) {
                    instance = new GEventManger();
                }
            }
        }
        return instance;
    }

    /**
     * The composite is created on first use. Once cancelRequests has unsubscribed it, RxJava
     * unsubscribes anything added later at once.
     */
    private void addSubscription(Subscription subscribe) {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        this.subscription.add(subscribe);
    }

    /**
     * Returns null without advertising info. It also returns null if the package lookup or any
     * other step throws.
     */
    private GEventRequest buildRequest(AppEvent appEvent, AdvertisingIdClient.Info info) {

        if (info == null) return null;

        try {

            GEventRequest request = new GEventRequest();
            String osVersion = android.os.Build.VERSION.RELEASE;
            request.setOs_and_version("Android " + osVersion);
            // Joins language and country with an underscore, for example "en" and "US" give
            // "en_US".
            request.setLocale(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            request.setDevice(android.os.Build.MODEL);
            request.setBuild("Build/" + android.os.Build.ID);

            request.setApp_event_type(appEvent.name());
            request.setRdid(info.getId());
            // Sends "1" when the user has limited ad tracking and "0" when not.
            request.setLat(info.isLimitAdTrackingEnabled() ? "1" : "0");
            request.setId_type("advertisingid");
            PackageInfo info1 = MainApplication.getInstance()
                    .getPackageManager().getPackageInfo(MainApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            request.setApp_version(info1.versionName);
            request.setOs_version(osVersion);
            // Copies the app version name into sdk_version.
            request.setSdk_version(request.getApp_version());
            // Converts milliseconds to whole seconds, for example 1234567890 ms becomes "1234567".
            // Because the body is built when postEvent runs, the timestamp records that moment,
            // not the moment of subscription.
            request.setTimestamp(System.currentTimeMillis() / 1000 + "");
            return request;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stores the whole response map as one JSON string under APPLINK_JSON. A failure is only
     * printed and leaves the earlier value in place.
     */
    private void saveAppLinkJson(Map<String, Object> data) {
        try {
            JSONObject object = new JSONObject(data);
            String json = object.toString();
            Preferences.getInstance().putString("APPLINK_JSON", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on a Google Play services call, which must not run on the main thread. A failure
     * leaves adInfo null, so the next call tries again.
     */
    private AdvertisingIdClient.Info fetchAdvertisingInfo() {
        if (adInfo != null) return adInfo;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            Log.e("GPRequestModel", "GPRequestModel", e);
        }

        return adInfo;
    }

    /**
     * Each constant's name() is sent as app_event_type, so renaming a constant changes the value
     * on the wire.
     */
    public enum AppEvent {
        first_open,
        session_start,
        in_app_purchase,
        view_item_list,
        view_item,
        view_search_results,
        add_to_cart,
        ecommerce_purchase,
        custom
    }

    /**
     * The amount is passed through as a string, and the currency is always USD.
     */
    private Observable<MResponse<Map<String, Object>>> buildPurchaseEvent(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("value", value);
        map.put("currency_code", "USD");

        return postEvent(AppEvent.in_app_purchase, map);

    }

    /**
     * The thread exists because building the observable already runs postEvent, which blocks on
     * the advertising-ID fetch and the package lookup. subscribeOn(io) only moves the network
     * call. The result is only logged.
     */
    public void sendPurchaseEvent(final String value) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Subscription subscribe = buildPurchaseEvent(value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Subscriber<MResponse<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.logDebug(TAG, e.toString());
                            }

                            @Override
                            public void onNext(MResponse<Map<String, Object>> response) {
                                if (response == null) {
                                    Logger.logDebug(TAG, "Purchase Error");
                                    return;
                                }
                                if (response.getCode() == ApiCode.SUCCESS) {
                                    Logger.logDebug(TAG, "Purchase Success");
                                } else {
                                    Logger.logDebug(TAG, "Purchase Error");
                                }
                            }
                        });

                addSubscription(subscribe);
            }
        }).start();
    }

    private Observable<MResponse<Map<String, Object>>> buildFirstOpenEvent() {
        return postEvent(AppEvent.first_open, null);
    }

    private Observable<MResponse<Map<String, Object>>> buildSessionStartEvent() {
        return postEvent(AppEvent.session_start, null);
    }

    /**
     * Checks run in this order: the persisted finished flag, then a user already marked as DP,
     * then the error cap, then the retry wait. Any check that fails ends the call before a request
     * is made.
     */
    public void sendDpEvent() {

        Logger.logDebug(TAG, "Send Event\n");

        boolean dp_event_finish = Preferences.getInstance().getBoolean("EVENT_DP_FINISH", false);
        if (dp_event_finish) {
            Logger.logDebug(TAG, "DP Request Finish");
            return;
        }
        if (UserSession.getInstance().isDpUser()) {
            Logger.logDebug(TAG, "Event DP User");
            return;
        }
        // Four failures are allowed. The call after the fourth failure sets the finished flag for
        // good, so the lookup is never tried again, even after a restart.
        if (errorCount >= 4) {
            Logger.logDebug(TAG, "Event MAX_ERROR_COUNT");
            Preferences.getInstance().putBoolean("EVENT_DP_FINISH", true);
            return;
        }

        long currentTime = System.currentTimeMillis();
        long iTime = currentTime - lastEventTime;

        // Example: after a failure at t=10000 ms, a call at 11500 gives 1500 < 3000 and is
        // skipped, while a call at 13500 goes ahead.
        if (errorCount > 0 && iTime < minEventInterval) {
            Logger.logDebug(TAG, "Event Time wait");
            return;
        }

        // The time is stamped before the request starts, so a quick second call while the first is
        // in flight still sees a recent time.
        lastEventTime = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {

                Subscription subscribe = buildFirstOpenEvent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Subscriber<MResponse<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A thrown error, a null response and a non-success code each
                                // count as one failure and restart the wait.
                                errorCount++;
                                lastEventTime = System.currentTimeMillis();
                                Logger.logDebug(TAG, e.toString());
                            }

                            @Override
                            public void onNext(MResponse<Map<String, Object>> response) {
                                if (response == null) {
                                    errorCount++;
                                    lastEventTime = System.currentTimeMillis();
                                    Logger.logDebug(TAG, "Event Error :" + errorCount);
                                    return;
                                }
                                if (response.getCode() == ApiCode.SUCCESS) {
                                    Map<String, Object> data = response.getData();
                                    // A success with no data, or with a missing or empty bookid,
                                    // still ends the lookup for good.
                                    if (data == null) {
                                        Preferences.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                        Logger.logDebug(TAG, "Event Success NO ID");
                                        return;
                                    }
                                    String bookid = (String) data.get("bookid");
                                    if (bookid == null || bookid.length() <= 0) {
                                        Preferences.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                        Logger.logDebug(TAG, "Event Success NO ID");
                                        return;
                                    }
                                    // The book ID is stored first, then the finished flag, then
                                    // the full response JSON. Listeners of EVENT_DP_SUCCESS run
                                    // after all three writes.
                                    Preferences.getInstance().putString("APPLINK_BOOKID", bookid);
                                    Preferences.getInstance().putBoolean("EVENT_DP_FINISH", true);
                                    saveAppLinkJson(data);
                                    Logger.logDebug(TAG, "Event Success");

                                    // The empty-payload event is posted through a main-looper
                                    // Handler, so listeners run on the main thread.
                                    Handler uiHandler = new Handler(Looper.getMainLooper());
                                    uiHandler.post(() -> LiveEventBus.get("EVENT_DP_SUCCESS").post(""));

                                } else {
                                    errorCount++;
                                    lastEventTime = System.currentTimeMillis();
                                    Logger.logDebug(TAG, "Event Error :" + errorCount);
                                }
                            }
                        });

                addSubscription(subscribe);
            }
        }).start();

    }

    /**
     * Builds the request body at call time, on the caller's thread, then returns the API's
     * observable without subscribing to it. For in_app_purchase, otherInfo must hold "value" and
     * "currency_code".
     */
    public Observable<MResponse<Map<String, Object>>> postEvent(final AppEvent appEvent, Map<String, String> otherInfo) {

        if (adInfo == null) {
            adInfo = fetchAdvertisingInfo();
        }

        GEventRequest body = buildRequest(appEvent, adInfo);

        if (appEvent == AppEvent.in_app_purchase && body != null) {
            body.setValue(otherInfo.get("value"));
            body.setCurrency_code(otherInfo.get("currency_code"));

        }

        // The hutool flags keep the field names as written and drop null fields. Non-purchase
        // events therefore leave out value and currency_code.
        Observable<MResponse<Map<String, Object>>> s = apiService.sendEvent(BeanUtil.beanToMap(body, false, true));

        return s;

    }

    /**
     * Runs on its own thread for the same reason as sendPurchaseEvent, and it only logs the
     * outcome.
     */
    public void sendSessionStartEvent() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Subscription subscribe = buildSessionStartEvent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Subscriber<MResponse<Map<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.logDebug(TAG, e.toString());
                            }

                            @Override
                            public void onNext(MResponse<Map<String, Object>> response) {

                                if (response == null) {
                                    Logger.logDebug(TAG, "SessionStart Error");
                                    return;
                                }
                                if (response.getCode() == ApiCode.SUCCESS) {
                                    Logger.logDebug(TAG, "SessionStart Success");
                                } else {
                                    Logger.logDebug(TAG, "SessionStart Error");
                                }
                            }
                        });

                addSubscription(subscribe);

            }
        }).start();
    }

    /**
     * Unsubscribes every request added so far. The composite is never replaced afterwards.
     */
    public void cancelRequests() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
