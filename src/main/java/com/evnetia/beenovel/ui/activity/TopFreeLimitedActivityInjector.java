/*
 * Assigns a supplied FeaturedPresenter to the presenter field of a TopFreeLimitedActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.FeaturedPresenter;

public final class TopFreeLimitedActivityInjector {
    public static void injectField(TopFreeLimitedActivity receiver,
            FeaturedPresenter presenter) {
        receiver.presenter = presenter;
    }
}
