/*
 * Loads a gift fans ranking list for a GiftFansRankView from one of two ApiService endpoints. Both
 * methods send the same id and showProgress and handle results the same way. Both log failures
 * under the single GiftsFansListError constant, so tracking cannot tell the two endpoints apart.
 * Requests run on RxJava's io scheduler and report on SchedulerProvider.mainThread(). On SUCCESS
 * only the list inside the response is passed on, followed by complete().
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.MGiftFansRankItemBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import app.api.ApiService;
import contract.GiftFansRankView;
import contract.Presenter;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class GiftFansRankPresenter extends BasePresenter<GiftFansRankView> implements Presenter<GiftFansRankView> {

    private final ApiService api;

    @Inject
    public GiftFansRankPresenter(ApiService api) {
        this.api = api;
    }


    /**
     * showProgress goes to the request unchanged and reaches the view as a boolean that is true
     * only for 1. For example, 0 and 2 both give false.
     */
    public void loadGiftFansList(String id, int showProgress) {
        addSubscription(api.getGiftFansList(id,showProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<MGiftFansRankItemBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's toString is logged, without a prefix or stack
                        // trace.
                        Logger.logDebug(e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.GiftsFansListError);
                    }

                    @Override
                    public void onNext(MResponse<List<MGiftFansRankItemBean>> mResponse) {
                        // A missing view and a null body share one exit. Error 0 is shown when a
                        // view exists, and -100 is logged either way before the code is read.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.GiftsFansListError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            // Whatever getData() returns is passed straight to the view, with no
                            // check in this method.
                            view.showFansRank(mResponse.getData(), showProgress == 1);
                            view.complete();
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.GiftsFansListError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * Handles results the same way as loadGiftFansList but sends the request to
     * getGiftFansListAlt, so any change to result handling must be made in both methods.
     */
    public void loadGiftFansListAlt(String id, int showProgress) {
        addSubscription(api.getGiftFansListAlt(id,showProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<MGiftFansRankItemBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.GiftsFansListError);
                    }

                    @Override
                    public void onNext(MResponse<List<MGiftFansRankItemBean>> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.GiftsFansListError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showFansRank(mResponse.getData(), showProgress == 1);
                            view.complete();
                        } else {
                            // A non-SUCCESS code is shown as it is and logged as a decimal string.
                            // For example, code 3 logs "code"="3".
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.GiftsFansListError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }
}
