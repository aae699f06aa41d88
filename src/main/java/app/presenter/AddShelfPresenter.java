/*
 * Adds a book to the shelf through ApiService on an IO thread and reports the outcome to the
 * attached AddShelfView on the main thread. A user who is not logged in per UserSession triggers
 * no request and no callback. A success code calls onAddSuccess. Any other code, a null response
 * or a stream error shows an error code on the view and logs an AddBookShelfError event with a
 * code.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.billing.UserSession;
import app.config.ApiCode;
import contract.AddShelfView;
import contract.Presenter;
import app.util2.EventTracker;
import app.util2.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddShelfPresenter extends BasePresenter<AddShelfView> implements Presenter<AddShelfView> {
    private ApiService api;

    @Inject
    public AddShelfPresenter(ApiService api) {
        this.api = api;
    }

    public void addToShelf(String bookId) {
        // A logged-out user returns silently, so the view gets neither success nor error and any
        // loading state it shows stays as it is.
        if (!UserSession.getInstance().isLoggedIn()) return;

        // Registering through addSubscription lets detachView cancel the request if the screen
        // goes away before it finishes.
        addSubscription(api.addToShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        // Stream failures show 0 on the view, while handleError logs whatever code
                        // ResponeThrowable derives from the throwable.
                        if (view != null) view.showErrorCode(0);
                        handleError(e, MEventEnums.AddBookShelfError);
                    }

                    @Override
                    public void onNext(MResponse res) {
                        if (res != null && view != null) {
                            if (res.getCode() == (ApiCode.SUCCESS)) {
                                view.onAddSuccess();
                            } else {
                                if (view!=null) view.showErrorCode(res.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError,
                                        "code", String.valueOf(res.getCode()));
                            }
                        } else {
                            // Reached when the response is null or the view is detached; either
                            // way the event is logged with the fixed code "-100", and a view that
                            // exists is shown 0.
                            if (view!=null) view.showErrorCode(0);
                            EventTracker.logEnumWithParam(MEventEnums.AddBookShelfError,
                                    "code", "-100");
                        }
                    }
                })
        );
    }
}
