/*
 * Loads one page of authors from ApiService on an IO thread and hands the result to the attached
 * AuthorView on the main thread. A success code passes the data to the view and ends its loading
 * state. Other codes, a null response and transport errors show an error in the view and record an
 * authorError tracking event.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DAuthorListBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.AuthorView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AuthorPresenter2 extends BasePresenter<AuthorView> implements Presenter<AuthorView> {
    private final ApiService apiService;


    @Inject
    public AuthorPresenter2(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 根据页码加载作者列表,
     *
     * @param page 页码
     */
    public void loadAuthors(int page) {
        // The request runs on Schedulers.io and the callbacks run on the main thread, so the
        // Subscriber can touch the view; each callback still checks view for null because it can
        // be detached before the response arrives.
        addSubscription(apiService.getAuthors(page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DAuthorListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // The view is told first, with code 0, and then the exception goes to
                        // handleError together with authorError.
                        handleError(e,MEventEnums.authorError);
                    }

                    @Override
                    public void onNext(MResponse<DAuthorListBean> authorData) {
                        if (authorData != null && view != null) {
                            if (authorData.getCode() == ApiCode.SUCCESS) {
                                // 更新作者列表
                                view.showAuthors(authorData.getData(), page == 1);
                                view.hideLoading();
                            } else {
                                view.showError(authorData.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.authorError, "code",  authorData.getCode()+"");
                            }
                        } else {
                            // Reached when the response is null or the view is detached, so -100
                            // is tracked even when a valid response arrived after the view was
                            // gone.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.authorError, "code",  "-100");
                        }
                    }


                }));
    }

}
