/*
 * Assigns a supplied RebookPresenter to the presenter field of a LastChapterActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.RebookPresenter;

public final class LastChapterActivityInjector {
    public static void injectField(LastChapterActivity receiver, RebookPresenter presenter) {
        receiver.presenter = presenter;
    }
}
