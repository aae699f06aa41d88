/*
 * Shows a paged list of books for one category and opens a book's detail page when one is tapped.
 * launch packs the category name, gender and id into the intent; initToolbar reads those extras
 * and initViews copies them into fields, so initToolbar must run first. initData attaches the
 * presenter and starts the first load through onRetry, and the presenter answers through
 * showSubCategoryList, showError and complete. Paging state is the inherited page counter plus
 * lastLoadedPage, which stops a page from being requested twice.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;

import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.SubCategoryPresenter;
import contract.SubCategoryView;

public class SubCategoryActivity extends MBaseRVActivity<DSubCategoryBean> implements SubCategoryView {
    @Inject
    SubCategoryPresenter presenter;

    private int pageIndex = 0;

    public String title = "";
    public String subtitle= "";
    public String gender = "";
    public String sortOrder = "";
    public long categoryId = 0;
    private String categoryName;

    Bundle arguments;
    int lastLoadedPage = 0;

    public static void launch(Context from, String categoryName, long categoryCode, int SEX) {
        Intent subCateIntent = new Intent(from, SubCategoryActivity.class);
        Bundle subCateArgs = new Bundle();
        subCateArgs.putString("name", categoryName);
        subCateArgs.putInt("gender", SEX);
        subCateArgs.putLong("category_id", categoryCode);
        subCateIntent.putExtras(subCateArgs);
        from.startActivity(subCateIntent);
    }

    @Override
    public void showError(int flag) {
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
        title = categoryName;
        gender = String.format("%d", arguments.getInt("gender"));
        sortOrder = "new";
        categoryId = arguments.getLong("category_id");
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
    public void showSubCategoryList(MResponse<List<DSubCategoryBean>> response, boolean refresh) {
        // A refresh restarts paging: page is set to 1 and then incremented below, so after a
        // refresh page is 2 and lastLoadedPage is 0, and the next load-more asks for page 2.
        if (refresh) {
            adapter.clear();
            this.page = 1;
            lastLoadedPage = 0;
        }
        adapter.addAll(response.getData());
        adapter.notifyDataSetChanged();
        this.page++;
        // A page with fewer than 15 books is taken as the last one, so further load-more is
        // stopped.
        if (response.getData().size() < 15) {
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
        return R.layout.activity_sub_category_list;
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, adapter.getItem(position).getBookId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void onRefresh() {
        presenter.loadSubCategories(categoryId, 1);
    }

    /**
     * Example: after the first page, page is 2 and lastLoadedPage is 0, so page 2 is requested and
     * lastLoadedPage becomes 2; if load-more fires again before that reply raises page to 3, the
     * check fails and loading stops.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //it will auto load more, so just load page once
        if (this.page > lastLoadedPage) {
            presenter.loadSubCategories(categoryId, this.page);
            lastLoadedPage = this.page;
        } else {
            adapter.stopMore();
        }
    }
}
