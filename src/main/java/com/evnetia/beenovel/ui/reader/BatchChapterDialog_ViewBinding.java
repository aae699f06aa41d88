/*
 * Connects BatchChapterDialog's view fields to the views in its layout for ButterKnife. The
 * constructor looks up each id under the source view and assigns it with a type check, and unbind
 * clears every field again.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class BatchChapterDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private BatchChapterDialog target;

  @UiThread
  public BatchChapterDialog_ViewBinding(BatchChapterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mIv_batch_close = Utils.findRequiredViewAsType(source, R.id.iv_batch_close, "field 'mIv_batch_close'", ImageView.class);
    target.mTv_batch_item_price_o = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_price_o, "field 'mTv_batch_item_price_o'", TextView.class);
    target.mTv_batch_item_balance = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_balance, "field 'mTv_batch_item_balance'", TextView.class);
    target.mTv_batch_item_balance_o = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_balance_o, "field 'mTv_batch_item_balance_o'", TextView.class);
    target.tv_batch_item_price_z = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_price_z, "field 'tv_batch_item_price_z'", TextView.class);
    target.tv_batch_item_price_z_currency = Utils.findRequiredViewAsType(source, R.id.tv_batch_item_price_z_currency, "field 'tv_batch_item_price_z_currency'", TextView.class);
    target.ll_batch_des = Utils.findRequiredViewAsType(source, R.id.ll_batch_des, "field 'll_batch_des'", LinearLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_batch_pay = Utils.findRequiredViewAsType(source, R.id.tv_batch_pay, "field 'tv_batch_pay'", TextView.class);
    target.tvEmptyLayout = Utils.findRequiredViewAsType(source, R.id.tv_empty_download, "field 'tvEmptyLayout'", TextView.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_batch_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.rl_start_sub = Utils.findRequiredViewAsType(source, R.id.rl_start_sub, "field 'rl_start_sub'", RelativeLayout.class);
    target.cb_auto_download = Utils.findRequiredViewAsType(source, R.id.cb_auto_download, "field 'cb_auto_download'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChapterDialog target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the dialog keeps no view references; calling its view methods afterwards would
    // hit null fields.
    target.rlContent = null;
    target.rlBg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.mIv_batch_close = null;
    target.mTv_batch_item_price_o = null;
    target.mTv_batch_item_balance = null;
    target.mTv_batch_item_balance_o = null;
    target.tv_batch_item_price_z = null;
    target.tv_batch_item_price_z_currency = null;
    target.ll_batch_des = null;
    target.pb_loading = null;
    target.tv_batch_pay = null;
    target.tvEmptyLayout = null;
    target.mRvBg = null;
    target.rl_start_sub = null;
    target.cb_auto_download = null;
  }
}
