/*
 * Posts a comment on a book and reports the result to a CommentView. postComment sends bookId,
 * valueType and msg in one ApiService call on the I/O scheduler, handles the raw MResponse on the
 * main-thread scheduler, and registers the subscription through addSubscription. Success calls
 * onCommentPosted, then complete, and logs PostCommentSucc. Other codes go to showCommentError
 * with the server's message.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import contract.CommentView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentView> implements Presenter<CommentView> {
    private ApiService api;

    @Inject
    public CommentPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void postComment(String bookId, int valueType, String msg) {
        addSubscription(api.postComment(bookId, valueType, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.PostCommentError);
            }

            @Override
            public void onNext(MResponse o) {
                if (o == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.PostCommentError, "code", "-100");
                    return;
                }
                if (o.getCode() == ApiCode.SUCCESS) {
                    view.onCommentPosted();
                    view.complete();
                    EventTracker.logEnum(MEventEnums.PostCommentSucc);
                } else {
                    // Both the server's code and its message are passed here, while the other
                    // error paths pass only a code to showError.
                    view.showCommentError(o.getCode(), o.getMsg());
                    EventTracker.logEnumWithParam(MEventEnums.PostCommentError, "code", o.getCode() + "");
                }
            }
        }));
    }
}
