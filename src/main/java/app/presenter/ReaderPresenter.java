/*
 * Serves a reader screen with six operations: it requests addBookShelf, loads chapter detail, the
 * catalog and chapter configuration, pre-requests a list of chapters, and orders a chapter. Each
 * request runs on Schedulers.io(), is observed on the SchedulerProvider.mainThread() scheduler,
 * and is kept through addSubscription. Results go to the ChapterCatelogView in the inherited view
 * field, which is checked for null before use. Failures reach the view as showError with the
 * server code or 0, are written to Logger, and are recorded through EventTracker or handleError
 * under a per-request MEventEnums value. Only addBookShelf requires a logged-in UserSession, and
 * loadChapterConfig and orderChapter carry a caller-supplied index through to the view.
 */
package app.presenter;

import app.api.ApiService;
import app.billing.UserSession;
import app.config.ApiCode;
import contract.ChapterCatelogView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookOrder.DChapterOrder;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.ui.reader.ReadSettings;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ReaderPresenter extends BasePresenter<ChapterCatelogView> implements Presenter<ChapterCatelogView> {

    private ApiService api;

    @Inject
    public ReaderPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * 添加书籍到书架
     */
    public void addBookShelf(String bookId) {
        // Guests get no view callback at all. A success code sends nothing from onNext, so the
        // view learns of success only through complete() in onCompleted.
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
                        Logger.logDebug( "onError: " + e);
                        if (null != view) {
                            view.showError(0);
                        }
                        // The throwable goes to handleError under AddBookShelfError, while
                        // server-code failures are logged in onNext under the same event with the
                        // code as text.
                        handleError(e, MEventEnums.AddBookShelfError);
                    }

                    @Override
                    public void onNext(MResponse response) {
                        if (null != response && null != view) {
                            // The server code itself is passed to showError, unlike onError, which
                            // passes 0. For example, a response with code 500 shows error 500 and
                            // logs "500".
                            if (response.getCode() != ApiCode.SUCCESS) {
                                view.showError(response.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError, "code", response.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 加载章节内容
     */
    public void loadChapterDetail(String id) {
        // requestChapters also calls this once per chapter, so several of these subscriptions can
        // be live at once. The view then receives one showChapterDetail per successful chapter and
        // one complete() per request that finishes normally, in whatever order the responses
        // arrive.
        addSubscription(api.getChapterDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DChapterDetail>>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug( "onError: " + e);
                        if (null != view) view.showError(0);
                        handleError(e, MEventEnums.ChapterDetailError);
                    }

                    @Override
                    public void onNext(MResponse<DChapterDetail> response) {
                        if (null != response && null != view) {
                            if (response.getCode() == ApiCode.SUCCESS) {
                                // The whole response, not getData(), is handed over, so the view
                                // reads the payload and code itself.
                                view.showChapterDetail(response);
                            } else {
                                view.showError(response.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.ChapterDetailError, "code", response.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.ChapterDetailError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 加载目录
     */
    public void loadCatalog(String id) {
        // Unlike the other loaders, complete() is called from onNext and only after a successful
        // showCatalog, because onCompleted is empty. A non-success code or a null response
        // therefore produces showError without complete().
        addSubscription(api.getCatalog(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DCatalogBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError( "onError: " + e);
                        if (null != view) view.showError(0);
                        handleError(e, MEventEnums.getBookTableError);
                    }

                    @Override
                    public void onNext(MResponse<DCatalogBean> response) {
                        if (null != response && null != view) {
                            if (response.getCode() == ApiCode.SUCCESS) {
                                view.showCatalog(response);
                                view.complete();
                            } else {
                                if (null != view) view.showError(response.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.getBookTableError, "code", response.getCode() + "");
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.getBookTableError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 加载章节配置
     */
    public void loadChapterConfig(String id, int index) {
        // The response code is not checked here: any non-null response goes to showChapterConfig
        // together with index, which the subscriber captures and returns unchanged, leaving the
        // view to judge success. Only a null response or a null view takes the error path with
        // "-100".
        addSubscription(api.getChapterConfig(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DChapterConfig>>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError( "onError: " + e);
                        if (null != view) view.showError(0);
                        handleError(e, MEventEnums.ChapterConfigFail);
                    }

                    @Override
                    public void onNext(MResponse<DChapterConfig> response) {
                        if (null != response && null != view) {
                            view.showChapterConfig(response, index);
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.ChapterConfigFail, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 预加载章节内容
     */
    public void requestChapters(List<DChaptersBean> list) {
        // Issues one loadChapterDetail per entry, from index 0 upward, without waiting for earlier
        // requests, so a list of three chapters starts three independent subscriptions. An empty
        // list starts none, and a null list throws NullPointerException at size().
        for (int i = 0; i < list.size(); i++) {
            DChaptersBean cHapter = list.get(i);
            Logger.logDebug("requestChapters","Request --> " + cHapter.getStringId() + "," + cHapter.getOrder());
            loadChapterDetail(cHapter.getStringId());
        }
    }

    /**
     * 订阅章节
     */
    public void orderChapter(String id, int index) {
        // showChapterOrder runs for any non-null response, success or not, with the caller's
        // index. The success branch below only adds analytics.
        addSubscription(api.orderChapter(id)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DChapterOrder>>() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError( "onError: " + e);
                        if (null != view) view.showError(0);
                        handleError(e, MEventEnums.ChapterOrderFail);
                    }

                    @Override
                    public void onNext(MResponse<DChapterOrder> response) {
                        if (null != response && null != view) {
                            view.showChapterOrder(response, index);
                            if (response.getCode() == ApiCode.SUCCESS) {
                                EventTracker.logEnum(MEventEnums.ChapterOrderSucc);
                                // ChapterOrderUser is logged only while ReadSettings reports the
                                // flag as false. Setting it to true right after means later
                                // successful orders skip it, so the event marks the first success
                                // seen under that setting.
                                if (!ReadSettings.getInstance().isChapterOrderUser()) {
                                    EventTracker.logEnum(MEventEnums.ChapterOrderUser);
                                    ReadSettings.getInstance().setChapterOrderUser(true);
                                }
                            }
                        } else {
                            if (null != view) view.showError(0);
                            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", "-100");
                        }
                    }
                }));
    }

}
