/*
 * Loads the chart ranking list through ApiService on the io scheduler and delivers it to
 * HomeRankView on the main thread. Each outcome is recorded as a HomeRankSucc or HomeRankError
 * event.
 */
package app.presenter;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.chartRank.DChartBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import contract.HomeRankView;
import contract.Presenter;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.scheduler.SchedulerProvider;

public class HomeRankPresenter extends BasePresenter<HomeRankView> implements Presenter<HomeRankView> {
    private ApiService api;

    @Inject
    public HomeRankPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * On success the whole MResponse, not just its data, goes to showRank. A null response or a
     * detached view logs code "-100", and a server failure logs its own code. Loading is hidden in
     * onCompleted, which RxJava 1 skips after onError.
     */
    public void loadRank() {
        addSubscription(api.getChartRank()
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<List<DChartBean>>>() {

                    @Override
                    public void onNext(MResponse<List<DChartBean>> r) {
                        if (r == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeRankError, "code", "-100");
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            view.showRank(r);
                            EventTracker.logEnum(MEventEnums.HomeRankSucc);
                        } else {
                            view.showError(r.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.HomeRankError, "code", r.getCode() + "");

                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 请求完成后隐藏加载中动画
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    // Request failures show generic error 0 and are then forwarded to handleError
                    // with the ranking error event.
                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug("onError: " + e);

                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.HomeRankError);
                    }
                }));
    }
}
