/*
 * Sets the dialog's balance and gift presenters by direct assignment to its package-visible
 * fields.
 */
package com.evnetia.beenovel.ui.gifts;

import app.presenter.BalancePresenter;
import app.presenter.GiftsPresenter;

public final class MSendGiftsDialogInjector {
  public static void setListPresenter(MSendGiftsDialog instance, BalancePresenter client) {
    instance.listPresenter = client;
  }

  public static void setSendPresenter(MSendGiftsDialog instance, GiftsPresenter client) {
    instance.sendPresenter = client;
  }
}
