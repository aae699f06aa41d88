/*
 * Assigns a supplied TagListPresenter to the presenter field of an MTagsListActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.TagListPresenter;

public final class MTagsListActivityInjector {
    public static void injectField(MTagsListActivity receiver, TagListPresenter presenter) {
        receiver.presenter = presenter;
    }
}
