/*
 * Assigns a supplied ReaderPresenter to the chapterPresenter field of a ChapterCatelogActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.ReaderPresenter;

public final class ChapterCatelogActivityInjector {
    public static void injectField(ChapterCatelogActivity receiver, ReaderPresenter presenter) {
        receiver.chapterPresenter = presenter;
    }
}
