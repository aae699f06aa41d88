/*
 * Assigns a supplied HomePresenter to the presenter field of a SettingActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.HomePresenter;

public final class SettingActivityInjector {
    public static void injectField(SettingActivity receiver, HomePresenter presenter) {
        receiver.presenter = presenter;
    }
}
