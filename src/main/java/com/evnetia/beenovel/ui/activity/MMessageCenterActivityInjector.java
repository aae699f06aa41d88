/*
 * Assigns a supplied MessagePresenter to the presenter field of an MMessageCenterActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.MessagePresenter;

public final class MMessageCenterActivityInjector {
    public static void injectField(MMessageCenterActivity receiver, MessagePresenter presenter) {
        receiver.presenter = presenter;
    }
}
