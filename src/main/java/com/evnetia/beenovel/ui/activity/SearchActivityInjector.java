/*
 * Assigns a supplied SearchPresenter to the searchPresenter field of a SearchActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.SearchPresenter;

public final class SearchActivityInjector {
    public static void injectField(SearchActivity receiver, SearchPresenter presenter) {
        receiver.searchPresenter = presenter;
    }
}
