/*
 * Fetches one page of reading history through ApiService on the io scheduler and shows it in
 * ReadHistoryView on the main thread. Failures are reported to the view and logged as
 * historyListError events.
 */
package app.presenter;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookshelf.DReadHistory;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import contract.ReadHistoryView;
import contract.Presenter;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.scheduler.SchedulerProvider;

public class ReadHistoryPresenter extends BasePresenter<ReadHistoryView> implements Presenter<ReadHistoryView> {
    private ApiService api;

    @Inject
    public ReadHistoryPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The page number goes straight to the request. The view receives a flag that is true only
     * when page equals 1. Loading is hidden only on a successful response.
     */
    public void loadHistory(int page) {
        addSubscription(api.getReadHistory(page)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(SchedulerProvider.mainThread()) // 在主线程处理结果
                .subscribe(new Subscriber<MResponse<List<DReadHistory>>>() {

                    @Override
                    public void onNext(MResponse<List<DReadHistory>> r) {
                        // A null response or a detached view logs code "-100" so it can be told
                        // apart from real server codes. A view that is still attached also gets
                        // generic error 0.
                        if (r == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.historyListError, "code", "-100");
                            return;
                        }
                        if (r.getCode() == ApiCode.SUCCESS) {
                            view.showHistory(r.getData(), page == 1);
                            view.hideLoading();
                        } else {
                            view.showError(r.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.historyListError, "code", r.getCode() + "");

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Failures show generic error 0 and are then forwarded to handleError.
                    // onCompleted does nothing, so loading stays visible on every failure path.
                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        Logger.logDebug("login" + e.toString());

                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.historyListError);

                    }
                }));
    }
}
