/*
 * Sets the three text fields from the root view when constructed on the UI thread, and unbind sets
 * them back to null.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

/**
 * Binds MTextActivity's title, description and time views. A missing id throws at bind time.
 */
public class MTextActivity_ViewBinding implements Unbinder {
  private MTextActivity target;

  @UiThread
  public MTextActivity_ViewBinding(MTextActivity target, View source) {
    this.target = target;

    // The quoted field name is what appears in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTextActivity target = this.target;
    // target is null after the first unbind, so calling unbind twice throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
  }
}
