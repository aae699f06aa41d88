/*
 * Sends the typed feedback text through FeedbackPresenter once it holds a non-blank character, and
 * shows a loading dialog until the reply arrives. onFeedbackSent shows a success toast and closes
 * the screen, while showError dismisses the dialog and reports the failure by code. The presenter
 * is attached in initData before the submit listener is set, and detached in onDestroy.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.FeedbackPresenter;
import app.util2.DialogUtils;
import app.util2.ToastUtils;
import contract.FeedbackView;

/**
 * Settings → Feedback: one text box and a submit button.
 */
public class FeedBackActivity extends ParentActivity implements FeedbackView {

    @Inject
    FeedbackPresenter presenter;

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Made in initData and shown only when a request is sent. Both reply callbacks dismiss it.
     */
    private LoadingProgressDialog loadingDialog;

    @Override
    public void onFeedbackSent() {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.feedback_send_succ));
        finish();
    }

    /**
     * Does nothing; onFeedbackSent and showError close the dialog.
     */
    @Override
    public void complete() {
    }

    @Override
    public void showError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        // Code 0 shows a generic network error toast, and any other code is passed to
        // ParentActivity.handleRequestError.
        if (code == 0) {
            ToastUtils.showShort(getResources().getString(R.string.network_v_error));
        } else {
            ParentActivity.handleRequestError(this, code);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getString(R.string.str_feedback));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        loadingDialog = new LoadingProgressDialog(this);
        tvSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
        if (et_feedback.getText().toString().trim().length() > 0) {
            DialogUtils.showDialog(loadingDialog);
            presenter.sendFeedback(et_feedback.getText().toString());
        } else {
            // Blank input sends nothing and shows no dialog, only a hint toast.
            ToastUtils.showShort(getString(R.string.content_des_msg));
        }
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
