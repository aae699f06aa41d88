/*
 * Shows a paged book list for one of two featured feeds, chosen by the "type" extra, with a
 * countdown to the offer's expiry. initViews stores the type and initToolbar sets the title from
 * the extras; initData attaches the presenter, installs the adapter and starts loading through
 * onRetry. onRefresh and onLoadMore pick loadJingXuan or loadXianMian from the type and the stored
 * store gender, and the presenter answers in showFeaturedList. page and lastPage stop a page from
 * being requested twice.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;
import com.evnetia.beenovel.view.countdownview.CountdownView;

import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.FeaturedPresenter;
import app.util2.Preferences;
import contract.FeaturedView;

public class TopFreeLimitedActivity extends MBaseRVActivity<DSubCategoryBean> implements FeaturedView {
    @Inject
    FeaturedPresenter presenter;
    @BindView(R.id.ll_container_free)
    LinearLayout ll_container_free;
    @BindView(R.id.txt_free)
    TextView txt_free;
    @BindView(R.id.count_down_view)
    CountdownView count_down_view;
    public long categoryId = 0;

    int lastPage = 0;
    String type = "";

    @Override
    public void showTopicList(MResponse<DTopicList> response) {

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
        type = getIntent().getExtras().getString("type");


    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getIntent().getExtras().getString("title"));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        setupAdapter(SubCategoryAdapter.class, true, true, false);
        onRetry();
    }

    @Override
    public void showFeaturedList(MResponse<DFeaturedBaseBean> response, int id, boolean refresh) {
        List<DSubCategoryBean> list = response.getData().getBooks();
        // Only a refresh resets paging and restarts the countdown; later pages just append. After
        // a refresh page ends at 2 and lastPage at 0, so the next load-more fetches page 2.
        if (refresh) {
            adapter.clear();
            this.page = 1;
            lastPage = 0;
            try{
                // Count down until the expiry timestamp
                long lStartTme = response.getData().getExpireTimestamp();
                // Example: an expiry 90,000 ms after now starts a 90-second countdown and shows it
                // with its label; an expiry already past hides both.
                long countDownTime = lStartTme - System.currentTimeMillis();
                if(countDownTime > 0){
                    count_down_view.start(countDownTime);
                    count_down_view.setVisibility(View.VISIBLE);
                    txt_free.setVisibility(View.VISIBLE);
                }else{
                    count_down_view.setVisibility(View.GONE);
                    txt_free.setVisibility(View.GONE);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        this.page++;
        // Fewer than 15 books marks the last page and stops further load-more.
        if (list.size() < 15) {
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
        return R.layout.activity_free_limited_list;
    }


    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).getBookId()));
    }


    @Override
    public void showWanBenList(MResponse<List<DSubCategoryBean>> response, int id, boolean refresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }


    @Override
    public void onRefresh() {

        int SEX = Preferences.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
        if (type.equalsIgnoreCase("jingxuan"))
            presenter.loadJingXuan(SEX, 1);
        else if (type.equalsIgnoreCase("xianmian")) {
            presenter.loadXianMian(SEX, 1);
        }

    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //it will auto load more, so just load page once
        if (this.page > lastPage) {

            int SEX = Preferences.getInstance().getInt("DEFAULT_BOOK_STORE_GENDER");
            if (type.equalsIgnoreCase("jingxuan"))
                presenter.loadJingXuan(SEX, this.page);
            else if (type.equalsIgnoreCase("xianmian")) {
                presenter.loadXianMian(SEX, this.page);
            }

            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
