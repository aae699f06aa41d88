/*
 * Binds PostCommentActivity's comment field, submit button, input counter, rating bar and
 * issue-link text to views under a source view, and later unbinds them. Each lookup fails with an
 * error naming the field if the id is missing or holds another type, so the layout must contain
 * all five.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class PostCommentActivity_ViewBinding implements Unbinder {
  private PostCommentActivity target;

  @UiThread
  public PostCommentActivity_ViewBinding(PostCommentActivity target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etComment'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvCommentIssue = Utils.findRequiredViewAsType(source, R.id.tv_comment_issue, "field 'tvCommentIssue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentActivity target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.etComment = null;
    target.tvSubmit = null;
    target.tvInputCount = null;
    target.ratingBar = null;
    target.tvCommentIssue = null;
  }
}
