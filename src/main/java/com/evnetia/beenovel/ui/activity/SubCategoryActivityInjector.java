/*
 * Assigns a supplied SubCategoryPresenter to the presenter field of a SubCategoryActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.SubCategoryPresenter;

public final class SubCategoryActivityInjector {
    public static void injectField(SubCategoryActivity receiver, SubCategoryPresenter presenter) {
        receiver.presenter = presenter;
    }
}
