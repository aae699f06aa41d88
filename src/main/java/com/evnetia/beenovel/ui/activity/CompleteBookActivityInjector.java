/*
 * Assigns a supplied FeaturedPresenter to the presenter field of a CompleteBookActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.FeaturedPresenter;

public final class CompleteBookActivityInjector {
    public static void injectField(CompleteBookActivity receiver, FeaturedPresenter presenter) {
        receiver.presenter = presenter;
    }
}
