/*
 * Fetches a balance and the purchasable product list from ApiService and routes each outcome to a
 * PaymentView. Both requests run on RxJava's io scheduler, deliver results on
 * SchedulerProvider.mainThread(), and are registered through addSubscription from BasePresenter.
 * Transport errors and null responses share one fixed error number per request: 1002 for balance
 * and 1001 for products. Server codes other than SUCCESS are passed to the view as they are.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.bean.payment.DProductsBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.util2.Logger;
import app.api.ApiService;
import contract.PaymentView;
import contract.Presenter;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class BalancePresenter2 extends BasePresenter<PaymentView> implements Presenter<PaymentView> {

    private ApiService api;

    @Inject
    public BalancePresenter2(ApiService api) {
        this.api = api;
    }

    /**
     * The RequestIAPBalance event is logged before the request is built, so it counts every
     * attempt, including ones that later fail.
     */
    public void loadBalance(String bookId, String type) {
        EventTracker.logEnum(MEventEnums.RequestIAPBalance);
        addSubscription(api.getBalance(bookId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DBalanceBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows 1002 but logs no IAPBalanceError event and is
                        // not passed to handleError, unlike the product request.
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(1002);
                        }
                    }

                    @Override
                    public void onNext(MResponse<DBalanceBean> mResponse) {
                        // A missing view takes the same early return as a null body, so the -100
                        // event is logged even when only the view is gone and nothing is shown.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                               view.showError(1002);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.IAPBalanceError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showBalance(mResponse);
                        } else if (mResponse.getCode() == ApiCode.ERROR_CODE_A ||
                                mResponse.getCode() == ApiCode.ERROR_CODE_B) {
                            // these codes are handed to the view with the full response
                            view.showBalanceStatus(mResponse);
                        } else {
                            // Only codes other than SUCCESS, ERROR_CODE_A and ERROR_CODE_B reach
                            // this branch, so those two status codes are never logged as
                            // IAPBalanceError.
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.IAPBalanceError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * Unlike loadBalance, a transport error here is also handed to handleError with
     * ProductListError, and a success calls complete() right after showProducts.
     */
    public void loadProducts(Integer bookId) {
        addSubscription(api.getProducts(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DProductsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(1001);
                        }
                        handleError(e, MEventEnums.ProductListError);
                    }

                    @Override
                    public void onNext(MResponse<DProductsBean> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showError(1001);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.ProductListError, "code", "-100");
                            return;
                        }

                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showProducts(mResponse);
                            // complete() is reached only on a SUCCESS response. onCompleted is
                            // empty, so no error path ever completes the view.
                            view.complete();
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.ProductListError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }
}
