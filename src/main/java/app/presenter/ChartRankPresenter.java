/*
 * Loads ranking categories, and the items of one ranking, for a RankingView. Both requests run on
 * RxJava's io scheduler, deliver results on SchedulerProvider.mainThread(), and are kept through
 * addSubscription. complete() is called from onCompleted rather than from the success branch. It
 * therefore follows any onNext outcome when the stream ends normally, and only onError skips it.
 * Both calls log RankSucc on success but use separate error constants.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.bean.chartRank.DRankItemBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import app.api.ApiService;
import contract.Presenter;
import contract.RankingView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class ChartRankPresenter extends BasePresenter<RankingView> implements Presenter<RankingView> {

    private ApiService api;

    @Inject
    public ChartRankPresenter(ApiService api) {
        this.api = api;
    }

    public void loadCategories() {
        addSubscription(api.getRankCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<DCategoryBean>>>() {
                    // RxJava calls onCompleted after onNext when the stream ends without an error,
                    // so the view is completed even when onNext reported a non-SUCCESS code.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // handleError runs after the view has been shown error 0, and it uses the
                        // category error constant.
                        handleError(e, MEventEnums.RankError);
                    }

                    @Override
                    public void onNext(MResponse<List<DCategoryBean>> mResponse) {
                        // A null view or body ends onNext early. Error 0 is shown only when a view
                        // exists, and the -100 event is logged in both cases.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.RankError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showCategories(mResponse);
                            EventTracker.logEnum(MEventEnums.RankSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.RankError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * showProgress is sent to getRankItems as an int and is also turned into a boolean for the
     * view. A value of 1 gives true, while 0 or any other value gives false. The third request
     * argument is always null here.
     */
    public void loadRankItems(long parentId, int showProgress) {

        addSubscription(api.getRankItems(parentId, showProgress, null)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DRankItemBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // Transport failures of item loads are tracked under RankItemError, apart
                        // from RankError, which is used for categories.
                        handleError(e, MEventEnums.RankItemError);
                    }

                    @Override
                    public void onNext(MResponse<DRankItemBean> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.RankItemError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showRankItems(mResponse, showProgress == 1);
                            // RankSucc is shared with loadCategories, so category and item
                            // successes are counted under one event.
                            EventTracker.logEnum(MEventEnums.RankSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.RankItemError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }
}
