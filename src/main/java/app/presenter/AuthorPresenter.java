/*
 * Loads an author profile and follows or unfollows an author, each as one ApiService request run
 * on an IO thread whose result reaches the attached AuthorProfileView on the main thread. All
 * three methods register with the composite in BasePresenter so detachView cancels them, and each
 * callback checks the view for null. Success calls a view method and then hideLoading. A
 * non-success code is shown and tracked under authorError, and stream errors show code 0 and go
 * through handleError. Only loadAuthor reacts to a null response.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.AuthorProfileView;
import contract.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorPresenter extends BasePresenter<AuthorProfileView> implements Presenter<AuthorProfileView> {
    private final ApiService api;

    @Inject
    public AuthorPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * On success the data goes to showAuthor before hideLoading, so the view has content before
     * its loading state is cleared; res.getData() is passed as is, null included.
     */
    public void loadAuthor(String authorId) {

        addSubscription(api.getAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DAuthorBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);

                        // No error path in this class calls hideLoading; only the success branches
                        // do, so ending a loading state on failure is left to the view's
                        // showErrorCode.
                        if(view!=null) view.showErrorCode(0);
                        handleError(e, MEventEnums.authorError);
                    }

                    @Override
                    public void onNext(MResponse<DAuthorBean> res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                view.showAuthor(res.getData());
                                view.hideLoading();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.authorError, "code", res.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(0);
                            // A null response or detached view is tracked with the fixed code
                            // "-100" instead of a server code.
                            EventTracker.logEnumWithParam(MEventEnums.authorError, "code", -100+"");
                        }
                    }
                })
        );
    }

    /**
     * Errors are logged, shown to the view as error code 0 and tracked.
     */
    public void followAuthor(String authorId) {

        // Follow failures are tracked under the same authorError key as profile loading, so
        // tracked events from the three calls share one key and differ only in the code.
        addSubscription(api.followAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);
                        if(view!=null) view.showErrorCode(0);
                        handleError(e, MEventEnums.authorError);
                    }

                    @Override
                    public void onNext(MResponse res) {
                        // With a null response or a detached view nothing happens: there is no
                        // else branch here, so no error is shown or tracked, unlike loadAuthor.
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                view.onFollowSuccess();
                                view.hideLoading();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.authorError, "code", res.getCode()+"");
                            }
                        }
                    }
                })
        );
    }

    public void unfollowAuthor(String authorId) {

        addSubscription(api.unfollowAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);
                        if(view!=null) view.showErrorCode(0);
                        handleError(e, MEventEnums.authorError);
                    }

                    @Override
                    public void onNext(MResponse res) {
                        // Mirrors followAuthor except that success calls onUnfollowSuccess; a null
                        // response is likewise ignored without showing or tracking anything.
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                view.onUnfollowSuccess();
                                view.hideLoading();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.authorError, "code", res.getCode()+"");
                            }
                        }
                    }
                })
        );
    }
}
