/*
 * Connects the dialog's annotated view fields to views in the inflated layout, and clears them
 * again on unbind. Each lookup requires the view to exist with the expected type and fails on a
 * mismatch. unbind may be called only once. A second call throws because the target reference was
 * cleared.
 */
package com.evnetia.beenovel.ui.paymodel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

/**
 * ButterKnife instantiates this class when the dialog calls ButterKnife.bind.
 */
public class MVOSelectDialog_ViewBinding implements Unbinder {
  private MVOSelectDialog target;

  @UiThread
  public MVOSelectDialog_ViewBinding(MVOSelectDialog target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has
    // another type.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_pay_list, "field 'mRvList'", RecyclerView.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    target.cb_user_check = Utils.findRequiredViewAsType(source, R.id.cb_user_check, "field 'cb_user_check'", CheckBox.class);
    target.tv_user_check = Utils.findRequiredViewAsType(source, R.id.tv_user_check, "field 'tv_user_check'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tv_product_conis = Utils.findRequiredViewAsType(source, R.id.tv_product_conis, "field 'tv_product_conis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVOSelectDialog target = this.target;
    // A null target means unbind already ran, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views after unbinding.
    target.mRvList = null;
    target.flBg = null;
    target.cb_user_check = null;
    target.tv_user_check = null;
    target.ivClose = null;
    target.tv_product_conis = null;
  }
}
