/*
 * Binds MHomeFragment's eight view fields from the inflated fragment layout and nulls them again
 * on unbind, so fragment code that reads these fields afterwards sees null.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

public class MHomeFragment_ViewBinding implements Unbinder {
  private MHomeFragment target;

  @UiThread
  public MHomeFragment_ViewBinding(MHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, naming the
    // field in the message, so a layout change shows up at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.rlLastBookTip = Utils.findRequiredViewAsType(source, R.id.rl_last_book_tip, "field 'rlLastBookTip'", RelativeLayout.class);
    target.tvContinueClose = Utils.findRequiredViewAsType(source, R.id.tv_continue_close, "field 'tvContinueClose'", TextView.class);
    target.ivContinueBookCover = Utils.findRequiredViewAsType(source, R.id.iv_continue_book_cover, "field 'ivContinueBookCover'", ImageView.class);
    target.tvContinueBookName = Utils.findRequiredViewAsType(source, R.id.tv_continue_book_name, "field 'tvContinueBookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHomeFragment target = this.target;
    // The target is captured and cleared first, so a repeated unbind fails at once instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new bound view field needs a line in
    // both places.
    target.mViewPager = null;
    target.tvSearch = null;
    target.ivTopBg = null;
    target.mTabLayout = null;
    target.rlLastBookTip = null;
    target.tvContinueClose = null;
    target.ivContinueBookCover = null;
    target.tvContinueBookName = null;
  }
}
