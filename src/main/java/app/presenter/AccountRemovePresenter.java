/*
 * Requests account deletion through ApiService and reports the outcome to an attached AccountView.
 * deleteAccount runs the call on the RxJava I/O scheduler, delivers callbacks on the scheduler
 * returned by SchedulerProvider.mainThread(), and passes the subscription to addSubscription from
 * BasePresenter. The view field comes from that base class and may be null, so each callback that
 * uses it checks it first. Failures are recorded with EventTracker under the DeleteAccount event
 * with a code parameter.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.AccountView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class AccountRemovePresenter extends BasePresenter<AccountView> implements Presenter<AccountView> {
    private final ApiService api;

    @Inject
    public AccountRemovePresenter(ApiService api) {
        this.api = api;
    }

    public void deleteAccount() {
        // observeOn moves the callbacks below onto the main-thread scheduler, so the view methods
        // run there. onCompleted does nothing, so the view is finished only from the success
        // branch.
        addSubscription(api.deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(AccountRemovePresenter.class.getSimpleName(), "onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // A thrown error is tagged with the fixed code "-1". This keeps it apart
                        // from server codes and from the "-100" used for a null response or a
                        // detached view.
                        EventTracker.logEnumWithParam(MEventEnums.DeleteAccount, "code", "-1");
                    }

                    @Override
                    public void onNext(MResponse<Object> objectMResponse) {
                        if (objectMResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.DeleteAccount, "code", "-100");
                            return;
                        }
                        if (objectMResponse.getCode() == ApiCode.SUCCESS) {
                            //删除成功
                            view.onAccountDeleted();
                            view.complete();
                        } else {
                            view.showError(objectMResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.DeleteAccount, "code", objectMResponse.getCode() + "");
                        }

                    }
                }));

    }
}
