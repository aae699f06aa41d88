/*
 * Assigns a supplied HomeRankPresenter to the presenter field of a TopRankActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.HomeRankPresenter;

public final class TopRankActivityInjector {
    public static void injectField(TopRankActivity receiver, HomeRankPresenter presenter) {
        receiver.presenter = presenter;
    }
}
