/*
 * Gives the fragment its OrderListPresenter through FragmentPresenterBinder.bindPresenter; the
 * private constructor keeps the class static-only.
 */
package app.visitor;

import com.evnetia.beenovel.base.FragmentPresenterBinder;

import app.presenter.OrderListPresenter;

/**
 * Sets the order list's presenter.
 */
public final class VisitorHelper {

    private VisitorHelper() {
    }

    public static void injectPresenter(VisitorFragment fragment, OrderListPresenter presenter) {
        FragmentPresenterBinder.bindPresenter(fragment, presenter);
    }
}
