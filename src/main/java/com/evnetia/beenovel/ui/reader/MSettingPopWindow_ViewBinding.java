/*
 * Looks up the settings popup's thirteen required child views in a source view by resource id and
 * expected type, and stores them in the target MSettingPopWindow's fields. unbind sets the same
 * fields back to null. Each binding can be unbound once.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class MSettingPopWindow_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and doubles as the already-unbound
   * marker.
   */
  private MSettingPopWindow target;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType throws when an id is absent or the
   * view has another type, so a layout lacking any of these views cannot be bound.
   */
  @UiThread
  public MSettingPopWindow_ViewBinding(MSettingPopWindow target, View source) {
    this.target = target;

    // The quoted text only describes the field in the failure message.
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.cb_auto_sub = Utils.findRequiredViewAsType(source, R.id.cb_auto_sub, "field 'cb_auto_sub'", CheckBox.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
    target.sbFont = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_font, "field 'sbFont'", SeekBar.class);
    target.ivFontLeft = Utils.findRequiredViewAsType(source, R.id.iv_font_left, "field 'ivFontLeft'", ImageView.class);
    target.ivFontRight = Utils.findRequiredViewAsType(source, R.id.iv_font_right, "field 'ivFontRight'", ImageView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.ivBrightnessRight = Utils.findRequiredViewAsType(source, R.id.iv_brightness_right, "field 'ivBrightnessRight'", ImageView.class);
    target.ivBrightnessLeft = Utils.findRequiredViewAsType(source, R.id.iv_brightness_left, "field 'ivBrightnessLeft'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super. After it runs, every popup field listed here is
   * null, so dereferencing them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MSettingPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any repeated call.
    this.target = null;

    target.mRgPageMode = null;
    target.cb_auto_sub = null;
    target.mRbCover = null;
    target.mRbScroll = null;
    target.mRbNone = null;
    target.ll_top_view = null;
    target.sbFont = null;
    target.ivFontLeft = null;
    target.ivFontRight = null;
    target.mSbBrightness = null;
    target.mRvBg = null;
    target.ivBrightnessRight = null;
    target.ivBrightnessLeft = null;
  }
}
