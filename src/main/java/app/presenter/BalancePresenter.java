/*
 * Fetches the balance for a logged-in user on an IO thread and shows it on the attached
 * BalanceView on the main thread. Before the view sees a successful response, the premium flag in
 * UserSession is refreshed from the data's isVip value. Failure codes, a null response and
 * transport errors show an error and record MineBalanceError, with -100 tracked when no usable
 * response reaches an attached view.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.billing.UserSession;
import app.config.ApiCode;
import contract.BalanceView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BalancePresenter extends BasePresenter<BalanceView> implements Presenter<BalanceView> {

    private ApiService apiService;

    @Inject
    public BalancePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 加载余额数据
     */
    public void loadBalance() {
        // Without a login no request is made and the view gets no callback, neither hideLoading
        // nor an error.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        addSubscription(apiService.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DBalanceBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.MineBalanceError);
                    }

                    @Override
                    public void onNext(MResponse<DBalanceBean> balanceData) {
                        if (balanceData != null && view != null) {
                            if (balanceData.getCode() == ApiCode.SUCCESS) {
                                // The session is updated only when data is present; a success code
                                // with null data still reaches showBalance.
                                if (balanceData.getData() != null) {
                                    UserSession.getInstance().updatePremium(balanceData.getData().isVip());
                                }
                                // The whole response wrapper, not just its data, is passed to the
                                // view.
                                view.showBalance(balanceData);
                                view.hideLoading();
                            } else {
                                view.showError(balanceData.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.MineBalanceError, "code", balanceData.getCode() + "");
                            }
                        } else {
                            // A null response and a detached view both end here; the view, if
                            // attached, gets error 0 and the tracker gets -100.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.MineBalanceError, "code", "-100");
                        }
                    }
                }));
    }
}
