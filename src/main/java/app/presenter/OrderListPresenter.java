/*
 * Loads paged transaction lists for an OrderListView: consumption, expiry and purchase orders.
 * Each method returns at once when UserSession reports no logged-in user, so no request, view call
 * or event happens in that case. Otherwise the request runs on RxJava's io scheduler and results
 * arrive on SchedulerProvider.mainThread(). All three lists display through showRechargeList with
 * the caller's showProgress flag. complete() is called from onCompleted, so it follows any normal
 * stream end whatever code onNext saw, and only onError skips it.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DRechargeListBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.billing.UserSession;
import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import app.api.ApiService;
import contract.OrderListView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class OrderListPresenter extends BasePresenter<OrderListView> implements Presenter<OrderListView> {
    private ApiService api;

    @Inject
    public OrderListPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * page is forwarded unchanged to getConsumeList. This method neither validates it nor records
     * which pages were loaded.
     */
    public void loadConsumeList(int page, boolean showProgress) {
        // A logged-out caller gets no callback at all: the view receives neither complete() nor an
        // error.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        addSubscription(api.getConsumeList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<DRechargeListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext when the stream ends normally, so a non-SUCCESS
                        // response is also followed by complete().
                        if (view != null) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is written with Logger.logDebug, then shown to the view, and
                        // then handed to handleError with this list's constant.
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, MEventEnums.ConsumelistError);
                    }

                    @Override
                    public void onNext(MResponse<List<DRechargeListBean>> mResponse) {
                        // With no view or no body, error 0 is shown only when a view exists. The
                        // -100 event is logged in both cases before returning.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.ConsumelistError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            // Whatever getData() returns is passed on, and showProgress goes back
                            // to the view untouched.
                            view.showRechargeList(mResponse.getData(), showProgress);
                            EventTracker.logEnum(MEventEnums.ConsumelistSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.ConsumelistError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as loadConsumeList, against getExpireList, and tracks events under the
     * ExpireList constants.
     */
    public void loadExpireList(int page, boolean showProgress) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        addSubscription(api.getExpireList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<DRechargeListBean>>>() {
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
                        // handleError gets the expiry constant, so transport failures of this list
                        // are tracked apart from the other two lists.
                        handleError(e, MEventEnums.ExpireListError);
                    }

                    @Override
                    public void onNext(MResponse<List<DRechargeListBean>> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.ExpireListError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showRechargeList(mResponse.getData(), showProgress);
                            EventTracker.logEnum(MEventEnums.ExpireListSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.ExpireListError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * Follows the same flow again, against getBuyOrderList. Success logs BuyOrderSucc and failures
     * log BuyOrderError.
     */
    public void loadBuyOrderList(int page, boolean showProgress) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        addSubscription(api.getBuyOrderList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<List<DRechargeListBean>>>() {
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
                        handleError(e, MEventEnums.BuyOrderError);
                    }

                    @Override
                    public void onNext(MResponse<List<DRechargeListBean>> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.BuyOrderError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            // All three lists share the element type DRechargeListBean and the
                            // same view method, so the view gets no marker of which list a page
                            // belongs to.
                            view.showRechargeList(mResponse.getData(), showProgress);
                            EventTracker.logEnum(MEventEnums.BuyOrderSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            // A non-SUCCESS code is shown as it is and logged as its decimal
                            // string. For example, code 5 logs "code"="5".
                            EventTracker.logEnumWithParam(MEventEnums.BuyOrderError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }
}
