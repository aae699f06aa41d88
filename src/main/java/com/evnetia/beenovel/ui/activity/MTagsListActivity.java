/*
 * Lists books for a tag or category in a paged recycler view, loading each page through
 * TagListPresenter. The category id, name and gender come from intent extras read in initToolbar
 * and initViews. initData attaches the presenter, sets up the adapter and starts the first load.
 * showTagList appends each page and advances page, and lastRequestedPage keeps onLoadMore from
 * requesting the same page twice.
 */
package com.evnetia.beenovel.ui.activity;

import android.os.Bundle;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.TagListPresenter;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookDetail.DTagListBean;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;

import javax.inject.Inject;

import contract.SubCategoryView2;

public class MTagsListActivity extends MBaseRVActivity<DSubCategoryBean> implements SubCategoryView2 {


    private int startPage = 0;

  
    public String categoryTitle = "";
    public String categoryKey = "";
    public String gender = "";
    public String sortType = "";
    Bundle arguments;
    private String categoryId = "";
    private String categoryName;
    /**
     * Last page requested by onLoadMore; a refresh resets it to 0.
     */
    int lastRequestedPage = 0;

    @Inject
    TagListPresenter presenter;


    @Override
    public void showError(int i) {
        // With an empty list the full error view is shown; otherwise the loaded items stay and
        // only a network error notice appears.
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
        // Reads arguments and categoryName, which initToolbar sets, so initToolbar must run first.
        // getInt returns 0 when no gender extra is present.
        categoryTitle = categoryName;
        gender = String.format("%d", arguments.getInt("gender"));
        sortType = "new";
        categoryId = arguments.getString("category_id");
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        arguments = getIntent().getExtras();
        categoryName = arguments.getString("name");
        setToolbarTitle(categoryName);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        setupAdapter(SubCategoryAdapter.class, true, true, false);
        mRecyclerView.clearItemDecorations();
        onRetry();
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_category_list;
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, "" + adapter.getItem(position).getBookId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        var bindPresener =
                presenter;
        if (bindPresener != null)
            bindPresener.detachView();
    }



    @Override
    public void onRefresh() {

        // A refresh always asks for page 1.
        presenter.loadTags(categoryId,1);

    }

    @Override
    public void showTagList(MResponse<DTagListBean> DBookListBean, boolean isRefresh) {


        // A refresh resets paging: page becomes 1, and the increment below turns it into 2, the
        // next page to load.
        if (isRefresh) {
            adapter.clear();
            page =1;
            lastRequestedPage = 0;
        }

        adapter.addAll(DBookListBean.getData().getBookList());
        adapter.notifyDataSetChanged();
        page =page+1;

        // A short page is taken as the last one: 15 items leave load-more on, while 10 stop it.
        if (DBookListBean.getData().getBookList().size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after a refresh, page is 2 and lastRequestedPage is 0, so page 2 is requested
        // and recorded. If load-more fires again before that page arrives, page is still 2, and
        // load-more is stopped instead.
        if (page > lastRequestedPage) {
            presenter.loadTags(categoryId,page);
            lastRequestedPage = page;

        } else {
            adapter.stopMore();
        }
    }
}
