/*
 * Loads a list for an id and cancels by id, each through one ApiService request subscribed on
 * Schedulers.io(), observed on the SchedulerProvider.mainThread() scheduler, and registered with
 * addSubscription. Results go to the RebookView in the inherited view field after a null check.
 * Both methods share one shape: onError shows ApiCode.REQUEST_FAILED and calls handleError, a
 * success code triggers the data or cancel callback followed by complete(), and a non-success code
 * shows that code. Neither method checks the login state.
 */
package app.presenter;

import app.api.ApiService;
import app.config.ApiCode;
import contract.Presenter;
import contract.RebookView;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DRebookList;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RebookPresenter extends BasePresenter<RebookView> implements Presenter<RebookView> {

    private ApiService api;

    @Inject
    public RebookPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * 查看预约列表
     */
    public void loadRebookList(String id) {
        addSubscription(api.getRebookList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DRebookList>>() {
                    // This is empty, so complete() is reached only inside onNext on success. A
                    // failed or non-success request ends with showError alone.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("login" + e.toString());
                        // Failures of the request itself show ApiCode.REQUEST_FAILED, while a null
                        // response or view in onNext shows 0 and logs "-100", so the view gets a
                        // different code for each case.
                        if (null != view) view.showError(ApiCode.REQUEST_FAILED);
                        handleError(e, MEventEnums.rebookListError);
                    }

                    @Override
                    public void onNext(MResponse<DRebookList> res) {
                        if (null != res && null != view) {
                            if (res.getCode() == ApiCode.SUCCESS) {
                                view.showRebookList(res.getData());
                                view.complete();
                            } else {
                                view.showError(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.rebookListError, "code", res.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.rebookListError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 取消预约
     */
    public void cancelRebook(String id) {
        // Follows loadRebookList: success calls onRebookCanceled and then complete(), in that
        // order, and failures use the same codes and the same rebookListError event.
        addSubscription(api.cancelRebook(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("login" + e.toString());
                        if (null != view) view.showError(ApiCode.REQUEST_FAILED);
                        handleError(e, MEventEnums.rebookListError);
                    }

                    @Override
                    public void onNext(MResponse res) {
                        if (null != res && null != view) {
                            if (res.getCode() == ApiCode.SUCCESS) {
                                view.onRebookCanceled();
                                view.complete();
                            } else {
                                view.showError(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.rebookListError, "code", res.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.rebookListError, "code", "-100");
                        }
                    }
                }));
    }

}
