/*
 * Sets the given BalancePresenter as a ProfileFragment's presenter field.
 */
package com.evnetia.beenovel.ui.profile;

import app.presenter.BalancePresenter;

public final class ProfileInjector {
  public static void injectPresenter(ProfileFragment fragment, BalancePresenter presenter) {
    fragment.presenter = presenter;
  }
}
