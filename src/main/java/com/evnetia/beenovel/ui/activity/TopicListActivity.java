/*
 * Shows the books of one topic, picked by the "category_id" extra, under a header item holding the
 * topic's cover. initToolbar reads the id and title; initData attaches the presenter, adds spacing
 * and loads through onRetry. Refresh and load-more call the same loadTopic with no page number,
 * and showTopicList rebuilds the whole list each time. The featured and complete-book callbacks of
 * FeaturedView do nothing here.
 */
package com.evnetia.beenovel.ui.activity;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;
import com.evnetia.beenovel.ui.adapter.TopicListAdapter;

import java.util.List;

import javax.inject.Inject;

import app.recyclerview.decoration.SpanSpacingDecoration;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.FeaturedPresenter;
import app.util2.ScreenUtils;
import contract.FeaturedView;

public class TopicListActivity extends MBaseRVActivity<DSubCategoryBean> implements FeaturedView {
    @Inject
    FeaturedPresenter presenter;

    private String title = "";
    private String categoryId = "";
    int lastLoadedPage = 0;

    @Override
    public void showTopicList(MResponse<DTopicList> response) {
        // loadTopic always returns the whole topic, so every response, including after a refresh,
        // replaces the adapter contents.
        List<DSubCategoryBean> list = response.getData().getBooks();
        // The count is taken before the header is inserted, so the 50-book threshold below counts
        // books only: 50 books give 51 items and keep load-more on, while 49 books stop it.
        int bookCount = list.size();
        // Header item carrying the list cover
        DSubCategoryBean firstBean = new DSubCategoryBean();
        // The header bean gets book id -100 and only the list cover, and is placed at position 0.
        firstBean.setBookId(-100L);
        firstBean.setCover(response.getData().getListCover());
        list.add(0, firstBean);

        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        this.page++;
        // Because lastLoadedPage is set equal to the incremented page, the next onLoadMore finds
        // the two equal and stops loading instead of requesting again.
        lastLoadedPage = this.page;
        if (bookCount < 50) {
            adapter.stopMore();
        }
    }


    @Override
    public void showError(int flag) {
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        presenter.loadTopic(categoryId);
    }


    @Override
    public void initViews() {

    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
        mRecyclerView.showRecycler();
    }

    @Override
    public void initToolbar() {
        title = getIntent().getExtras().getString("name");
        categoryId = getIntent().getExtras().getString("category_id");
        setToolbarTitle(title);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        setupAdapter(TopicListAdapter.class, true, true, false);
        // Items are spaced 14 dp apart, outer edges included, with the first-row offset set to 20
        // dp.
        SpanSpacingDecoration spacingDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(14));
        spacingDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(20));
        spacingDecoration.setIncludeEdge(true);
        mRecyclerView.addItemDecoration(spacingDecoration);
        onRetry();
    }

    @Override
    public void showFeaturedList(MResponse<DFeaturedBaseBean> response, int id, boolean refresh) {

    }

    @Override
    public void showWanBenList(MResponse<List<DSubCategoryBean>> response, int id, boolean refresh) {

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
        presenter.loadTopic(categoryId);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //it will auto load more, so just load page once
        if (this.page > lastLoadedPage) {
            presenter.loadTopic(categoryId);
            lastLoadedPage = this.page;
        } else {
            adapter.stopMore();
        }
    }
}
