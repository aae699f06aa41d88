/*
 * Connects SettingActivity's annotated fields and click handlers to the views inside the given
 * root view, and undoes that wiring in unbind. The constructor looks up each required view by id,
 * assigns five fields, and gives eight views a DebouncingOnClickListener that forwards to the
 * matching activity method. The two views that are both fields and click targets are looked up
 * once and then cast. The clicked views are kept in fields so unbind can remove their listeners,
 * and unbind may run only once.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Each kept view below exists only so unbind can remove the click listener it was given.
   */
  private View viewSwitchLogin;

  private View viewEuropeanAdsPolicy;

  private View viewFlipStyle;

  private View viewAboutUs;

  private View viewFeedback;

  private View viewChangeLang;

  private View viewCleanCache;

  private View viewAccountCancel;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvFlipStyle = Utils.findRequiredViewAsType(source, R.id.tvFlipStyle, "field 'mTvFlipStyle'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'mTvCacheSize'", TextView.class);
    target.mSwitchAuto = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'mSwitchAuto'", Switch.class);
    // The logout view is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogOut' and method 'switch_login'");
    target.tvSwitchLogOut = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogOut'", TextView.class);
    viewSwitchLogin = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switch_login();
      }
    });
    // Like the logout view, the ad-policy view is found once, used as both field and click target,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_european_ads_policy, "field 'tvEuropeanAdsPolicy' and method 'changeEuropeanAdsPolicy'");
    target.tvEuropeanAdsPolicy = Utils.castView(view, R.id.tv_european_ads_policy, "field 'tvEuropeanAdsPolicy'", TextView.class);
    viewEuropeanAdsPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEuropeanAdsPolicy();
      }
    });
    // The views from here on are only click targets, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.rlFlipStyle, "method 'onClickFlipStyle'");
    viewFlipStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFlipStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'aboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'feedBack'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_lang, "method 'changeLanguage'");
    viewChangeLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanCache, "method 'onClickCleanCache'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_cancel, "method 'account_cancel'");
    viewAccountCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so they no longer point at the old view tree.
    target.mTvFlipStyle = null;
    target.mTvCacheSize = null;
    target.mSwitchAuto = null;
    target.tvSwitchLogOut = null;
    target.tvEuropeanAdsPolicy = null;

    // Removing each listener drops the view's reference to the activity before the reference is
    // cleared.
    viewSwitchLogin.setOnClickListener(null);
    viewSwitchLogin = null;
    viewEuropeanAdsPolicy.setOnClickListener(null);
    viewEuropeanAdsPolicy = null;
    viewFlipStyle.setOnClickListener(null);
    viewFlipStyle = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewChangeLang.setOnClickListener(null);
    viewChangeLang = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewAccountCancel.setOnClickListener(null);
    viewAccountCancel = null;
  }
}
