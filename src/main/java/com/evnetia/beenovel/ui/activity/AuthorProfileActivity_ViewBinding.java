/*
 * Binds AuthorProfileActivity's fields to the views in source. Each required view is looked up by
 * id, cast to the field's type and stored on the activity. Debounced click listeners are attached
 * to the expand label, the intro text and the follow button, and each calls the matching activity
 * method. Those three views are also kept here so unbind can remove their listeners after the
 * activity's fields are cleared. unbind clears all nine fields, and a second call throws because
 * target is already null.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class AuthorProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the marker that the bindings were already cleared.
   */
  private AuthorProfileActivity target;

  private View viewTvFollow;

  private View viewTvExpand;

  private View viewTvAuthorIntro;

  @UiThread
  public AuthorProfileActivity_ViewBinding(final AuthorProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names both the field and
    // the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    viewTvExpand = view;
    // The debouncing listener filters rapid repeat clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_author_intro, "field 'tvAuthorIntro' and method 'collapseLongIntro'");
    target.tvAuthorIntro = Utils.castView(view, R.id.tv_author_intro, "field 'tvAuthorIntro'", TextView.class);
    viewTvAuthorIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseLongIntro();
      }
    });
    // No cast is needed because viewExpandBg is declared as a plain View.
    target.viewExpandBg = Utils.findRequiredView(source, R.id.view_expand_bg, "field 'viewExpandBg'");
    view = Utils.findRequiredView(source, R.id.iv_author, "field 'ivAuthorPic'");
    target.ivAuthorPic = Utils.castView(view, R.id.iv_author, "field 'ivAuthorPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAuthor_name, "field 'tvAuthorName'");
    target.tvAuthorName = Utils.castView(view, R.id.tvAuthor_name, "field 'tvAuthorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_count, "field 'tvBookCount'");
    target.tvBookCount = Utils.castView(view, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_value, "field 'tvFollowCount'");
    target.tvFollowCount = Utils.castView(view, R.id.tv_follow_value, "field 'tvFollowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rvRecommendBoookList, "field 'mRvRecommendBookList'");
    target.mRvRecommendBookList = Utils.castView(view, R.id.rvRecommendBoookList, "field 'mRvRecommendBookList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClickFollow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorProfileActivity target = this.target;
    // target is checked and nulled before anything is cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpand = null;
    target.tvAuthorIntro = null;
    target.viewExpandBg = null;
    target.ivAuthorPic = null;
    target.tvAuthorName = null;
    target.tvBookCount = null;
    target.tvFollowCount = null;
    target.mRvRecommendBookList = null;
    target.tvFollow = null;

    // The kept references are used here because the activity's fields were just set to null.
    viewTvExpand.setOnClickListener(null);
    viewTvExpand = null;
    viewTvAuthorIntro.setOnClickListener(null);
    viewTvAuthorIntro = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
  }
}
