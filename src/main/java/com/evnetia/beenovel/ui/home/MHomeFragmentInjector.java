/*
 * Sets the presenter field of an MHomeFragment to the HomePresenter it is given.
 */
package com.evnetia.beenovel.ui.home;

import app.presenter.HomePresenter;

public final class MHomeFragmentInjector {
  public static void injectPresenter(MHomeFragment target, HomePresenter presenter) {
    target.presenter = presenter;
  }
}
