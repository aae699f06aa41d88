/*
 * Assigns a supplied AccountRemovePresenter to the presenter field of an
 * LDelAccountFinalStepActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.AccountRemovePresenter;

public final class LDelAccountFinalStepActivityInjector {
    public static void injectField(LDelAccountFinalStepActivity receiver, AccountRemovePresenter presenter) {
        receiver.presenter = presenter;
    }
}
