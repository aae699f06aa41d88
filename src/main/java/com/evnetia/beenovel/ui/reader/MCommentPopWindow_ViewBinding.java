/*
 * Connects the comment popup's fields to the views in its layout and routes btn_retry clicks to
 * clickRetry. The constructor looks up each view by id; unbind clears those fields and the retry
 * listener so the popup no longer holds the views.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;

public class MCommentPopWindow_ViewBinding implements Unbinder {
    private MCommentPopWindow target;

    private View retryButton;

    @UiThread
    public MCommentPopWindow_ViewBinding(MCommentPopWindow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // any layout change must keep these ids and classes.
        target.llCommentBg = Utils.findRequiredViewAsType(source, R.id.ll_comment_bg, "field 'llCommentBg'", LinearLayout.class);
        target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
        target.tvCmtName = Utils.findRequiredViewAsType(source, R.id.cmt_name, "field 'tvCmtName'", TextView.class);
        target.ivCommentClose = Utils.findRequiredViewAsType(source, R.id.iv_comment_close, "field 'ivCommentClose'", ImageView.class);
        target.tvCmtCount = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'tvCmtCount'", TextView.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvComment'", EasyRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_retry, "method 'clickRetry'");
        retryButton = view;
        // The debouncing listener drops clicks that come too soon after an earlier one, so fast
        // double taps start only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRetry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MCommentPopWindow target = this.target;
        // A second unbind call fails here because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCommentBg = null;
        target.flBg = null;
        target.tvCmtName = null;
        target.ivCommentClose = null;
        target.tvCmtCount = null;
        target.rvComment = null;

        // The listener is removed so that the retry button no longer refers back to the popup.
        retryButton.setOnClickListener(null);
        retryButton = null;
    }
}
