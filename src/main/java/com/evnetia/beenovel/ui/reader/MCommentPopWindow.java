/*
 * Shows a book's comments in a popup whose height is the screen height minus 44dp, the status bar
 * and any visible navigation bar. The constructor injects two presenters, binds the views,
 * registers itself as their view and at once asks for the first page. Results come back through
 * showComments, showErrorCode and hideLoading. Tapping a comment either toggles its like or opens
 * a two-dialog report flow, and a successful report with code 3 removes the comment from the list.
 * A "TAG_UPDATE_COMMENT" bus event reloads the list, and release must be called to detach the
 * presenters and drop that observer.
 */
package com.evnetia.beenovel.ui.reader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.adapter.CommentListAdapter;
import com.evnetia.beenovel.ui.reportuser.DReportContextDialog;
import com.evnetia.beenovel.ui.reportuser.DReportUserDialog;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;

import app.billing.UserSession;

import app.di.ActivityComponents;
import app.di.AppComponent;

import contract.BookDetailView;
import contract.ReportView;

import app.recyclerview.decoration.ColorDividerDecoration;

import app.config.OnGridItemClickListener;
import app.config.OnItemClickListener;

import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;

import listener.EasyRefreshListener;

import app.util2.DialogUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import javax.inject.Inject;

public class MCommentPopWindow extends PopupWindow implements ReportView, BookDetailView, EasyRefreshListener {
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.ll_comment_bg)
    LinearLayout llCommentBg;
    @BindView(R.id.cmt_name)
    TextView tvCmtName;
    @BindView(R.id.iv_comment_close)
    ImageView ivCommentClose;
    @BindView(R.id.cmt_count)
    TextView tvCmtCount;
    @BindView(R.id.recyclerview)
    EasyRecyclerView rvComment;
    /**
     * Set by ReportSubmitListener when a report is sent and read by removeCommentFromList once the
     * report succeeds. It is not cleared afterwards; the next report overwrites it.
     */
    private DBookComment selectedComment = null;
    private CommentListAdapter commentAdapter;
    private LoadingProgressDialog loadingDialog;
    private DReportUserDialog reportUserDialog;
    private DReportContextDialog reportContextDialog;
    @Inject
    ReportPresenter reportPresenter;
    @Inject
    BookShelfPresenter commentPresenter;
    private Observer<Object> commentObserver;
    /**
     * Reset to 0 only when showComments gets a fresh result; nothing else in this class changes
     * it.
     */
    int loadedCount = 0;
    private String bookId;
    private Activity activity;
    /**
     * Reset to 1 on a fresh result and then incremented after every delivered batch, so after one
     * fresh load it reads 2.
     */
    int page = 1;

    public MCommentPopWindow(Activity activity, String bookId) {
        super(activity);
        // Injection must run first, because attachPresenters dereferences both @Inject presenters.
        inject(MainApplication.getInstance().getAppComponent());

        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a 2000px screen, 44dp at density 3 (132px) and a 72px status bar give 1796px; a
        // visible 126px navigation bar brings it down to 1670px.
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(44) - com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
        if (ScreenUtils.isNavigationBarVisible()) {
            height -= com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(activity);
        }
        setHeight(height);
        setOutsideTouchable(false);

        this.activity = activity;
        this.bookId = bookId;
        View view = LayoutInflater.from(activity).inflate(R.layout.read_comment_popwindow, null);
        setContentView(view);

        //初始化控件
        ButterKnife.bind(this, view);
        // Presenters are attached before setupRecyclerView, whose onRefresh call sends a request
        // whose callbacks land on this object.
        attachPresenters();
        setupRecyclerView();
        bindClickListeners();
    }

    /**
     * Skips the dialog call while the activity is finishing; showLoading uses the same guard.
     */
    private void dismissLoading() {
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    private void bindClickListeners() {
        flBg.setOnClickListener(this::onBackgroundClick);
        tvCmtCount.setOnClickListener(this::onCommentCountClick);
        ivCommentClose.setOnClickListener(this::onCloseClick);
    }

    private void attachPresenters() {
        reportPresenter.attachView(this);
        commentPresenter.attachView(this);
        commentObserver = this::onCommentUpdated;
        // observeForever is not bound to any lifecycle, so the observer and this popup stay
        // registered until release removes them.
        LiveEventBus.get("TAG_UPDATE_COMMENT").observeForever(commentObserver);
    }

    private void setupRecyclerView() {
        commentAdapter = new CommentListAdapter(activity);
        commentAdapter.setLikeListener(new CommentActionListener());
        rvComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(commentAdapter);
        rvComment.setAdapterWithProgress(commentAdapter);
        loadingDialog = new LoadingProgressDialog(activity);
        reportUserDialog = new DReportUserDialog(activity);
        reportContextDialog = new DReportContextDialog(activity);
        rvComment.setRefreshListener(this);
        // The progress view covers the list until the presenter answers through showComments or
        // showErrorCode.
        rvComment.showProgress();
        onRefresh();
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCommentCountClick(View view) {
        // Opens the full comment list for the same book; this popup is not dismissed.
        MCommentListActivity.start(activity, bookId);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCommentUpdated(Object value) {
        onRefresh();
    }

    private void inject(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    private void showLoading() {
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.showDialog(loadingDialog);
        }
    }

    /**
     * Does nothing unless a report flow has set selectedComment.
     */
    private void removeCommentFromList() {
        if (selectedComment == null) {
            return;
        }
        // Walks from the end and stops at the first match, so only the last item with the same uid
        // (compared case-insensitively) is removed.
        for (int size = commentAdapter.getCount() - 1; size >= 0; size--) {
            if (commentAdapter.getItem(size).getUid().equalsIgnoreCase(selectedComment.getUid())) {
                commentAdapter.removeAt(size);
                break;
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called when the popup is no longer needed; otherwise both presenters and the
     * forever-observer keep a reference to it.
     */
    public void release() {
        reportPresenter.detachView();
        commentPresenter.detachView();
        LiveEventBus.get("TAG_UPDATE_COMMENT").removeObserver(commentObserver);
    }

    @Override
    public void onReportSuccess(int errorCode) {
        // Only result code 3 removes the reported comment locally; every success closes the
        // loading dialog and shows the same toast.
        if (errorCode == 3) {
            removeCommentFromList();
        }
        dismissLoading();
        ToastUtils.showShort(activity.getResources().getString(R.string.report_send_finish));
    }

    @Override
    public void showErrorCode(int errorCode) {
        dismissLoading();
        // Code 1003 only shows a toast and leaves the list as it is; any other code stops the
        // refresh spinner and switches the list to its error state.
        if (errorCode == 1003) {
            ToastUtils.showShort(activity.getResources().getString(R.string.network_more_error));
        } else {
            rvComment.setRefreshing(false);
            rvComment.showError();
        }
    }

    @Override
    public void showBookDetail(MResponse<DBookBean> response) {

    }

    /**
     * Wired through the ViewBinding to the btn_retry view; it shows the progress view again and
     * repeats the first-page request.
     */
    @OnClick({R.id.btn_retry})
    public void clickRetry() {
        rvComment.showProgress();
        onRefresh();
    }

    @Override
    public void hideLoading() {
        rvComment.setRefreshing(false);
    }

    @Override
    public void showComments(DCommentListBean dCommentListBean, int errorCode, boolean z) {
        // A true flag means a fresh result: the old items are dropped, the counters are reset and
        // the header count shows the server's total. When it is false, items are appended to the
        // list.
        if (z) {
            commentAdapter.clear();
            page = 1;
            loadedCount = 0;
            tvCmtCount.setText(String.valueOf(dCommentListBean.getTotalSize()));
        }
        commentAdapter.addAll(dCommentListBean.getList());
        commentAdapter.notifyDataSetChanged();
        page += 1;
        dismissLoading();
    }

    @Override
    public void onAddToShelf(MResponse mResponse) {

    }

    /**
     * Reads the night flag from ReadSettings each time, so it should be called again after the
     * reader's mode changes.
     */
    public void applyTheme() {
        boolean isNightMode = ReadSettings.getInstance().isNightMode();
        if (isNightMode) {
            llCommentBg.setBackgroundColor(activity.getResources().getColor(R.color.black3));
            tvCmtName.setTextColor(activity.getResources().getColor(R.color.white4));
            ivCommentClose.setImageResource(R.drawable.icon_close_night);
            tvCmtCount.setTextColor(activity.getResources().getColor(R.color.white6));
            tvCmtCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_book_detail_arrow_night, 0);

            // Old dividers are cleared first so that repeated calls do not stack one divider per
            // call.
            rvComment.clearItemDecorations();
            rvComment.addItemDecoration(new ColorDividerDecoration(activity.getResources().getColor(R.color.white9), ScreenUtils.dpToPx(1)));
        } else {
            llCommentBg.setBackgroundColor(activity.getResources().getColor(com.just.agentweb.R.color.white));
            tvCmtName.setTextColor(activity.getResources().getColor(R.color.btn_txt_color));
            ivCommentClose.setImageResource(R.drawable.icon_close_black);
            tvCmtCount.setTextColor(activity.getResources().getColor(R.color.item_cate_text));
            tvCmtCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_book_detail_arrow, 0);

            rvComment.clearItemDecorations();
            rvComment.addItemDecoration(new ColorDividerDecoration(activity.getResources().getColor(R.color.border_text_color), ScreenUtils.dpToPx(1)));
        }
        commentAdapter.setNightMode(isNightMode);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Always requests with the same fixed arguments and the fresh flag true, whatever the page
        // field holds.
        commentPresenter.loadComments(bookId, 1, 1, 1, true);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        dismissLoading();
        ToastUtils.showShort(msg);
    }

    /**
     * Last step of the report flow: it remembers the comment so that onReportSuccess can remove
     * it.
     */
    private class ReportSubmitListener implements OnGridItemClickListener<DBookComment> {

        @Override
        public void onGridItemClick(View view, int reasonId, int commentAction, DBookComment comment) {
            selectedComment = comment;
            showLoading();
            reportPresenter.reportComment(commentAction, comment.getCommentId(), reasonId);
        }
    }

    private class CommentActionListener implements OnGridItemClickListener<DBookComment> {

        @Override
        public void onGridItemClick(View view, int position, int commentAction, DBookComment comment) {
            // Users who are not logged in are sent to login, and the tap does nothing else.
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(activity);
                return;
            }
            // Action 1 opens the report dialog; any other action toggles the like state using the
            // comment's current getILike value.
            if (commentAction == 1) {
                if (reportUserDialog != null) {
                    reportUserDialog.setupReport(comment, new ReportOptionListener());
                    DialogUtils.showDialog(reportUserDialog);
                }
            } else if (comment.getILike()) {
                commentPresenter.dislikeComment(comment.getCommentId());
            } else {
                commentPresenter.likeComment(comment.getCommentId());
            }
        }
    }

    /**
     * Middle step of the report flow: the chosen option and its position are handed to the context
     * dialog, which finishes through ReportSubmitListener.
     */
    private class ReportOptionListener implements OnItemClickListener<DBookComment> {

        @Override
        public void onItemClick(View view, int position, DBookComment comment) {
            if (reportContextDialog != null) {
                reportContextDialog.setupReport(comment, position, new ReportSubmitListener());
                DialogUtils.showDialog(reportContextDialog);
            }
        }
    }
}
