/*
 * Shows a full-width dialog anchored to the bottom of the screen, with three report choices and a
 * cancel row. setupReport supplies the comment and an OnItemClickListener, and onCreate binds the
 * views, positions the window and attaches the click handlers. Choosing an item passes its number,
 * 1 to 3, together with the comment to the listener and then dismisses, while cancel only
 * dismisses.
 */
package com.evnetia.beenovel.ui.reportuser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;

import app.config.OnItemClickListener;

import app.util2.DialogUtils;

public class DReportUserDialog extends Dialog {
    @BindView(R.id.rl_report_item_cancel)
    RelativeLayout rl_report_item_cancel;
    @BindView(R.id.rl_report_item1)
    RelativeLayout rl_report_item1;
    @BindView(R.id.rl_report_item2)
    RelativeLayout rl_report_item2;
    @BindView(R.id.rl_report_item3)
    RelativeLayout rl_report_item3;

    DBookComment comment = null;
    private OnItemClickListener<DBookComment> listener = null;

    public DReportUserDialog(@NonNull Activity context) {
        super(context, R.style.Report_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_user_dialog);
        // Fills the @BindView fields through DReportUserDialog_ViewBinding, and bindListeners
        // below relies on those fields being non-null.
        ButterKnife.bind(this);
        configureWindow();

        bindListeners();
    }

    private void bindListeners() {
        rl_report_item_cancel.setOnClickListener(this :: onCancelClicked);
        rl_report_item1.setOnClickListener(this :: onItem1Clicked);
        rl_report_item2.setOnClickListener(this :: onItem2Clicked);
        rl_report_item3.setOnClickListener(this :: onItem3Clicked);
    }

    private void onCancelClicked(View view) {
        DialogUtils.dismissDialog(this);
    }

    /**
     * Both the callback and the dismiss sit inside the null check. If setupReport never supplied a
     * listener, tapping an item does nothing and the dialog stays open.
     */
    private void onItem1Clicked(View view) {
        if (listener != null) {
            listener.onItemClick(null, 1, comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void onItem2Clicked(View view) {
        if (listener != null) {
            listener.onItemClick(null, 2, comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void onItem3Clicked(View view) {
        if (listener != null) {
            listener.onItemClick(null, 3, comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void configureWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // BOTTOM gravity with MATCH_PARENT width places the dialog as a sheet along the lower edge
        // of the screen, unlike the centered DReportContextDialog.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Needs a non-null listener before an item is tapped, or the three items have no effect. The
     * comment may be null and is passed to the listener unchanged.
     */
    public void setupReport(DBookComment Report, OnItemClickListener<DBookComment> listener) {
        this.comment = Report;
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        onShow();
    }
    public void onShow() {

    }
}
