/*
 * Assigns a supplied WealPresenter to the presenter field of a WealCenterActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.WealPresenter;

public final class WealCenterActivityInjector {
    public static void injectField(WealCenterActivity receiver, WealPresenter presenter) {
        receiver.presenter = presenter;
    }
}
