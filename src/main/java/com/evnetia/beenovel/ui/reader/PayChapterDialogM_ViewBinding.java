/*
 * Fills the ten @BindView fields of a PayChapterDialogM from a source view by resource id and
 * expected type, and sets them back to null on unbind.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class PayChapterDialogM_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind, and serves as the guard against a second unbind.
   */
  private PayChapterDialogM target;

  /**
   * Must run on the UI thread. A missing view or a view of the wrong type makes the lookup throw,
   * and the quoted field text names the field in the message.
   */
  @UiThread
  public PayChapterDialogM_ViewBinding(PayChapterDialogM target, View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_batch_close, "field 'mIv_batch_close'", ImageView.class);
    target.ivThanks = Utils.findRequiredViewAsType(source, R.id.iv_thanks, "field 'ivThanks'", ImageView.class);
    target.mTv_pay_balance = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance, "field 'mTv_pay_balance'", TextView.class);
    target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'tvPayContent'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.mTv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTv_pay_price'", TextView.class);
    // The resource id tv_price_currency is stored in tvCurrency, so the id and the field name
    // differ here.
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_price_currency, "field 'tvCurrency'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.cb_auto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cb_auto'", CheckBox.class);
  }

  /**
   * A second call throws IllegalStateException. Once mTv_pay_price is null, refreshPayInfo returns
   * early instead of touching the other cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayChapterDialogM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.mIv_batch_close = null;
    target.ivThanks = null;
    target.mTv_pay_balance = null;
    target.tvPayContent = null;
    target.ivLock = null;
    target.mTv_pay_price = null;
    target.tvCurrency = null;
    target.tvPay = null;
    target.cb_auto = null;
  }
}
