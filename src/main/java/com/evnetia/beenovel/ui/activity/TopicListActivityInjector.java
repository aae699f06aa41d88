/*
 * Assigns a supplied FeaturedPresenter to the presenter field of a TopicListActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.FeaturedPresenter;

public final class TopicListActivityInjector {
    public static void injectField(TopicListActivity receiver, FeaturedPresenter presenter) {
        receiver.presenter = presenter;
    }
}
