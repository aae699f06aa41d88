/*
 * Assigns a supplied FeedbackPresenter to the presenter field of a FeedBackActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.FeedbackPresenter;

public final class FeedBackActivityInjector {
    public static void injectField(FeedBackActivity receiver, FeedbackPresenter presenter) {
        receiver.presenter = presenter;
    }
}
