/*
 * Assigns a supplied AuthorPresenter to the presenter field of the given AuthorProfileActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.AuthorPresenter;

public final class AuthorProfileActivityInjector {
    public static void injectField(AuthorProfileActivity receiver, AuthorPresenter presenter) {
        receiver.presenter = presenter;
    }
}
