/*
 * Assigns a BatchOrderPresenter to ReadViewActivity's batchPresenter field and a ReaderPresenter
 * to its presenter field, each through its own static method.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BatchOrderPresenter;
import app.presenter.ReaderPresenter;

public final class ReadViewActivityInjector {
    public static void injectFirstField(ReadViewActivity receiver,
            BatchOrderPresenter presenter) {
        receiver.batchPresenter = presenter;
    }

    public static void injectSecondField(ReadViewActivity receiver, ReaderPresenter presenter) {
        receiver.presenter = presenter;
    }
}
