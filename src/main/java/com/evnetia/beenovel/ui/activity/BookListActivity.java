/*
 * Shows a list of books for one category, taking the title and category code from the launching
 * intent. Once injection has run, the presenter is attached and initData sets up the adapter and
 * spacing. initData then calls onRetry, which shows progress and asks the presenter for page 1 of
 * the category. The presenter answers through showHomeMore, showError or complete. Tapping an item
 * opens that book's detail page, and the presenter is detached in onDestroy.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.HomeMorePresenter;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.ScreenUtils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.homeData.DHomeMoreBean;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;

import javax.inject.Inject;

import contract.BookListView;

public class BookListActivity extends MBaseRVActivity<DSubCategoryBean> implements BookListView {

    /**
     * Set from the "code" extra in initToolbar and sent with every load; it is null when the extra
     * was absent.
     */
    String categoryCode;

    @Inject
    HomeMorePresenter presenter;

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
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        categoryCode=getIntent().getStringExtra("code");
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        setupAdapter(SubCategoryAdapter.class, true, false, false);
        // Existing decorations are cleared first so that setup adds exactly one spacing
        // decoration.
        mRecyclerView.clearItemDecorations();
        // Cells are 14 dp apart. The first row gets an extra 20 dp offset, and edges are included
        // in the spacing.
        SpanSpacingDecoration spanSpacingDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(14));
        spanSpacingDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(20));
        spanSpacingDecoration.setIncludeEdge(true);
        mRecyclerView.addItemDecoration(spanSpacingDecoration);
        onRetry();
    }


    @Override
    public void showError(int code) {
        mRecyclerView.setRefreshing(false);
        mRecyclerView.showError();
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the adapter's current range are ignored, for example a click delivered
        // after a reload shrank the list.
        if (position >= 0 && position < adapter.getCount()) {
            BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).getBookId()));
        }
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }




    /**
     * Both extras are read back in initToolbar; without "code", loads go out with a null category.
     */
    public static void start(Context context, String title, String code) {
        context.startActivity(new Intent(context, BookListActivity.class)
        .putExtra("title",title)
        .putExtra("code",code));
    }

    @Override
    public void onRefresh() {
                // Always asks for page 1, because showHomeMore replaces the list instead of
                // appending to it.
                presenter.loadMore(categoryCode,1);
    }


    @Override
    public void showHomeMore(DHomeMoreBean data, boolean isRefresh) {
        // A non-empty title from the server overrides the one passed in the intent.
        if (!TextUtils.isEmpty(data.getTitle())) {
            setToolbarTitle(data.getTitle());
        }
        // Clearing before addAll makes each response replace the whole list. stopMore then ends
        // load-more, since only a single page is fetched.
        adapter.clear();
        adapter.addAll(data.getBooks());
        adapter.notifyDataSetChanged();
        adapter.stopMore();
    }
}
