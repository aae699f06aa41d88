/*
 * Sets the presenter field of a StoreItemFragment to the HomePresenter it is given.
 */
package com.evnetia.beenovel.ui.home;

import app.presenter.HomePresenter;

public final class StoreItemFragmentInjector {
  public static void injectPresenter(StoreItemFragment target, HomePresenter presenter) {
    target.presenter = presenter;
  }
}
