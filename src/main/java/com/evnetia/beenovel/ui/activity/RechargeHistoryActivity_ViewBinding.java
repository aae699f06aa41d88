/*
 * Links the wallet screen's five views from the inflated layout to the activity's fields, and
 * clears them again on unbind. Each lookup is required, so a view that is missing or of the wrong
 * type makes binding fail at once instead of leaving a null field.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
    private RechargeHistoryActivity target;

    /**
     * Runs on the UI thread and needs the activity's content view as source.
     */
    @UiThread
    public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerHistory, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.history_tab, "field 'mTabLayout'", TabLayout.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
        target.tvRechargeGo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_go, "field 'tvRechargeGo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeHistoryActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.tv_balance = null;
        target.tv_bean = null;
        target.tvRechargeGo = null;
    }
}
