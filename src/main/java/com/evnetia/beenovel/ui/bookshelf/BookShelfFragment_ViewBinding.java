/*
 * Connects the fragment's annotated view fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type;
 * ButterKnife's findRequiredViewAsType throws when a view is absent, with the field named in the
 * message. unbind is meant to run once: it drops the target and nulls every field, and a second
 * call throws IllegalStateException.
 */
package com.evnetia.beenovel.ui.bookshelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.to.aboomy.pager2banner.Banner;
import com.wishowex.beenovel.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recommendBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'recommendBanner'", Banner.class);
    target.tvEditShelf = Utils.findRequiredViewAsType(source, R.id.tv_edit_book, "field 'tvEditShelf'", TextView.class);
    target.rvShelf = Utils.findRequiredViewAsType(source, R.id.rv_shelf, "field 'rvShelf'", RecyclerView.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llShelfEmpty = Utils.findRequiredViewAsType(source, R.id.ll_shelf_empty, "field 'llShelfEmpty'", LinearLayout.class);
    target.tvStartRead = Utils.findRequiredViewAsType(source, R.id.tv_start_read, "field 'tvStartRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // target serves as the bound flag, so null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment does not keep the old layout after
    // unbinding.
    target.llBar = null;
    target.ivSearch = null;
    target.ivHistory = null;
    target.swipeRefreshLayout = null;
    target.recommendBanner = null;
    target.tvEditShelf = null;
    target.rvShelf = null;
    target.tvRecommendTitle = null;
    target.rvRecommend = null;
    target.llShelfEmpty = null;
    target.tvStartRead = null;
  }
}
