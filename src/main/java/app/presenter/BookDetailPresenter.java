/*
 * Loads chapter details for a book and submits feedback, each through ApiService on an IO thread
 * with results delivered to the attached BookDetailView2 on the main thread. Both calls register
 * with the base composite so detachView cancels them. Here hideLoading runs in onCompleted. It
 * therefore follows any normal end of the stream whatever code came back, but it does not run
 * after a stream error.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.BookDetailView2;
import contract.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends BasePresenter<BookDetailView2> implements Presenter<BookDetailView2> {
    private ApiService api;
    @Inject
    public BookDetailPresenter(ApiService api) {
        this.api = api;
    }
    public void loadBookDetail(String bookId) {

        addSubscription(api.getChapterDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DChapterDetail>>() {
                    @Override
                    public void onCompleted() {
                        if(view!=null) view.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);
                        // Errors show 0 and leave loading visible, since onCompleted is not called
                        // after onError.
                        if(view!=null) view.showErrorCode(0);
                        handleError(e, MEventEnums.BookDetailError);
                    }

                    @Override
                    public void onNext(MResponse<DChapterDetail> res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                // The whole MResponse, code and message included, goes to
                                // showChapterDetail rather than only res.getData().
                                view.showChapterDetail(res);
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.BookDetailError, "code", res.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(0);
                            // A null response or a detached view logs the fixed code "-100"
                            // against BookDetailError; the view, if present, is shown 0.
                            EventTracker.logEnumWithParam(MEventEnums.BookDetailError, "code", -100+"");
                        }
                    }
                })
        );
    }

    public void submitFeedback(String id, int currentTabIndex, String et) {

        // The arguments go to submitFeedback unchanged in the order id, currentTabIndex, et;
        // failures are tracked under fbContentError rather than BookDetailError.
        addSubscription(api.submitFeedback(id,currentTabIndex,et)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {
                        if(view!=null) view.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);
                        if(view!=null) view.showErrorCode(0);
                        handleError(e, MEventEnums.fbContentError);
                    }

                    @Override
                    public void onNext(MResponse res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                // Success only calls onFeedbackSuccess; hideLoading follows
                                // afterwards from onCompleted.
                                view.onFeedbackSuccess();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.fbContentError, "code", res.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(0);
                            // Same null-response handling as loadBookDetail, with "-100" logged
                            // under fbContentError.
                            EventTracker.logEnumWithParam(MEventEnums.fbContentError, "code", -100+"");
                        }
                    }
                })
        );
    }
}
