/*
 * Fills PrivateAgreeDialog's three TextView fields from a source view by id, and clears them again
 * on unbind. Each lookup must find a view of the right type, or binding fails. The binding forgets
 * its target on the first unbind, so calling unbind a second time throws IllegalStateException.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class PrivateAgreeDialog_ViewBinding implements Unbinder {
  private PrivateAgreeDialog target;

  @UiThread
  public PrivateAgreeDialog_ViewBinding(PrivateAgreeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not a
    // TextView.
    target.btnAgree_cancel = Utils.findRequiredViewAsType(source, R.id.btnAgree_cancel, "field 'btnAgree_cancel'", TextView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_agree_des, "field 'tv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAgreeDialog target = this.target;
    // A second unbind finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAgree_cancel = null;
    target.btnAgree = null;
    target.tv_des = null;
  }
}
