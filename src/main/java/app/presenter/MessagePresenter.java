/*
 * Loads pages of messages for a MessageView and marks single messages as read, both through
 * ApiService, with the call on an IO thread and the callbacks on the main thread. A page load
 * shows the list or an error and tracks MessageCenterError on failure. Marking a message as read
 * gives the view nothing on success. It only tracks failures, and it shows error 0 only for a null
 * response while the view is attached.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.messageCenter.MMessageListBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.MessageView;
import contract.Presenter;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<MessageView> implements Presenter<MessageView> {

    private final ApiService apiService;

    @Inject
    public MessagePresenter(ApiService apiService) {
        this.apiService = apiService;

    }

    /**
     * 加载消息列表
     *
     * @param page
     */
    public void loadMessages(int page) {
        addSubscription(apiService.getMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<MMessageListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.toString());
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e,MEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onNext(MResponse<MMessageListBean> response) {
                        if (response != null && view != null) {
                            if (response.getCode() == ApiCode.SUCCESS) {
                                // getData() is used without a null check, so a success code has to
                                // come with data; only the inner list reaches the view, flagged
                                // true only for page 1, e.g. page 3 passes false.
                                view.showMessages(response.getData().getList(), page == 1);
                                view.hideLoading();
                            } else {
                                view.showError(response.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.MessageCenterError, "code", String.valueOf(response.getCode()));
                            }
                        } else {
                            // A null response and a detached view are handled alike, and -100 is
                            // tracked in both cases.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.MessageCenterError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 标记消息为已读
     *
     * @param messageId
     */
    public void markMessageRead(long messageId) {
        addSubscription(apiService.markMessageRead(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Unlike loadMessages, a transport failure here shows nothing in the view; it
                    // is only logged and passed to handleError with MessageCenterError.
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.toString());
                        handleError(e,MEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onNext(MResponse<Object> response) {
                        if (response != null && view != null) {
                            // Success is silent, with no callback to the view; only a non-success
                            // code is tracked, and the view is not told about it.
                            if (response.getCode() != ApiCode.SUCCESS) {
                                EventTracker.logEnumWithParam(MEventEnums.MessageCenterError, "code", String.valueOf(response.getCode()));
                            }
                        } else {
                            // Only a null response with an attached view shows error 0; a detached
                            // view skips the display but still tracks -100.
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.MessageCenterError, "code", "-100");
                        }
                    }
                }));
    }

}
