/*
 * Assigns a supplied HomeMorePresenter to the presenter field of a BookListActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.HomeMorePresenter;

public final class BookListActivityInjector {
    public static void injectField(BookListActivity receiver, HomeMorePresenter presenter) {
        receiver.presenter = presenter;
    }
}
