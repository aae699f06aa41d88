/*
 * Assigns a supplied BalancePresenter2 to the presenter field of an MPurchaseActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.BalancePresenter2;

public final class MPurchaseActivityInjector {
    public static void injectField(MPurchaseActivity receiver, BalancePresenter2 presenter) {
        receiver.presenter = presenter;
    }
}
