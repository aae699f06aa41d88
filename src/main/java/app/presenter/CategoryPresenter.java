/*
 * Loads the category list and shows it in a CategoryView. loadCategories does not send gender to
 * the API: it is captured as a final local and only handed back to showCategoryList along with the
 * response. Success and failure are both tracked under the HomeClass events.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.CategoryView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class CategoryPresenter extends BasePresenter<CategoryView> implements Presenter<CategoryView> {

    private ApiService api;

    @Inject
    public CategoryPresenter(ApiService apiService) {
        api = apiService;
    }


    public void loadCategories(final int gender) {

        addSubscription(api.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<List<DCategoryBean>>>() {
            // In RxJava, onCompleted fires after the items when the stream ends without error. So
            // complete() runs even when onNext saw a non-success code, but never after onError.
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
                handleError(e, MEventEnums.HomeClassError);
            }

            @Override
            public void onNext(MResponse<List<DCategoryBean>> listMResponse) {
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.HomeClassError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    // The whole MResponse is passed, not just getData(), with gender echoed back;
                    // for example, loadCategories(2) ends in showCategoryList(response, 2).
                    view.showCategoryList(listMResponse, gender);
                    EventTracker.logEnum(MEventEnums.HomeClassSucc);
                } else {
                    view.showError(listMResponse.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.HomeClassError, "code", listMResponse.getCode() + "");

                }
            }
        }));

    }

}
