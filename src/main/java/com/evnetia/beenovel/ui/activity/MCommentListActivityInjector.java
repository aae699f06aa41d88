/*
 * Assigns two presenters to an MCommentListActivity through separate static methods: the
 * BookShelfPresenter goes into the field named commentPresenter, and the ReportPresenter goes into
 * reportPresenter.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;

public final class MCommentListActivityInjector {
    public static void injectFirstField(MCommentListActivity receiver,
            BookShelfPresenter presenter) {
        receiver.commentPresenter = presenter;
    }

    /**
     * A ReportPresenter goes into the field named reportPresenter.
     */
    public static void injectSecondField(MCommentListActivity receiver,
            ReportPresenter presenter) {
        receiver.reportPresenter = presenter;
    }
}
