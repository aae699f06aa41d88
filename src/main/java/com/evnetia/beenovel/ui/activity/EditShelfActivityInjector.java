/*
 * Assigns a supplied BookShelfPresenter2 to the presenter field of an EditShelfActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BookShelfPresenter2;

public final class EditShelfActivityInjector {
    public static void injectField(EditShelfActivity receiver, BookShelfPresenter2 presenter) {
        receiver.presenter = presenter;
    }
}
