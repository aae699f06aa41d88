/*
 * Assigns an AppUpdatePresenter to MainActivity's updatePresenter field and a HomePresenter to its
 * homePresenter field, each through its own static method.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.AppUpdatePresenter;
import app.presenter.HomePresenter;

public final class MainActivityInjector {
    public static void injectFirstField(MainActivity receiver,
            AppUpdatePresenter presenter) {
        receiver.updatePresenter = presenter;
    }

    public static void injectSecondField(MainActivity receiver, HomePresenter presenter) {
        receiver.homePresenter = presenter;
    }
}
