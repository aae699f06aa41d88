/*
 * Shows completed books page by page through FeaturedPresenter. onRefresh requests page 1 and
 * onLoadMore requests the next page; the presenter answers through showWanBenList or showError.
 * The page counter from the base activity and lastPage together keep a page from being requested
 * twice, and a short page ends load-more. Both requests use the store gender saved in Preferences.
 */
package com.evnetia.beenovel.ui.activity;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;

import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.FeaturedPresenter;
import app.util2.Preferences;
import contract.FeaturedView;

/**
 * Paged list of completed books (store nav "wanben"). The title comes from the "title" extra.
 */
public class CompleteBookActivity extends MBaseRVActivity<DSubCategoryBean> implements FeaturedView {
    @Inject
    FeaturedPresenter presenter;

    /**
     * Last page number already requested by onLoadMore. It is 0 after a refresh, so page 2 can be
     * requested.
     */
    int lastPage = 0;

    @Override
    public void showTopicList(MResponse<DTopicList> response) {

    }

    @Override
    public void showFeaturedList(MResponse<DFeaturedBaseBean> response, int id, boolean refresh) {

    }

    @Override
    public void showError(int flag) {
        // With nothing shown, the list switches to its error view, from which onRetry reloads.
        // When books are already shown they stay, and only the base class's network error notice
        // appears.
        mRecyclerView.setRefreshing(false);
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // The view is attached before onRetry, so the first response has a view to reach.
        presenter.attachView(this);
        setupAdapter(SubCategoryAdapter.class, true, true, false);
        onRetry();
    }

    @Override
    public void showWanBenList(MResponse<List<DSubCategoryBean>> response, int id, boolean refresh) {
        List<DSubCategoryBean> list = response.getData();
        // Paging state is reset only on a refresh. Load-more pages just append.
        if (refresh) {
            adapter.clear();
            this.page = 1;
            lastPage = 0;
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        // After a refresh this makes page 2, the number onLoadMore requests next.
        this.page++;
        // A page with fewer than 15 books is the last one.
        if (list.size() < 15) {
            // For example, 15 books keep load-more on, while 14 stop it.
            adapter.stopMore();
        }
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_book;
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).getBookId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onRefresh() {
        // The gender is read on every call, so a changed setting applies to the next request.
        int SEX = Preferences.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
        presenter.loadWanBen(SEX, 1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load each page once; a repeated call for a pending page stops load-more.
        if (this.page > lastPage) {
            int SEX = Preferences.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            presenter.loadWanBen(SEX, this.page);
            // Example: after a refresh page is 2, so this requests page 2 and sets lastPage to 2.
            // Until that reply raises page to 3, further calls stop load-more.
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
