/*
 * Loads the chapter named by the intent's chapter id to show its title, then sends a report made
 * of that id, the selected reason tab's position and the typed text. A loading dialog covers the
 * send. Success shows a toast and closes the screen, while a failure dismisses the dialog and
 * shows an error chosen by code. Presenter calls start only after attachView in initData.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.BookDetailPresenter;
import app.util2.DialogUtils;
import app.util2.ToastUtils;
import contract.BookDetailView2;

/**
 * Reports a content error in one chapter: the chapter's title, a reason tab and a free text.
 */
public class ContentReportActivity extends ParentActivity implements BookDetailView2 {

    /**
     * Intent key of the reported chapter's id.
     */
    public static String EXTRA_CHAPTER_ID = "chapterId";

    @Inject
    BookDetailPresenter presenter;

    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.tl_report_type)
    TabLayout tlReportType;
    @BindView(R.id.et_feedback)
    EditText etReport;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created in initData and shown on submit. The success, error and hideLoading callbacks each
     * dismiss it.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Read from the intent in initViews. It is null when the extra is missing.
     */
    public String chapterId;

    @Override
    public void showChapterDetail(MResponse<DChapterDetail> response) {
        // Expects the response to carry a non-null data object.
        tvChapterTitle.setText(response.getData().getTitle());
    }

    @Override
    public void onFeedbackSuccess() {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.report_send_finish));
        finish();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showErrorCode(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        // Code 0 is shown as a generic network error, and every other code goes to the shared
        // handler in ParentActivity.
        if (code == 0) {
            ToastUtils.showShort(getResources().getString(R.string.network_v_error));
        } else {
            ParentActivity.handleRequestError(this, code);
        }
    }

    @Override
    public void initViews() {
        chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getString(R.string.str_report));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        loadingDialog = new LoadingProgressDialog(this);
        tvSubmit.setOnClickListener(this::onSubmitClick);
        // Uses chapterId from initViews to fetch the chapter whose title showChapterDetail fills
        // in.
        presenter.loadBookDetail(chapterId);
    }

    private void onSubmitClick(View v) {
        // The text is sent as typed, even when empty, and the dialog stays up until a reply
        // callback dismisses it.
        DialogUtils.showDialog(loadingDialog);
        // The selected reason tab's index is sent as the report type.
        presenter.submitFeedback(chapterId, tlReportType.getSelectedTabPosition(), etReport.getText().toString());
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_report;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
