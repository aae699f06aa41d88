/*
 * Assigns a supplied AvatarPresenter to the presenter field of an MAccountDetailActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.AvatarPresenter;

public final class MAccountDetailActivityInjector {
    public static void injectField(MAccountDetailActivity receiver, AvatarPresenter presenter) {
        receiver.presenter = presenter;
    }
}
