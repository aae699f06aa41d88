/*
 * Supplies the gift list to a GiftsView and sends gifts through ApiService. loadGifts first tries
 * a list cached in Preferences under a key built from today's date and calls the server only when
 * that cache yields no gifts. The first successful download stored under that key also removes the
 * entry under the previous day's key. sendGift posts a gift and reports the outcome to the view.
 * Both requests run on an IO thread and report on the main thread, showing errors and recording
 * SendGiftsError when they fail.
 */
package app.presenter;

import com.google.gson.reflect.TypeToken;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.PGiftsItemBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.GiftsView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;
import app.util2.DateUtil;
import app.util2.EventTracker;
import app.util2.GsonUtils;
import app.util2.Logger;
import app.util2.Preferences;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GiftsPresenter extends BasePresenter<GiftsView> implements Presenter<GiftsView> {
    private final ApiService apiService;
    private final String giftsKey = "giftsData";
    /**
     * Keys join a date and giftsKey, e.g. a date D gives D_giftsData. Both dates are read once,
     * when the presenter is constructed, so an instance kept past midnight keeps using the earlier
     * day's keys.
     */
    private final String userGiftsKey = String.format("%s_%s", DateUtil.getTodayDate(), giftsKey);
    private final String guestGiftsKey = String.format("%s_%s", DateUtil.getYesterdayDate(), giftsKey);

    @Inject
    public GiftsPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取礼物列表
     */
    public void loadGifts() {
        String data = Preferences.getInstance().getString(userGiftsKey);
        List<PGiftsItemBean> giftList = GsonUtils.fromJsonType(data, new TypeToken<List<PGiftsItemBean>>() {
        }.getType());
        // A cached empty list counts as a miss, so the server is queried again.
        if (giftList != null && !giftList.isEmpty()) {
            if (view != null) {
                view.showGifts(giftList);
                view.hideLoading();
            }
            return;
        }
        addSubscription(apiService.getGifts()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<PGiftsItemBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows error 0 and then passes the exception to
                        // handleError with SendGiftsError, the same event sendGift uses.
                        Logger.logDebug(e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(MResponse<List<PGiftsItemBean>> listMResponse) {
                        if (listMResponse != null && view != null) {
                            if (listMResponse.getCode() == ApiCode.SUCCESS) {
                                List<PGiftsItemBean> gifts = listMResponse.getData();
                                view.showGifts(gifts);
                                // Only the first successful list stored under today's key is kept;
                                // later responses are shown but leave the stored copy unchanged.
                                // Writing it also deletes the entry under yesterday's key. An
                                // empty list is stored too, and loadGifts then treats it as a
                                // miss.
                                if (!Preferences.getInstance().hasKey(userGiftsKey)) {
                                    Preferences.getInstance().remove(guestGiftsKey);
                                    Preferences.getInstance().putString(userGiftsKey, GsonUtils.toJson(gifts));
                                }
                                view.hideLoading();
                            } else {
                                view.showError(listMResponse.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.SendGiftsError, "code", String.valueOf(listMResponse.getCode()));
                            }
                        } else {
                            // A detached view also lands here, so -100 is tracked even for a valid
                            // response.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.SendGiftsError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 发送礼物
     *
     * @param giftsId
     * @param sendUserId
     * @param giftCount
     */
    public void sendGift(String giftsId, String sendUserId, int giftCount) {
        addSubscription(apiService.sendGift(giftsId, sendUserId, giftCount)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onNext(MResponse<Object> response) {
                        if (response != null && view != null) {
                            int code = response.getCode();
                            // Code 220 is accepted along with SUCCESS, and showSendResult receives
                            // whether the code was exactly 220.
                            if (code == ApiCode.SUCCESS || code == 220) {
                                view.showSendResult(response.getCode() == 220);
                                view.hideLoading();
                            } else {
                                view.showError(code);
                                EventTracker.logEnumWithParam(MEventEnums.SendGiftsError, "code", String.valueOf(code));
                            }
                        } else {
                            // As in loadGifts, a null response and a detached view share this
                            // branch and both track -100.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.SendGiftsError, "code", "-100");
                        }
                    }
                }));
    }
}
