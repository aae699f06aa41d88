package com.evnetia.beenovel.ui.activity;

import app.presenter.AuthorPresenter2;

/**
 * Assigns the AuthorPresenter2 that WritersListActivity attaches to in initViews.
 */
public final class WritersListActivityInjector {
    public static void injectField(WritersListActivity receiver, AuthorPresenter2 presenter) {
        receiver.presenter = presenter;
    }
}
