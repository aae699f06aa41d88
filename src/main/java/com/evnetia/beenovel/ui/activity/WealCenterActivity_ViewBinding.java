/*
 * Butter Knife binding for WealCenterActivity: the constructor finds each required view in the
 * given root by id and stores it, cast, in the activity's matching field, and unbind sets those
 * fields back to null. The lookup fails if any id is missing or has another view type.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.wishowex.beenovel.R;

public class WealCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private WealCenterActivity target;

  @UiThread
  public WealCenterActivity_ViewBinding(WealCenterActivity target, View source) {
    this.target = target;

    target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gifts, "field 'tvUserGifts'", TextView.class);
    target.rvCheckDays = Utils.findRequiredViewAsType(source, R.id.recyclerview_checkin_days, "field 'rvCheckDays'", RecyclerView.class);
    target.rvDayTasks = Utils.findRequiredViewAsType(source, R.id.recyclerview_weal_list, "field 'rvDayTasks'", RecyclerView.class);
    target.tvCheckInButton = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tvCheckInButton'", TextView.class);
    target.rvNewTasks = Utils.findRequiredViewAsType(source, R.id.rc_new_comer, "field 'rvNewTasks'", RecyclerView.class);
    target.ll_new_comer = Utils.findRequiredViewAsType(source, R.id.ll_new_comer, "field 'll_new_comer'", RelativeLayout.class);
    target.adViewParent = Utils.findRequiredViewAsType(source, R.id.fl_adview_parent, "field 'adViewParent'", RelativeLayout.class);
    target.fbNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'fbNativeAdLayout'", NativeAdLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.admob_template, "field 'admobView'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealCenterActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed with the activity's layout.
    target.tvUserGifts = null;
    target.rvCheckDays = null;
    target.rvDayTasks = null;
    target.tvCheckInButton = null;
    target.rvNewTasks = null;
    target.ll_new_comer = null;
    target.adViewParent = null;
    target.fbNativeAdLayout = null;
    target.admobView = null;
  }
}
