/*
 * Connects DReportUserDialog's four RelativeLayout fields to views in an inflated layout, and
 * clears them again on unbind. The lookups happen in the constructor, so the layout must already
 * be set on source when it runs.
 */
package com.evnetia.beenovel.ui.reportuser;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class DReportUserDialog_ViewBinding implements Unbinder {
  private DReportUserDialog target;

  @UiThread
  public DReportUserDialog_ViewBinding(DReportUserDialog target, View source) {
    this.target = target;

    // If the id is missing, each lookup fails with an exception naming the quoted field rather
    // than leaving the field null.
    target.rl_report_item_cancel = Utils.findRequiredViewAsType(source, R.id.rl_report_item_cancel, "field 'rl_report_item_cancel'", RelativeLayout.class);
    target.rl_report_item1 = Utils.findRequiredViewAsType(source, R.id.rl_report_item1, "field 'rl_report_item1'", RelativeLayout.class);
    target.rl_report_item2 = Utils.findRequiredViewAsType(source, R.id.rl_report_item2, "field 'rl_report_item2'", RelativeLayout.class);
    target.rl_report_item3 = Utils.findRequiredViewAsType(source, R.id.rl_report_item3, "field 'rl_report_item3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DReportUserDialog target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_report_item_cancel = null;
    target.rl_report_item1 = null;
    target.rl_report_item2 = null;
    target.rl_report_item3 = null;
  }
}
