/*
 * Connects DReportContextDialog's three view fields to views found in an inflated layout, and
 * clears them again later. The constructor looks each view up by id and casts it, and unbind drops
 * the references and may run only once.
 */
package com.evnetia.beenovel.ui.reportuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class DReportContextDialog_ViewBinding implements Unbinder {
  private DReportContextDialog target;

  @UiThread
  public DReportContextDialog_ViewBinding(DReportContextDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted text names the field in that error.
    target.rl_report_item_cancel = Utils.findRequiredViewAsType(source, R.id.rl_report_item_cancel, "field 'rl_report_item_cancel'", RelativeLayout.class);
    target.iv_report_close = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'iv_report_close'", ImageView.class);
    target.feedback_option = Utils.findRequiredViewAsType(source, R.id.feedback_option, "field 'feedback_option'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DReportContextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_report_item_cancel = null;
    target.iv_report_close = null;
    target.feedback_option = null;
  }
}
