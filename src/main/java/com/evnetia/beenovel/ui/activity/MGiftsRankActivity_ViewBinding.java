/*
 * Connects MGiftsRankActivity's annotated fields to views in the inflated layout and routes taps
 * on tv_send_gifts to openSendGiftDialog. The constructor resolves each id in source, failing with
 * an exception that names the field if a view is absent or of the wrong type. unbind reverses
 * this: it nulls every field, drops the click listener and refuses a second call.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

public class MGiftsRankActivity_ViewBinding implements Unbinder {
    private MGiftsRankActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View sendGiftsView;

    @UiThread
    public MGiftsRankActivity_ViewBinding(MGiftsRankActivity target, View source) {
        this.target = target;

        target.tblFans =
                Utils.findRequiredViewAsType(source, R.id.tbl_fans, "field 'tblFans'",
                        TabLayout.class);
        target.vpFans =
                Utils.findRequiredViewAsType(source, R.id.vp_fans, "field 'vpFans'",
                        ViewPager.class);
        target.appBarLayout =
                Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'",
                        AppBarLayout.class);
        target.tvMeRank =
                Utils.findRequiredViewAsType(source, R.id.tv_me_rank, "field 'tvMeRank'",
                        TextView.class);
        target.tvMeName =
                Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'",
                        TextView.class);
        target.ivMePic =
                Utils.findRequiredViewAsType(source, R.id.iv_me_photo, "field 'ivMePic'",
                        ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_gifts, "method 'openSendGiftDialog'");
        sendGiftsView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens the dialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSendGiftDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind fail with the exception below instead of
        // touching released views.
        MGiftsRankActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tblFans = null;
        target.vpFans = null;
        target.appBarLayout = null;
        target.tvMeRank = null;
        target.tvMeName = null;
        target.ivMePic = null;

        sendGiftsView.setOnClickListener(null);
        sendGiftsView = null;
    }
}
