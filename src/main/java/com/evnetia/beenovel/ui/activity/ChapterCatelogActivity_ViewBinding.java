/*
 * Finds seven views of the chapter catalog screen in the given root view and stores them in the
 * activity's fields, and unbind later clears the same fields. It must be constructed on the UI
 * thread, with source already holding these ids. Each instance can be unbound once.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class ChapterCatelogActivity_ViewBinding implements Unbinder {
  private ChapterCatelogActivity target;

  @UiThread
  public ChapterCatelogActivity_ViewBinding(ChapterCatelogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.iv_ascend = Utils.findRequiredViewAsType(source, R.id.iv_chapter_ascend, "field 'iv_ascend'", ImageView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tv_chapter_count'", TextView.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterCatelogActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws
    // here. Clearing the fields afterwards drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mLvContent = null;
    target.iv_ascend = null;
    target.tv_chapter_count = null;
    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
  }
}
