package com.evnetia.beenovel.ui.activity;

import presenter.ReadPresenter;

/**
 * Stores the ReadPresenter in chapterPresenter; the argument is not checked for null.
 */
public final class ChapterCatelogActivityInjector {
    public static void injectField(ChapterCatelogActivity receiver, ReadPresenter presenter) {
        receiver.chapterPresenter = presenter;
    }
}
