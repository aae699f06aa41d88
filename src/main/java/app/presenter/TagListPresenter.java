/*
 * Loads a page of books for one tag id into a SubCategoryView2. loadTags passes the id string and
 * the page to ApiService on the I/O scheduler, handles the DTagListBean response on the
 * main-thread scheduler and registers the subscription through addSubscription. Success and
 * failure are tracked under the HomeTags events. complete() runs from onCompleted after a normal
 * finish, whatever code onNext saw.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DTagListBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.Presenter;
import contract.SubCategoryView2;

import rx.schedulers.Schedulers;

public class TagListPresenter extends BasePresenter<SubCategoryView2> implements Presenter<SubCategoryView2> {
    private ApiService api;

    @Inject
    public TagListPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void loadTags(String id, final int page) {
        addSubscription(api.getTagBooks(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DTagListBean>>() {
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
                        handleError(e, MEventEnums.HomeTagsError);
                    }

                    @Override
                    public void onNext(MResponse<DTagListBean> listMResponse) {
                        // A null response or a detached view is tracked as "-100", and an attached
                        // view also gets showError(0).
                        if (listMResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeTagsError, "code", "-100");
                            return;
                        }
                        if (listMResponse.getCode() == ApiCode.SUCCESS) {
                            // The first-page flag is true only for page 1; for example, page 1
                            // gives true and page 4 gives false.
                            view.showTagList(listMResponse, page == 1);
                            EventTracker.logEnum(MEventEnums.HomeTagsSucc);
                        } else {
                            view.showError(listMResponse.getCode());
                            // The server code is tracked as text after the view receives it
                            // through showError; for example, 404 becomes "404".
                            EventTracker.logEnumWithParam(MEventEnums.HomeTagsError, "code", listMResponse.getCode() + "");
                        }
                    }
                }));
    }
}
