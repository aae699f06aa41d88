/*
 * Assigns three presenters to a BookDetailActivity, one static method per field; each method
 * writes only its own field, so they can be called in any order.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BookSeriesPresenter;
import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;

public final class BookDetailActivityInjector {
    public static void injectFirstField(BookDetailActivity receiver, BookShelfPresenter presenter) {
        receiver.bookPresenter = presenter;
    }

    /**
     * The ReportPresenter lands in the field named commentPresenter.
     */
    public static void injectSecondField(BookDetailActivity receiver, ReportPresenter presenter) {
        receiver.commentPresenter = presenter;
    }

    public static void injectThirdField(BookDetailActivity receiver,
            BookSeriesPresenter presenter) {
        receiver.seriesPresenter = presenter;
    }
}
