/*
 * Assigns a supplied CommentPresenter to the presenter field of a PostCommentActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.presenter.CommentPresenter;

public final class PostCommentActivityInjector {
    public static void injectField(PostCommentActivity receiver, CommentPresenter presenter) {
        receiver.presenter = presenter;
    }
}
