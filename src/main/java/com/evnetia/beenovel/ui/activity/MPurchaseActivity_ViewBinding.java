/*
 * Binds the purchase screen's view fields to views found by id under the given root, in the
 * ButterKnife style. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has another type. unbind nulls the same fields and forgets the
 * target.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class MPurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private MPurchaseActivity target;

    @UiThread
    public MPurchaseActivity_ViewBinding(MPurchaseActivity target, View source) {
        this.target = target;

        target.rv_buy_show = Utils.findRequiredViewAsType(source, R.id.rv_buy_item, "field 'rv_buy_show'", RecyclerView.class);
        target.btn_purchase_line = Utils.findRequiredViewAsType(source, R.id.btn_purchase_line, "field 'btn_purchase_line'", TextView.class);
        target.rlPaymentError = Utils.findRequiredViewAsType(source, R.id.rl_payment_error, "field 'rlPaymentError'", RelativeLayout.class);
        target.tvPaymentRetry = Utils.findRequiredViewAsType(source, R.id.tv_payment_retry, "field 'tvPaymentRetry'", TextView.class);
        target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tv_product_value, "field 'tvProductValue'", TextView.class);
        target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
        target.tvUserGifts = Utils.findRequiredViewAsType(source, R.id.tv_user_gift, "field 'tvUserGifts'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MPurchaseActivity target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_buy_show = null;
        target.btn_purchase_line = null;
        target.rlPaymentError = null;
        target.tvPaymentRetry = null;
        target.tvProductValue = null;
        target.tvUserCoins = null;
        target.tvUserGifts = null;
    }
}
