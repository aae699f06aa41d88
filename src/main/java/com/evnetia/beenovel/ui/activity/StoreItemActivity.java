/*
 * Shows one store section, named by the "code" extra, as a paged list with pull-to-refresh,
 * fetched through the injected HomePresenter. requestPage asks presenter.loadHomeTab for a page,
 * and the result comes back in showHomeModules. That method clears the adapter for the first page,
 * appends the items, and then either advances currentPage or stops the load-more footer. The
 * fields loading, currentPage and lastLoadedPage are shared between these callbacks and the
 * adapter's load-more trigger, so load-more is skipped while a request runs and asks only for a
 * page not yet loaded. Paging ends after pageLimit pages or when the server reports there are no
 * more.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;

import app.adapter2.HomeSectionAdapter;
import app.di.ActivityComponents;
import app.di.AppComponent;
import item.BaseItem;
import app.presenter.HomePresenter;
import app.util2.Logger;
import contract.HomeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreItemActivity extends ParentActivity implements HomeView,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Inject
    HomePresenter presenter;
    HomeSectionAdapter adapter;
    List<BaseItem> bookList;
    String bookCode;

    /**
     * The title extra sets the toolbar title in initToolbar, and code is the section key that
     * initViews passes to every page request.
     */
    public static void start(Context context, String title, String key) {
        context.startActivity(new Intent(context, StoreItemActivity.class)
                .putExtra("title", title)
                .putExtra("code", key));
    }


    private long lastRequestTime = 0;
    /**
     * Starts as true and is set again by requestPage. It is cleared by hideLoading, showError and
     * onTabLoadFailed, and the load-more trigger does nothing while it is true.
     */
    private boolean loading = true;
    private boolean hasNextPage = false;
    /**
     * lastLoadedPage is the last page appended after the first, and currentPage is the next page
     * to request. Load-more requests a page only while currentPage is greater than lastLoadedPage.
     */
    private int lastLoadedPage = 0;
    private int currentPage = 0;
    /**
     * Paging limit. A first result leaves currentPage at 2, page 2 leaves it at 3, and page 3
     * fails the 3 < 3 test, so at most three pages are shown.
     */
    private final int pageLimit = 3;

    @Override
    public void showHomeModules(List<DHomeLayoutBean> result, final boolean isInitial, boolean hasMore) {
        swipeRefreshLayout.setRefreshing(false);
        // A first-page result counts as page 1; later pages use currentPage before it advances.
        hasNextPage = (isInitial ? 1 : currentPage) < pageLimit && hasMore;
        // A null result still updates hasNextPage but leaves the list and the state view as they
        // are.
        if (result == null)
            return;
        switchStateView(2);
        // A first page replaces the list, and lastLoadedPage goes back to 0 so that the next
        // load-more asks for page 2.
        if (isInitial) {
            currentPage = 1;
            lastLoadedPage = 0;
            adapter.clear();
        } else {
            lastLoadedPage = currentPage;
        }
        List<BaseItem> items = presenter.toLayoutItems(result);
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        if (!hasNextPage) {
            adapter.stopMore();
            return;
        }
        currentPage++;
        Logger.logDebug("GEventManger", "Store Completed  " + bookCode);
    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * A failed first page switches the whole screen's state view. A failed later page only pauses
     * the footer, and tapping the error view retries that page.
     */
    @Override
    public void onTabLoadFailed(boolean isFirstPage) {
        swipeRefreshLayout.setRefreshing(false);
        if (isFirstPage) {
            switchStateView(1);
        } else {
            adapter.pauseMore();
        }
        loading = false;
    }

    @Override
    public void showHomeBooks(List<DHomeBook> books) {

    }
    @Override
    public void showError(int errorCode) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void showAppLinkBook(MResponse<DPBookData> response) {

    }

    @Override
    public void onTokenValid() {

    }

    /**
     * Resets the state view and reloads from page 1; initData also calls it for the first load.
     */
    @Override
    protected void onRetry() {
        switchStateView(0);
        onRefresh();
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        bookCode = getIntent().getStringExtra("code");
        bookList = new ArrayList<BaseItem>();
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HomeSectionAdapter(this, null);
        recyclerView.setAdapter(adapter);
        // The load-more footer asks for the next page only when no request is running.
        adapter.setMoreView(R.layout.common_more_view, () -> { if (!loading) loadNextPage(); });
        adapter.setNoMoreView(R.layout.common_nomore_space_view);
        // Tapping the error footer goes through loadNextPage again, without checking loading.
        adapter.setErrorView(R.layout.common_error_view).setOnClickListener(view -> onErrorRetryClick(view));
        swipeRefreshLayout.setOnRefreshListener(this);
        lastRequestTime = System.currentTimeMillis();
        onRetry();
    }

    @Override
    public void showHomeHeader(MResponse<DHomeHeaderData> response, int index) {

    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_item;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    private void onRefreshRequested(){
        requestPage(1);
    }

    private void onErrorRetryClick(View view){
        loadNextPage();
    }

    /**
     * The footer is resumed first. If currentPage has not moved past lastLoadedPage, there is
     * nothing new to load and the footer is stopped again.
     */
    public void loadNextPage() {
        adapter.resumeMore();
        if (currentPage > lastLoadedPage) {
            requestPage(currentPage);
        } else {
            adapter.stopMore();
        }
    }

    /**
     * Marks a request as running before asking the presenter, so the load-more trigger skips until
     * a callback clears the flag.
     */
    public void requestPage(int page) {
        loading = true;
        Logger.logDebug("GEventManger","request: --- "+bookCode);
        presenter.loadHomeTab(bookCode, page);
    }
}
