/*
 * Drives a batch chapter purchase flow for a ReadPresenterView. It loads the book's batch
 * configuration, the item configuration for a chosen count and a chapter's detail, and it posts
 * the batch order. Every call follows one pattern: the request runs on RxJava's io scheduler,
 * results come back on SchedulerProvider.mainThread(), and the subscription is kept through
 * addSubscription. All failures go to showBatchError. Transport errors and null responses pass 0,
 * and other non-SUCCESS codes are passed through. Each method has its own MEventEnums error
 * constant, used for handleError and for the logged "code" parameter. No method calls another, so
 * the caller sets the order of steps.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookOrder.BatchConfigText;
import com.evnetia.beenovel.bean.bookOrder.DBatchItemConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.config.ApiCode;
import app.util2.EventTracker;
import app.api.ApiService;
import contract.Presenter;
import contract.ReadPresenterView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class BatchOrderPresenter extends BasePresenter<ReadPresenterView> implements Presenter<ReadPresenterView> {

    /**
     * Tag for the android.util.Log output written by the onError callbacks below.
     */
    private final static String TAG = "m3.w";

    private ApiService api;
    private Context context;

    @Inject
    public BatchOrderPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }

    /**
     * On SUCCESS the whole MResponse goes to showBatchConfig, followed by complete().
     */
    public void loadBatchConfig(long bookId) {
        addSubscription(api.getBatchConfig(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<BatchConfigText>>() {

                    // Left empty because each onNext branch already ends with complete() or
                    // showBatchError, so nothing remains to do when the stream ends.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's toString is written. The stack trace is not passed
                        // to Log.
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        // handleError receives the exception with this request's event constant,
                        // after the view has already been shown showBatchError(0).
                        handleError(e, MEventEnums.getBatchConfigError);
                    }

                    @Override
                    public void onNext(MResponse<BatchConfigText> mResponse) {
                        // A null view takes the same early return as a null body, so the -100
                        // event is still logged even though nothing can be shown.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.getBatchConfigError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showBatchConfig(mResponse);
                            view.complete();
                        } else {
                            view.showBatchError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.getBatchConfigError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * bookId and count are forwarded as strings without checks. On SUCCESS the response is handed
     * whole to showBatchItemConfig.
     */
    public void loadBatchItemConfig(String bookId, String count) {
        addSubscription(api.getBatchItemConfig(bookId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DBatchItemConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        handleError(e, MEventEnums.getBatchItemConfigError);
                    }

                    @Override
                    public void onNext(MResponse<DBatchItemConfigBean> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.getBatchItemConfigError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showBatchItemConfig(mResponse);
                            view.complete();
                        } else {
                            view.showBatchError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.getBatchItemConfigError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * Fetches chapter detail within the batch flow. Its result goes to onShowBatchChapterDetail, and its
     * failures use showBatchError like the rest of this class.
     */
    public void loadBatchChapterDetail(String chapterId) {
        // The batchChapterDetailError constant tracks this call's failures apart from the
        // configuration calls, even though the view sees the same showBatchError.
        addSubscription(api.getBatchChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DChapterDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        handleError(e, MEventEnums.batchChapterDetailError);
                    }

                    @Override
                    public void onNext(MResponse<DChapterDetail> mResponse) {
                        // With a view present, a null body shows 0. In either case -100 is logged
                        // and the method returns before the code is read.
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.batchChapterDetailError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.onShowBatchChapterDetail(mResponse);
                            view.complete();
                        } else {
                            view.showBatchError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.batchChapterDetailError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

    /**
     * This is the only call in the class that logs a success event, BatchOrderSucc, and it logs it
     * after showBatchOrder and complete() have run.
     */
    public void postBatchOrder(String bookId, String itemId) {
        addSubscription(api.postBatchOrder(bookId, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DBatchOrderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.showBatchError(0);
                        }
                        handleError(e, MEventEnums.postBatchOrderError);
                    }

                    @Override
                    public void onNext(MResponse<DBatchOrderBean> mResponse) {
                        if (mResponse == null || view == null) {
                            if (view != null) {
                                view.showBatchError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.postBatchOrderError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.showBatchOrder(mResponse);
                            view.complete();

                            EventTracker.logEnum(MEventEnums.BatchOrderSucc);
                        } else {
                            // A non-SUCCESS code is both shown and logged as a string. For
                            // example, a code of 7 reaches showBatchError(7) and logs "code"="7".
                            view.showBatchError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.postBatchOrderError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }

}
