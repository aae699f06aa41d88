/*
 * Assigns a supplied ReadHistoryPresenter to the presenter field of a ReadHistoryActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.ReadHistoryPresenter;

public final class ReadHistoryActivityInjector {
    public static void injectField(ReadHistoryActivity receiver,
            ReadHistoryPresenter presenter) {
        receiver.presenter = presenter;
    }
}
