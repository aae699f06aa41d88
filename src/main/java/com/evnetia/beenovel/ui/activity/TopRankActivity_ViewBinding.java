/*
 * Looks up TopRankActivity's ViewPager and TabLayout by id into its fields, failing if either is
 * missing or has another type, and clears both on unbind. @CallSuper tells subclasses that
 * override unbind to call this one; unbind works once, then throws because the target is nulled.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

public class TopRankActivity_ViewBinding implements Unbinder {
  private TopRankActivity target;

  @UiThread
  public TopRankActivity_ViewBinding(TopRankActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerSubRank, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
