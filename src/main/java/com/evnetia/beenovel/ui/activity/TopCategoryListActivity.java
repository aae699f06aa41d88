/*
 * Shows the top-level categories in a two-column grid and opens SubCategoryActivity for the one
 * tapped. The presenter is attached in initViews; initData sets up the adapter and grid, then
 * fetches page 1 through onRetry, and refresh fetches page 1 again. Each response replaces the
 * whole list.
 */
package com.evnetia.beenovel.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.ui.adapter.TopCateListAdapter;

import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.CategoryPresenter;
import contract.CategoryView;

public class TopCategoryListActivity extends MBaseRVActivity<DCategoryBean> implements CategoryView {
    @Inject
    CategoryPresenter presenter;


    @Override
    public void showError(int flag) {
        mRecyclerView.showError();
        ParentActivity.handleRequestError(context, flag);
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        presenter.loadCategories(1);
    }


    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.gender_home_title));
    }

    @Override
    public void initData() {
        setupAdapter(TopCateListAdapter.class, true, false, false);
        // Set after setupAdapter, so the two-per-row grid is the layout manager in effect.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.clearItemDecorations();
        onRetry();
    }


    @Override
    public void showCategoryList(MResponse<List<DCategoryBean>> response, int id) {
        // Clearing first makes a refresh replace the list rather than append to it, so the list
        // holds only the latest response.
        adapter.clear();
        adapter.addAll(response.getData());
        adapter.notifyDataSetChanged();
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
        return R.layout.activity_top_cate_list;
    }


    @Override
    public void onItemClick(int position) {
        DCategoryBean cate = adapter.getItem(position);
        SubCategoryActivity.launch(context, cate.getTitle(), cate.getId(), 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }


    @Override
    public void onRefresh() {
        presenter.loadCategories(1);
    }
}
