/*
 * Shows the paged comment list for one book, sorted by hot or by newest, and supports liking and
 * reporting comments. BookShelfPresenter loads pages into showComments, which keeps page and
 * lastLoadedPage so that onLoadMore requests each page only once; refresh, sort changes and the
 * TAG_UPDATE_COMMENT event all restart from page 1. Reporting goes through two dialogs, and the
 * submit step stores selectedComment before calling ReportPresenter, so onReportSuccess can remove
 * that author's comments. Both presenters are attached in initViews and detached in onDestroy.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;
import com.evnetia.beenovel.ui.adapter.CommentListAdapter;
import com.evnetia.beenovel.ui.reportuser.DReportContextDialog;
import com.evnetia.beenovel.ui.reportuser.DReportUserDialog;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.billing.UserSession;
import app.config.ApiCode;
import app.config.OnGridItemClickListener;
import app.config.OnItemClickListener;
import contract.BookDetailView;
import contract.ReportView;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;
import app.recyclerview.decoration.ColorDividerDecoration;
import app.util2.DialogUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import javax.inject.Inject;

public class MCommentListActivity extends MBaseRVActivity<DBookComment> implements BookDetailView, ReportView {

    public String bookId;

    public static String KEY_BOOK_ID = "bookId";

    public static void start(Context context, String bookId) {
        // bookId must be non-null; an empty id opens nothing.
        if (bookId.isEmpty()) return;
        Intent starter = new Intent(context, MCommentListActivity.class);
        starter.putExtra(KEY_BOOK_ID, bookId);
        context.startActivity(starter);
    }

    @Inject
    BookShelfPresenter commentPresenter;
    @Inject
    ReportPresenter reportPresenter;
    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.radio_comment)
    RadioGroup radio_comment;
    @BindView(R.id.radio_sort_hot)
    RadioButton radio_sort_hot;
    @BindView(R.id.radio_sort_new)
    RadioButton radio_sort_new;

    /**
     * Highest page number already requested by onLoadMore; 0 means only the first page has been
     * loaded. sortType is passed to the presenter as 0 for hot and 1 for newest, as set in
     * onSortChanged.
     */
    int lastLoadedPage = 0;
    int sortType = 0;
    private DReportContextDialog reportContextDialog;
    private DReportUserDialog reportUserDialog;
    @BindView(R.id.btnPostComment)
    Button btnPostComment;
    private LoadingProgressDialog loadingDialog;

    private void onPostCommentClick(View v) {
        // A logged-out user is sent to login instead of the post-comment screen.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }
        PostCommentActivity.start(this, bookId);
    }

    private void onSortChanged(RadioGroup group, int checkedId) {
        // Each change of the sort group reloads from page 1 with the new sortType; ids other than
        // the two buttons are ignored.
        switch (checkedId) {
            case R.id.radio_sort_hot:
                radio_sort_hot.setChecked(true);
                sortType = 0;
                loadData();
                break;

            case R.id.radio_sort_new:
                radio_sort_new.setChecked(true);
                sortType = 1;
                loadData();
                break;
        }
    }

    private void onCommentUpdated(Object event) {
        // Observed through LiveEventBus with this activity as lifecycle owner; it reloads the
        // first page.
        onRefresh();
    }


    @Override
    public void initViews() {
        commentPresenter.attachView(this);
        reportPresenter.attachView(this);
        this.loadingDialog = new LoadingProgressDialog(this);

        this.reportUserDialog = new DReportUserDialog(this);
        this.reportContextDialog = new DReportContextDialog(this);
        btnPostComment.setOnClickListener(this::onPostCommentClick);

        radio_comment.setOnCheckedChangeListener(this::onSortChanged);
        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, this::onCommentUpdated);

        setupAdapter(CommentListAdapter.class, true, true, false);
        // Replaces the list's existing decorations with a 1 dp divider. CommentListAdapter reports
        // like and report taps to CommentItemListener.
        mRecyclerView.clearItemDecorations();
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(getResources().getColor(R.color.border_text_color), ScreenUtils.dpToPx(1)));
        ((CommentListAdapter) adapter).setLikeListener(new CommentItemListener());
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    protected void loadData() {
        // Switches the list to its progress view and requests page 1 with the current sort;
        // onLoadMore's call shows that the second argument is the page number.
        mRecyclerView.showProgress();
        commentPresenter.loadComments(bookId, 1, sortType, 1, true);
    }

    @Override
    public void initData() {
        // bookId comes only from the intent extra that start sets.
        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        loadData();
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.comment_list_name));
    }


    /**
     * Trace: a reset response sets page to 1 and lastLoadedPage to 0, appends the items and
     * advances page to 2; onLoadMore then requests page 2 and records it. A page with fewer than
     * 15 items counts as the last one and stops load-more. The count text shows the server's
     * total, not the adapter size.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showComments(DCommentListBean response, int sort, boolean resetList) {
        if (resetList) {
            adapter.clear();
            page = 1;
            lastLoadedPage = 0;
        }
        adapter.addAll(response.getList());
        adapter.notifyDataSetChanged();
        page++;

        if (response.getList().size() < 15L) {
            adapter.stopMore();
        }
        cmt_count.setText(String.valueOf(response.getTotalSize()));
        mRecyclerView.setRefreshing(false);
        if (loadingDialog != null) {
            DialogUtils.dismiss(loadingDialog);
        }

    }

    @Override
    public void onItemClick(int pageIndex) {

    }

    @Override
    public void onDestroy() {
        // Detaches the presenters and dismisses and drops the dialogs before super.onDestroy; the
        // null checks cover presenters that were never injected.
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (reportPresenter != null) {
            reportPresenter.detachView();
        }
        if (loadingDialog != null) {
            DialogUtils.dismiss(loadingDialog);
            loadingDialog = null;
        }
        DialogUtils.dismiss(reportUserDialog);
        reportUserDialog = null;
        DialogUtils.dismiss(reportContextDialog);
        reportContextDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Same request as loadData, but without switching the list to its progress view;
        // showComments or hideLoading clears the refresh indicator.
        commentPresenter.loadComments(bookId, 1, sortType, 1, true);
    }

    @Override
    public void showErrorMessage(int code, String str) {
        dismissLoading();

        ToastUtils.showLong(str);
    }

    /**
     * 滑动加载
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Requests page only when it is above the last page requested, so repeated load-more calls
        // before a response do not fetch the same page twice. With page 2 and lastLoadedPage 2,
        // for example, load-more stops instead. showComments then advances page, which allows the
        // next request.
        if (page > lastLoadedPage) {
            commentPresenter.loadComments(bookId, page, sortType, 1, false);
            lastLoadedPage = page;
        } else {
            adapter.stopMore();
        }
    }




    /*Report User*/


    class CommentItemListener implements OnGridItemClickListener<DBookComment> {
        @Override
        public void onGridItemClick(View view, int position, int type, DBookComment data) {
            // Both reporting and liking require login. Type 1 opens the report-user dialog for the
            // comment; any other type toggles the like and unlikes when getILike is already true.
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(MCommentListActivity.this);
                return;
            }
            if (type == 1) {

                if (reportUserDialog != null) {
                    reportUserDialog.setupReport(data, new ReportDialogListener());
                    DialogUtils.show(reportUserDialog);
                }
            } else {
                if (data.getILike()) {
                    commentPresenter.dislikeComment(data.getCommentId());
                } else {
                    commentPresenter.likeComment(data.getCommentId());
                }
            }
        }
    }


    @Override
    public void showBookDetail(MResponse<DBookBean> response) {

    }

    @Override
    public void onAddToShelf(MResponse response) {

    }

    @Override
    public void showErrorCode(int errorCode) {
        dismissLoading();
        // NETWORK_MORE_ERROR shows only a toast. Other errors show the list's error view when it
        // is empty, and otherwise the base activity's network error, so comments already loaded
        // stay visible.
        if (errorCode == ApiCode.NETWORK_MORE_ERROR) {
            ToastUtils.showLong(getString(R.string.network_more_error));
        } else {
            if (adapter.getCount() == 0) {
                mRecyclerView.showError();
            } else {
                this.showNetworkError();
            }
        }
    }


    public void showLoading() {
        // Both loading helpers leave the dialog alone once the activity is finishing.
        if (!isFinishing()) {
            DialogUtils.show(loadingDialog);
        }
    }

    public void dismissLoading() {
        if (!isFinishing()) {
            DialogUtils.dismiss(loadingDialog);
        }
    }

    /**
     * The comment whose report was last submitted, set in ReportSubmitListener before the request
     * so onReportSuccess knows whose comments to remove.
     */
    private DBookComment selectedComment = null;

    @Override
    public void onReportSuccess(int commentId) {

        // Only the value 3 removes comments; other values just close the dialog and show the
        // toast.
        if (commentId == 3) {
            removeOwnComments();
        }
        dismissLoading();
        ToastUtils.showLong(getString(R.string.report_send_finish));
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void removeOwnComments() {

        if (selectedComment == null) return;
        // Walks backwards so removeAt does not shift indexes still to be visited: removing index 3
        // of items 0 to 4 leaves 0 to 2 in place. Authors are matched by uid, ignoring case. The
        // count then shows the adapter size rather than the server total.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            if (adapter.getItem(i).getUid().equalsIgnoreCase(selectedComment.getUid())) {
                adapter.removeAt(i);
            }
        }
        adapter.notifyDataSetChanged();
        cmt_count.setText("" + adapter.getCount());
    }


    class ReportDialogListener implements OnItemClickListener<DBookComment> {
        @Override
        public void onItemClick(View view, int position, DBookComment data) {
            // Passes the position and the comment on to the content dialog, whose submit comes
            // back through ReportSubmitListener.
            if (reportContextDialog != null) {
                reportContextDialog.setupReport(data, position, new ReportSubmitListener());
                DialogUtils.show(reportContextDialog);
            }
        }
    }


    class ReportSubmitListener implements OnGridItemClickListener<DBookComment> {
        @Override
        public void onGridItemClick(View view, int position, int report, DBookComment comment) {
            // Stores the comment first because onReportSuccess reads it; the report type chosen in
            // the dialog arrives as report.
            selectedComment = comment;
            showLoading();
            reportPresenter.reportComment(report, comment.getCommentId(), position);
        }
    }
}
