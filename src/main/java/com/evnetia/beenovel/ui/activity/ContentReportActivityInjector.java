/*
 * Assigns a supplied BookDetailPresenter to the presenter field of a ContentReportActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BookDetailPresenter;

public final class ContentReportActivityInjector {
    public static void injectField(ContentReportActivity receiver, BookDetailPresenter presenter) {
        receiver.presenter = presenter;
    }
}
