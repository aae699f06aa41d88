/*
 * Connects the send dialog's fields to the views of its layout and routes clicks on ll_count and
 * iv_close to clickCount and closeDialog. The constructor looks up each id as a required view of
 * the stated type and keeps the two clicked views so unbind can remove their listeners. unbind
 * works once, clearing target first and then every bound field.
 */
package com.evnetia.beenovel.ui.gifts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.BackEditText;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;

public class MSendGiftsDialog_ViewBinding implements Unbinder {
  private MSendGiftsDialog target;

  private View llCountView;

  private View ivCloseView;

  @UiThread
  public MSendGiftsDialog_ViewBinding(final MSendGiftsDialog target, View source) {
    this.target = target;

    View view;
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", EasyRecyclerView.class);
    // ll_count is both a field and a click target, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'clickCount'");
    target.llCount = Utils.castView(view, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    llCountView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the count editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCount();
      }
    });
    target.etGiftCount = Utils.findRequiredViewAsType(source, R.id.et_gift_count, "field 'etGiftCount'", BackEditText.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_send_total, "field 'tvTotal'", TextView.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    // iv_close has no field; only ivCloseView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
    ivCloseView = view;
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
    MSendGiftsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAmount = null;
    target.llCount = null;
    target.etGiftCount = null;
    target.tvGiftCount = null;
    target.tvTotal = null;
    target.tvTopUp = null;
    target.btnSend = null;
    target.btnRetry = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // cleared target.
    llCountView.setOnClickListener(null);
    llCountView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
