/*
 * Loads home-screen data from ApiService and hands each result to the attached HomeView. Each
 * loading method runs its request on the RxJava io scheduler, receives the result on the main
 * thread through SchedulerProvider, and registers the subscription with addSubscription. The
 * callbacks turn each MResponse into view calls and analytics events. The inherited view field is
 * checked for null before most view calls. Preferences supplies the web-to-native trace id sent
 * with app-link and token requests. toLayoutItems is the only synchronous member and makes no
 * network call.
 */
package app.presenter;

import app.config.ApiCode;
import app.util2.AppUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.billing.UserSession;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.bean.homeData.DHomeTabData;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.api.ApiService;
import contract.HomeView;
import contract.Presenter;
import item.BannerItem;
import item.BaseItem;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.scheduler.SchedulerProvider;

public class HomePresenter extends BasePresenter<HomeView> implements Presenter<HomeView> {
    private ApiService api;

    @Inject
    public HomePresenter(ApiService api) {
        this.api = api;

    }

    /**
     * Sends bookId together with the trace id stored under WEB2NATIVE_TRACEID. On success it shows
     * the book, hides loading and logs a success event tagged with bookId. A response with any
     * other code produces no view call and no event in onNext.
     */
    public void loadBookByAppLink(String bookId) {
        String reportTraceId = Preferences.getInstance().getString("WEB2NATIVE_TRACEID");
        addSubscription(api.getAppLinkBook(bookId, reportTraceId)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<DPBookData>>() {

                    @Override
                    public void onNext(MResponse<DPBookData> r) {
                        // Unlike the other loaders, a null response here ends handling silently
                        // even when a view is attached.
                        if (r == null || view == null) {
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            view.showAppLinkBook(r);
                            view.hideLoading();

                            EventTracker.logEnumWithParam(MEventEnums.AppLinkGetBookSucc, "bookId", bookId);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Network or parse failures show error code 0, which is used throughout as a
                    // generic code, and then pass the throwable to handleError with the app-link
                    // error event.
                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug("onError: " + e);

                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.AppLinkGetBookError);

                    }
                }));
    }

    /**
     * Loading is hidden only in onCompleted. In RxJava 1, onCompleted does not run after onError,
     * so the failure path leaves hiding the loading indicator to whatever showError does.
     */
    public void loadHomeBooks() {
        addSubscription(api.getHomeBooks()
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<List<DHomeBook>>>() {

                    @Override
                    public void onNext(MResponse<List<DHomeBook>> r) {
                        // A null response with a view attached is reported as generic error 0.
                        // With no view attached, nothing happens.
                        if (r == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            EventTracker.logEnum(MEventEnums.OpenSearchSucc);

                            List<DHomeBook> dSearchBooks = r.getData();
                            // A null list and an empty list both become showHomeBooks(null), so
                            // the view has a single case for "no books".
                            if (dSearchBooks == null || dSearchBooks.isEmpty()) {
                                view.showHomeBooks(null);
                            } else {
                                view.showHomeBooks(dSearchBooks);
                            }
                        } else {
                            // The server's own non-success code is passed through so the view can
                            // tell failure kinds apart.
                            view.showError(r.getCode());

                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 请求完成后隐藏加载中动画
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug(e.toString());

                        if (view != null) {
                            view.showError(0);
                        }

                    }
                }));
    }

    /**
     * Produces one BannerItem per layout whose data list is non-null and non-empty, keeping input
     * order. For example, layouts whose data sizes are 2, 0 and null yield a single item. A null
     * argument throws NullPointerException from the for-each loop.
     */
    public List<BaseItem> toLayoutItems(List<DHomeLayoutBean> dListLayout) {
        List<BaseItem> items = new ArrayList<>();
        for (DHomeLayoutBean dLayout : dListLayout) {
            List<Map<String, Object>> dList = dLayout.getData();

            if (dList != null && !dList.isEmpty()) {
                BannerItem item = new BannerItem();
                item.setLayoutBean(dLayout);
                items.add(item);
            }
        }
        return items;
    }

    public void submitMessageToken(String token, String openId) {
        // Returns immediately with no request and no view call when no user is logged in.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        String appLinkJson = Preferences.getInstance().getString("APPLINK_JSON");
        String reportTraceId = Preferences.getInstance().getString("WEB2NATIVE_TRACEID");

        // A missing stored app-link JSON is sent as an empty string, while the trace id is sent
        // exactly as read.
        if (appLinkJson == null) {
            appLinkJson = "";
        }
        String os = AppUtils.getOs();

        addSubscription(api.submitMessageToken(token, appLinkJson, os, openId, reportTraceId)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse>() {

                    @Override
                    public void onNext(MResponse r) {

                        // The first-login flag for the current uid acts as a one-shot switch. A
                        // value of 1 posts a null payload on REFRESH_MESSAGE_TIP_EVENT and then
                        // sets the flag to 2, so later successful submissions skip the post.
                        if (r.getCode() == ApiCode.SUCCESS) {
                            if (UserSession.getInstance().isFbFirstLogin(UserSession.getInstance().getUid())==1){
                                LiveEventBus.get("REFRESH_MESSAGE_TIP_EVENT").post(null);
                                UserSession.getInstance().setFbFirstLogin(UserSession.getInstance().getUid(),2);

                            }
                        }
                        else{
                            // Any non-success code empties the stored FIREBASE_MESSAGE_TOKEN
                            // preference.
                            Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        handleError(e, MEventEnums.TokenError);
                    }
                }));

    }

    /**
     * The tab argument is passed back to showHomeHeader so the view knows which tab the header
     * belongs to.
     */
    public void loadHomeHeader(int tab) {
        addSubscription(api.getHomeHeader(tab)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<DHomeHeaderData>>() {

                    @Override
                    public void onNext(MResponse<DHomeHeaderData> r) {
                        // This branch also runs when the view is detached, so a missing view is
                        // logged with the same "-100" code as a null response.
                        if (r == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeInterfaceError, "code", "-100");
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            view.showHomeHeader(r, tab);
                            EventTracker.logEnum(MEventEnums.HomeInterfaceSucc);
                        } else {
                            view.showError(r.getCode());
                            // The numeric server code is logged as a string, for example 500
                            // becomes "500".
                            EventTracker.logEnumWithParam(MEventEnums.HomeInterfaceError, "code", r.getCode() + "");

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug("login: " + e.toString());

                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.HomeInterfaceError);

                    }
                }));
    }

    /**
     * An id of 1 is treated as the first page. That flag goes to showHomeModules on success and to
     * onTabLoadFailed on failure, together with the server's load-more flag.
     */
    public void loadHomeTab(String sex, int id) {
        addSubscription(api.getHomeTab(sex, id)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<DHomeTabData>>() {

                    @Override
                    public void onNext(MResponse<DHomeTabData> r) {
                        if (r == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeTabError, "code", "-100");
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            DHomeTabData dHomeTabData = r.getData();
                            // dHomeTabData is used without a null check, so a successful response
                            // with no data body throws here.
                            view.showHomeModules(dHomeTabData.getModules(), id == 1, dHomeTabData.isLoadMore());
                            view.hideLoading();
                        } else {
                            // Non-success codes use onTabLoadFailed rather than showError. Only
                            // the null-response branch above calls showError(0).
                            view.onTabLoadFailed(id == 1);

                            EventTracker.logEnumWithParam(MEventEnums.HomeTabError, "code", r.getCode() + "");


                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug("login: " + e.toString());

                        if (view != null) {
                            view.onTabLoadFailed(id == 1);
                        }
                        handleError(e, MEventEnums.HomeTabError);

                    }
                }));
    }

    /**
     * Validity is judged by comparing the code with the literal 0 rather than ApiCode.SUCCESS. Any
     * other code, and any request failure after handleError, reports the token as invalid.
     */
    public void checkToken(String openId) {
        addSubscription(api.checkToken(openId)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse>() {

                    @Override
                    public void onNext(MResponse r) {
                        if (view == null) {
                            return;
                        }
                        if (r.getCode() == 0) {
                            view.onTokenValid();
                        } else {
                            view.onTokenInvalid();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        handleError(e, MEventEnums.TokenError);
                        if (view != null) {
                            view.onTokenInvalid();
                        }
                    }
                }));
    }
}
