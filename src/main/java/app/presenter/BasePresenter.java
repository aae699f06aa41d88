/*
 * Holds the attached view and a lazily made CompositeSubscription that subclasses fill through
 * addSubscription. detachView clears the view and cancels every registered request, and
 * handleError turns a throwable into a tracked event code.
 */
package app.presenter;

import com.evnetia.beenovel.network.ExceptionHandle;
import com.evnetia.beenovel.utils.MEventEnums;

import contract.BaseView;
import contract.Presenter;
import app.util2.EventTracker;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    protected T view;
    protected CompositeSubscription subscriptions;

    @Override
    public void detachView() {
        this.view = null;
        unsubscribeAll();
    }

    protected void addSubscription(Subscription subscription) {
        // Lazy creation matters after unsubscribeAll: an unsubscribed CompositeSubscription
        // cancels anything added to it later, so nulling it lets the next request start in a fresh
        // one.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
    @Override
    public void attachView(T view) {
        this.view = view;
    }

    public void handleError(Throwable throwable, MEventEnums key) {
        ExceptionHandle.ResponeThrowable exp = new ExceptionHandle.ResponeThrowable(throwable, 1000);
        EventTracker.logEnumWithParam(key, "code",exp.code+""+"");
    }

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

}
