/*
 * Fetches app update information and passes it to an AppUpdateView when the server reports
 * success. checkAppUpdate subscribes on the I/O scheduler, observes on the main-thread scheduler
 * and registers the subscription through addSubscription. None of the failure paths touch the
 * view: failures only reach Logger, handleError or EventTracker.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DAppUpdateInfoBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.AppUpdateView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class AppUpdatePresenter extends BasePresenter<AppUpdateView> implements Presenter<AppUpdateView> {
    private final ApiService api;

    @Inject
    public AppUpdatePresenter(ApiService api) {
        this.api = api;
    }

    public void checkAppUpdate() {
        addSubscription(api.getAppUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DAppUpdateInfoBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug(e.toString());
                handleError(e, MEventEnums.appUpdateInfoError);
            }

            @Override
            public void onNext(MResponse<DAppUpdateInfoBean> appUpdateInfoResponse) {
                // A null response or a detached view is tracked as "-100", and the data is
                // dropped.
                if (appUpdateInfoResponse == null || view == null) {
                    EventTracker.logEnumWithParam(MEventEnums.appUpdateInfoError, "code", "-100");
                    return;
                }
                if (appUpdateInfoResponse.getCode() == ApiCode.SUCCESS) {
                    view.showAppUpdateInfo(appUpdateInfoResponse.getData());
                    return;
                }
                // Any code other than ApiCode.SUCCESS is only tracked, as its decimal text; for
                // example, code 403 becomes "403". The view sees nothing.
                EventTracker.logEnumWithParam(MEventEnums.appUpdateInfoError, "code", appUpdateInfoResponse.getCode() + "");
            }
        }));
    }
}
