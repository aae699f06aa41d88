/*
 * Assigns a supplied CategoryPresenter to the presenter field of a TopCategoryListActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.CategoryPresenter;

public final class TopCategoryListActivityInjector {
    public static void injectField(TopCategoryListActivity receiver, CategoryPresenter presenter) {
        receiver.presenter = presenter;
    }
}
