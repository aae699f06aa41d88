/*
 * Binds MRankingFragment's pager and tab layout by resource id and clears them again. The
 * constructor throws if either view is missing or of another type. unbind can run only once, and a
 * second call throws IllegalStateException because the target is already null.
 */
package com.evnetia.beenovel.ui.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

public class MRankingFragment_ViewBinding implements Unbinder {
  private MRankingFragment target;

  @UiThread
  public MRankingFragment_ViewBinding(MRankingFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank2_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
