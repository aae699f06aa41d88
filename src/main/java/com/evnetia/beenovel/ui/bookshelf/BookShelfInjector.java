/*
 * Sets the fragment's package-visible presenter field to the given presenter.
 */
package com.evnetia.beenovel.ui.bookshelf;

import app.presenter.BookShelfPresenter2;

public final class BookShelfInjector {
  public static void injectPresenter(BookShelfFragment target, BookShelfPresenter2 presenterParam) {
    target.presenter = presenterParam;
  }
}
