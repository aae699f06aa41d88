/*
 * Wires the success dialog's views. The constructor looks up iv_gift into ivGifts and puts a
 * debouncing click listener on tv_ok that calls closeDialog, keeping that view so unbind can reach
 * it. unbind works once; a second call finds target null and throws.
 */
package com.evnetia.beenovel.ui.gifts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class MGiftsSendSuccessDialog_ViewBinding implements Unbinder {
  private MGiftsSendSuccessDialog target;

  private View tvOkView;

  @UiThread
  public MGiftsSendSuccessDialog_ViewBinding(final MGiftsSendSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGifts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'closeDialog'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MGiftsSendSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGifts = null;

    // Clearing the listener drops the anonymous listener's hold on target, so the view no longer
    // keeps the dialog reachable.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
