/*
 * Sends a feedback message and reports the result to a FeedbackView. sendFeedback posts msg
 * through ApiService on the I/O scheduler, handles the response on the main-thread scheduler and
 * registers the subscription through addSubscription. The view is finished with complete() only
 * after a successful send; onCompleted is empty.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import contract.FeedbackView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements Presenter<FeedbackView> {

    private ApiService api;

    @Inject
    public FeedbackPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void sendFeedback(String msg) {
        addSubscription(api.sendFeedback(msg)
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
                handleError(e, MEventEnums.SendFeedbackError);
            }

            @Override
            public void onNext(MResponse o) {
                // A null response or a detached view is tracked as "-100", and the view, if
                // attached, gets showError(0).
                if (o == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.SendFeedbackError, "code", "-100");
                    return;
                }
                if (o.getCode() == ApiCode.SUCCESS) {
                    view.onFeedbackSent();
                    view.complete();

                    EventTracker.logEnum(MEventEnums.SendFeedbackSuc);
                } else {
                    // Other codes go to showError unchanged and to tracking as text; for example,
                    // 401 becomes "401".
                    view.showError(o.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.SendFeedbackError, "code", o.getCode() + "");
                }
            }
        }));

    }
}
