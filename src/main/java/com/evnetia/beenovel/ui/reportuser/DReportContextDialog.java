/*
 * Shows a centered dialog where the user picks one of four report reasons for a book comment.
 * setupReport stores the comment, an index and an OnGridItemClickListener, and onCreate binds the
 * views, sizes the window and wires the handlers. The submit row passes the chosen reason, 1 to 4,
 * to the listener and then dismisses, while the close icon only dismisses.
 */
package com.evnetia.beenovel.ui.reportuser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;

import app.config.OnGridItemClickListener;

import app.util2.ToastUtils;
import app.util2.DialogUtils;

public class DReportContextDialog extends Dialog {
    @BindView(R.id.rl_report_item_cancel)
    RelativeLayout rl_report_item_cancel;
    @BindView(R.id.iv_report_close)
    ImageView iv_report_close;
    @BindView(R.id.feedback_option)
    RadioGroup feedback_option;

    DBookComment comment = null;
    private OnGridItemClickListener<DBookComment> listener = null;
    private int sourceIndex = -1;
    /**
     * -1 means no reason has been picked yet. Nothing resets it, so showing the same instance
     * again keeps the last reason.
     */
    private int selectedOption = -1;

    public DReportContextDialog(@NonNull Activity context) {
        super(context, R.style.Report_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_context_dialog);
        // Must come before bindListeners, which calls methods on the bound fields and would throw
        // on null views.
        ButterKnife.bind(this);
        configureWindow();

        bindListeners();
    }

    private void bindListeners() {
        feedback_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking feedback_option_item3 sets the value to 3. Any other id,
                // such as -1 when the group is cleared, keeps the previous value.
                switch (checkedId) {
                    case R.id.feedback_option_item1:
                        selectedOption = 1;
                        break;
                    case R.id.feedback_option_item2:
                        selectedOption = 2;
                        break;
                    case R.id.feedback_option_item3:
                        selectedOption = 3;
                        break;
                    case R.id.feedback_option_item4:
                        selectedOption = 4;
                        break;
                    default:
                        break;
                }
            }
        });

        iv_report_close.setOnClickListener(this :: onCloseClicked);
        rl_report_item_cancel.setOnClickListener(this :: onCancelClicked);
    }

    private void onCloseClicked(View view) {
        DialogUtils.dismissDialog(this);
    }

    /**
     * This row acts as submit: with no reason picked it shows a toast and leaves the dialog open.
     */
    private void onCancelClicked(View view) {
        if (selectedOption == -1) {
            ToastUtils.showShort(getContext().getResources().getString(R.string.report_send_null));
            return;
        }
        if (listener != null) {
            // The reason goes in the position slot and the view argument is null. sourceIndex and
            // comment stay -1 and null if setupReport was never called.
            listener.onGridItemClick(null, selectedOption, sourceIndex, comment);
        }
        DialogUtils.dismissDialog(this);
    }

    private void configureWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Can be called before or after show, because these values are read only when submit is
     * tapped.
     */
    public void setupReport(DBookComment Report, int sourceIndex, OnGridItemClickListener<DBookComment> listener) {
        this.comment = Report;
        this.sourceIndex = sourceIndex;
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
