/*
 * Wires the profile screen's views into a ProfileFragment's fields and later clears them again.
 * The constructor looks up each view by resource id inside the given root view, checks it against
 * the expected widget type, and assigns it to the matching field on the target. unbind nulls those
 * same fields and drops the target reference, so each binding can be cleared exactly once.
 */
package com.evnetia.beenovel.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value here marks the bindings as already cleared.
   */
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tvUserClickHint = Utils.findRequiredViewAsType(source, R.id.tv_user_click_hint, "field 'tvUserClickHint'", TextView.class);
    target.rlTopUp = Utils.findRequiredViewAsType(source, R.id.rl_top_up, "field 'rlTopUp'", RelativeLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
    target.tvRateUs = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRateUs'", TextView.class);
    target.tvReadHistory = Utils.findRequiredViewAsType(source, R.id.tv_read_history, "field 'tvReadHistory'", TextView.class);
    target.tvReadSetting = Utils.findRequiredViewAsType(source, R.id.tv_read_setting, "field 'tvReadSetting'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
    target.tvMessageCenter = Utils.findRequiredViewAsType(source, R.id.tv_message_center, "field 'tvMessageCenter'", TextView.class);
    // The unread-tip view is fetched with findRequiredView and no type check, so any view class
    // under this id is accepted.
    target.viewMessageTip = Utils.findRequiredView(source, R.id.view_unread_tip, "field 'viewMessageTip'");
    target.tvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account, "field 'tvMyAccount'", TextView.class);
    target.rl_weal_center = Utils.findRequiredViewAsType(source, R.id.rl_weal_center, "field 'rl_weal_center'", RelativeLayout.class);
    target.tvWrite = Utils.findRequiredViewAsType(source, R.id.tv_write, "field 'tvWrite'", TextView.class);
    target.tvFollowAuthor = Utils.findRequiredViewAsType(source, R.id.tv_follow_author, "field 'tvFollowAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, and the local copy is used for the
    // work below, so a repeated call hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no references into
    // the old view hierarchy.
    target.mSwipeRefreshLayout = null;
    target.rl_login = null;
    target.iv_profile = null;
    target.tv_login = null;
    target.tvUserClickHint = null;
    target.rlTopUp = null;
    target.tv_balance = null;
    target.tv_bean = null;
    target.tvRateUs = null;
    target.tvReadHistory = null;
    target.tvReadSetting = null;
    target.tvFeedBack = null;
    target.tvMessageCenter = null;
    target.viewMessageTip = null;
    target.tvMyAccount = null;
    target.rl_weal_center = null;
    target.tvWrite = null;
    target.tvFollowAuthor = null;
  }
}
