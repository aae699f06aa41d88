/*
 * Loads a page of books for one sub-category id into a SubCategoryView. loadSubCategories passes
 * the long id and the page to ApiService on the I/O scheduler, handles the response on the
 * main-thread scheduler and registers the subscription through addSubscription. complete() is
 * called from onCompleted. After a normal finish it runs even when onNext reported a non-success
 * code, but it does not run after onError.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.Presenter;
import contract.SubCategoryView;

import rx.schedulers.Schedulers;

public class SubCategoryPresenter extends BasePresenter<SubCategoryView> implements Presenter<SubCategoryView> {
    private ApiService api;

    @Inject
    public SubCategoryPresenter(ApiService apiService) {
        this.api = apiService;
    }

    /**
     * page is final because the anonymous subscriber reads it to build the first-page flag.
     */
    public void loadSubCategories(long id, final int page) {
        addSubscription(api.getSubCategoryBooks(id, page).
                subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<List<DSubCategoryBean>>>() {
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
                        handleError(e, MEventEnums.HomeSubPageError);
                    }

                    @Override
                    public void onNext(MResponse<List<DSubCategoryBean>> listMResponse) {
                        // A null response or a detached view is tracked as "-100", and nothing is
                        // rendered.
                        if (listMResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeSubPageError, "code", "-100");
                            return;
                        }
                        if (listMResponse.getCode() == ApiCode.SUCCESS) {
                            // The whole response goes to the view with page == 1 as the flag. Page
                            // 1 gives true, and any other page, 0 included, gives false.
                            view.showSubCategoryList(listMResponse, page == 1);
                            EventTracker.logEnum(MEventEnums.HomeSubPageSucc);
                        } else {
                            view.showError(listMResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.HomeSubPageError, "code", listMResponse.getCode() + "");
                        }
                    }
                }));
    }
}
