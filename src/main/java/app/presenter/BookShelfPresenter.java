/*
 * Backs a book detail screen: adding the book to the shelf, loading its details, paging its
 * comments and liking or disliking a comment. Each is an ApiService request run on an IO thread
 * with callbacks on the main thread. Every request is added to the base composite so detachView
 * cancels it, and the callbacks check the view for null. The shelf, detail and comment calls
 * report success to the view with hideLoading and report failures through showErrorCode plus a
 * tracked event. The like and dislike calls send the request and act on no response.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.billing.UserSession;
import app.config.ApiCode;
import contract.BookDetailView;
import contract.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelfPresenter extends BasePresenter<BookDetailView> implements Presenter<BookDetailView> {
    private ApiService api;
    @Inject
    public BookShelfPresenter(ApiService api) {
        this.api = api;
    }

    public void addToBookShelf(String bookId) {
        // Same logged-in gate as AddShelfPresenter: when logged out there is no request and no
        // callback.
        if (!UserSession.getInstance().isLoggedIn()) return;
        addSubscription(api.addToShelf(bookId)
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
                        handleError(e, MEventEnums.AddBookShelfError);
                    }

                    @Override
                    public void onNext(MResponse  res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                // The full MResponse, not just its data, is handed to
                                // onAddToShelf.
                                view.onAddToShelf(res);
                                view.hideLoading();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError, "code", res.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(0);
                            EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError, "code", -100+"");
                        }
                    }
                })
        );
    }
    public void loadBookDetail(String bookId) {

        addSubscription(api.getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DBookBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: "+e);
                        // Every failure of loadBookDetail, whether a stream error, a non-success
                        // code or a null response, shows ApiCode.NETWORK_ERROR on the view
                        // whatever the real cause.
                        if(view!=null) view.showErrorCode(ApiCode.NETWORK_ERROR);
                        handleError(e, MEventEnums.BookDetailError);
                    }

                    @Override
                    public void onNext(MResponse<DBookBean> res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                view.showBookDetail(res);
                                view.hideLoading();
                            }else{
                                // The view sees NETWORK_ERROR here too, but the event records
                                // res.getCode(), so only the tracker keeps the server's code.
                                view.showErrorCode(ApiCode.NETWORK_ERROR);
                                EventTracker.logEnumWithParam(MEventEnums.BookDetailError, "code", res.getCode()+"");

                            }
                        }else{
                            if(view!=null) view.showErrorCode(ApiCode.NETWORK_ERROR);
                            EventTracker.logEnumWithParam(MEventEnums.BookDetailError, "code", -100+"");

                        }
                    }
                })
        );
    }

    /**
     * pageSize and sort are sent with page to getComments, while refresh is not sent; the
     * subscriber captures pageSize and refresh and hands them back to showComments with the data,
     * tying each page to the request that asked for it.
     */
    public void loadComments(String bookId, int page, int pageSize, int sort, boolean refresh) {

        addSubscription(api.getComments(bookId,page,pageSize,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DCommentListBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Stream errors and null responses show the literal 1002, while a
                        // non-success server code is shown as received.
                        if(view!=null) view.showErrorCode(1002);
                        handleError(e, MEventEnums.CommentListError);
                    }

                    @Override
                    public void onNext(MResponse<DCommentListBean> res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                view.showComments(res.getData(),pageSize,refresh);
                                view.hideLoading();
                            }else{
                                view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.CommentListError, "code", res.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(1002);
                            EventTracker.logEnumWithParam(MEventEnums.CommentListError, "code", -100+"");
                        }
                    }
                })
        );
    }

    public void likeComment(long id) {
        // The callbacks are empty, so nothing reaches the view or the tracker for a like;
        // registering it still lets detachView cancel the request in flight.
        addSubscription(api.likeComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MResponse  res) {

                    }
                })
        );
    }
    public void dislikeComment(long id){
        // Same as likeComment: the dislike request is sent and cancellable, and its result and
        // errors are not acted on.
        addSubscription(api.dislikeComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MResponse  res) {
                    }
                })
        );
    }


}
