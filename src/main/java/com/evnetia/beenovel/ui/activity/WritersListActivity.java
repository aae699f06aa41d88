/*
 * Shows a paged list of authors in a RecyclerView, filled by AuthorPresenter2 through the
 * AuthorView callbacks. onAppDataLoaded injects the presenter, initViews attaches this view to it,
 * and initData sets up the adapter and spacing and then starts the first load through onRetry.
 * That first load goes through presenter, so the presenter must already be injected by the time
 * initData runs. A refresh always asks for page 1. showAuthors appends the results and advances
 * page, while requestedPage stops the same page from being requested twice. onDestroy detaches the
 * presenter from both the activity and the adapter.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;
import com.evnetia.beenovel.bean.bookDetail.DAuthorListBean;
import com.evnetia.beenovel.ui.adapter.WritersListAdapter;

import contract.AuthorView;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.AuthorPresenter2;
import app.util2.ScreenUtils;

import javax.inject.Inject;

public class WritersListActivity extends MBaseRVActivity<DAuthorBean> implements AuthorView {
    @Inject
    AuthorPresenter2 presenter;
    /**
     * Highest page number already passed to loadAuthors by onLoadMore; 0 means no load-more
     * request has been made since the last refresh.
     */
    int requestedPage = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, WritersListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void showError(int page) {
        mRecyclerView.setRefreshing(false);
        // With no rows yet the full error view replaces the list; otherwise the loaded rows stay
        // and only a network error notice is shown.
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showAuthors(DAuthorListBean result, boolean isRefresh) {
        // A refresh resets page to 1 and requestedPage to 0, so the page++ below leaves page at 2,
        // the next page for onLoadMore to request.
        if (isRefresh) {
            adapter.clear();
            page = 1;
            requestedPage = 0;
        }
        adapter.addAll(result.getList());
        adapter.notifyDataSetChanged();
        page++;
        // A batch smaller than 15 is taken as the last page, so load-more stops. For example, 15
        // items keep it going and 9 items end it.
        if (result.getList().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.follow_auther));
    }

    @Override
    public void initData() {
        setupAdapter(WritersListAdapter.class, true, true, false);
        mRecyclerView.clearItemDecorations();
        SpanSpacingDecoration mSpanSpacingDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(14));
        mSpanSpacingDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(20));
        mSpanSpacingDecoration.setIncludeEdge(true);
        mRecyclerView.addItemDecoration(mSpanSpacingDecoration);
        onRetry();
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_list;
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onItemClick(int position) {
        AuthorProfileActivity.start(this, adapter.getItem(position).getUid());
    }

    @Override
    protected void onDestroy() {
        // Both references are null-checked because injection or adapter setup may not have
        // happened before the activity is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
        if (adapter != null) {
            ((WritersListAdapter) adapter).detachPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Always requests the first page; showAuthors then clears the adapter when the presenter
        // reports the result as a refresh.
        presenter.loadAuthors(1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Guards against duplicate requests. After a refresh page is 2 and requestedPage is 0, so
        // page 2 is requested and requestedPage becomes 2. If load-more fires again before the
        // result arrives, page is still 2, and stopMore is called instead. Once the result arrives
        // page becomes 3, so the next call requests page 3.
        if (page > requestedPage) {
            presenter.loadAuthors(this.page);
            requestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }

}
