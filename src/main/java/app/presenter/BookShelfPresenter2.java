/*
 * Drives a shelf screen's network calls. Each public method starts one ApiService request on
 * RxJava's IO scheduler, receives the result on the scheduler returned by
 * SchedulerProvider.mainThread(), and passes the subscription to the inherited addSubscription.
 * Callbacks report to the ShelfView in the inherited view field, which is null-checked before each
 * use, and they end in view.complete() or view.showError with a fixed code. The two shelf loaders
 * also log success or failure events through EventTracker. deleteBook and refreshBook do nothing
 * unless UserSession reports a logged-in user, while the loaders have no such check.
 */
package app.presenter;

import app.api.ApiService;
import app.billing.UserSession;
import app.config.ApiCode;
import contract.Presenter;
import contract.ShelfView;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookshelf.DShelfEndBean;
import com.evnetia.beenovel.bean.bookshelf.DShelfLayoutBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BookShelfPresenter2 extends BasePresenter<ShelfView> implements Presenter<ShelfView> {

    /**
     * Set once by the injected constructor; every request in this class goes through it.
     */
    private ApiService api;

    @Inject
    public BookShelfPresenter2(ApiService api) {
        this.api = api;
    }

    /**
     * Returns silently when no user is logged in, so the view gets neither complete() nor
     * showError(). Otherwise the response body is ignored: a normal finish calls complete() and an
     * error calls showError(0).
     */
    public void deleteBook(String bookId) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        addSubscription(api.addBookShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.showError(0);
                        }
                    }

                    // The response code is not inspected, so a non-success code still leads to
                    // complete() if the stream then finishes normally.
                    @Override
                    public void onNext(MResponse response) {

                    }
                }));
    }

    /**
     * 刷新书籍
     */
    public void refreshBook(String bookId) {
        // Skipped entirely for guests, and no callback reaches the view.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        addSubscription(api.refreshBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse>() {
                    // Nothing is sent on completion. The only success signal is onBookRefreshed
                    // from onNext, and only when the code equals ApiCode.SUCCESS, so any other
                    // code ends with no view call at all.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.showError(0);
                        }
                    }

                    @Override
                    public void onNext(MResponse response) {
                        if (response.getCode() == ApiCode.SUCCESS) {
                            if (null != view) {
                                view.onBookRefreshed();
                            }
                        }
                    }
                }));
    }

    /**
     * 加载书架
     */
    public void loadShelf() {
        addSubscription(api.getShelfLayout()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DShelfLayoutBean>>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    // Failures of the request itself show error code 2006, the same code used in
                    // onNext for bad responses, and the throwable goes to handleError with the
                    // BookShelfInterfaceError event.
                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.showError(2006);
                        }
                        handleError(e, MEventEnums.BookShelfInterfaceError);
                    }

                    @Override
                    public void onNext(MResponse<DShelfLayoutBean> response) {
                        // The else branch is taken when either the response or the view is null,
                        // and the event is logged with "-100" in both cases. For example, a
                        // non-null response arriving after the view is gone logs "-100" rather
                        // than the server code.
                        if (null != response && null != view) {
                            if (response.getCode() == ApiCode.SUCCESS) {
                                DShelfLayoutBean data = response.getData();
                                view.showShelfLayout(data);
                                EventTracker.logEnum(MEventEnums.BookShelfInterfaceSucc);
                            } else {
                                // A non-success code does not end the stream, so onCompleted still
                                // calls complete() after this showError(2006). The event carries
                                // the server code as text, so a code of 401 is logged as "401".
                                view.showError(2006);
                                EventTracker.logEnumWithParam(MEventEnums.BookShelfInterfaceError, "code", response.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(2006);
                            EventTracker.logEnumWithParam(MEventEnums.BookShelfInterfaceError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 书架第二层
     */
    public void loadShelfEnd(final int bang) {
        // bang is sent with the request and reused in onNext, where only the value 1 becomes true
        // for showShelfEnd: bang 1 gives true, while 0 or 2 give false.
        addSubscription(api.getShelfEnd(bang)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DShelfEndBean>>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    // Same shape as loadShelf, but it uses error code 2007 and the BookShelf2Error
                    // event, and success is logged as ShelfSucc.
                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.showError(2007);
                        }
                        handleError(e, MEventEnums.BookShelf2Error);
                    }

                    @Override
                    public void onNext(MResponse<DShelfEndBean> response) {
                        if (null != response && null != view) {
                            if (response.getCode() == ApiCode.SUCCESS) {
                                DShelfEndBean data = response.getData();
                                view.showShelfEnd(data, bang == 1);
                                EventTracker.logEnum(MEventEnums.ShelfSucc);
                            } else {
                                view.showError(2007);
                                EventTracker.logEnumWithParam(MEventEnums.BookShelf2Error, "code", response.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(2007);
                            EventTracker.logEnumWithParam(MEventEnums.BookShelf2Error, "code", "-100");
                        }
                    }
                }));
    }
}
