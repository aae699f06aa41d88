/*
 * Shows one paged tab of home-store sections in a RecyclerView, inside a pull-to-refresh,
 * nested-scroll layout; data comes from HomePresenter, and results arrive through the HomeView
 * callbacks. initListener reads the tab arguments and listens for a tab-update event, and
 * initEvent builds the adapter and, for a single-tab setup, loads page 1 at once. requestPage sets
 * the loading flag, and the result callbacks clear it and stop the refresh spinner. Scrolling to
 * the bottom fetches the next page, up to three pages. While the first batch's banner is on screen
 * it auto-plays, and its cover is posted on "home_banner_change".
 */
package com.evnetia.beenovel.ui.home;

import android.os.BaseBundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;

import app.base.BaseFragment;
import app.config.AdConfig;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.adapter2.HomeSectionAdapter;
import app.presenter.HomePresenter;
import app.util2.Logger;

import item.BannerItem;
import item.BaseItem;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import contract.HomeView;

public class StoreItemFragment extends BaseFragment implements HomeView {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.nsl_content)
    NestedScrollView nslContent;


    @Inject
    HomePresenter presenter;

    private HomeSectionAdapter adapter;

    public String tabCode = null;
    public int tabIndex = -1;
    private boolean hasShownLastRead = false;
    /**
     * Updated only when a load starts from tabSingle or the tab-update event; pull-to-refresh
     * leaves it unchanged.
     */
    public long lastRefreshTime = 0;
    public boolean tabSingle = false;

    /**
     * Starts true so bottom-of-scroll events cannot load a page before the first response arrives.
     */
    private boolean loading = true;
    private boolean hasMore = false;
    /**
     * 0 after a refresh; otherwise the number of the last page appended. Banner tracking runs only
     * while it is 0.
     */
    private int loadedPage = 0;

    /**
     * The next page to request; it is set to 1 on refresh and advanced after each result that has
     * more pages.
     */
    private int page = 0;
    private final int maxPages = 3;
    private boolean bannerVisible = false;


    @Override
    protected void onUserLoaded(AppComponent appComponent) {
        // Fills presenter, which must be set before initListener calls attachView on it.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gender;
    }

    @Override
    public void initView() {
    }

    /**
     * Also used for the first load of a single tab; both cases request page 1.
     */
    @Override
    protected void onRetry() {
        switchState(0);
        requestPage(1);
    }

    @Override
    public void onDetach() {
        // Stops banner playback and drops its listener once the fragment leaves its activity.
        super.onDetach();
        if (presenter != null)
            presenter.detachView();
        if (adapter != null) {
            adapter.setBannerAutoPlay(false);
            adapter.setBannerListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.setBannerAutoPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only if the banner is scrolled into view and this tab is the one shown.
        if (adapter != null)
            adapter.setBannerAutoPlay(bannerVisible && getUserVisibleHint());


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            adapter.setBannerAutoPlay(isVisibleToUser && bannerVisible);
            String banner = adapter.getBannerCover();
            // An empty string is posted while the banner is scrolled away, and a post happens only
            // when the tab becomes visible.
            if (!bannerVisible) banner = "";
            if (isVisibleToUser) LiveEventBus.get("home_banner_change", String.class).post(banner);
        }
    }

    @Override
    public void initListener() {
        presenter.attachView(this);

        // The arguments must be present; a missing tabIndex reads as 0 and a missing tabSingle
        // reads as false.
        BaseBundle args = getArguments();
        tabCode = args.getString("tabCode");
        tabIndex = args.getInt("tabIndex");
        tabSingle = args.getBoolean("tabSingle");


        LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer index) {
                // Only the matching tab reloads, and only once more than
                // AdConfig.intervalFourHours milliseconds have passed since lastRefreshTime.
                if (index == tabIndex) {
                    long delta = System.currentTimeMillis() - lastRefreshTime;
                    if (delta > AdConfig.intervalFourHours) {
                        lastRefreshTime = System.currentTimeMillis();
                        swipeRefreshLayout.setRefreshing(true);
                        requestPage(1);
                    }
                }
            }
        });
    }

    @Override
    public void initEvent() {
        lastRefreshTime = 0;
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        nslContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // The adapter reports banner cover changes here; postBanner forwards them only while the
        // banner is shown.
        adapter = new HomeSectionAdapter(getActivity(), cover -> postBanner(cover));
        adapter.setMoreView(R.layout.common_more_view, null);
        adapter.setNoMoreView(R.layout.common_nomore_space_view);
        // Tapping the error footer retries the next page.
        View errorView = adapter.setErrorView(R.layout.common_error_view);
        errorView.setOnClickListener(v -> onErrorViewClick(v));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // A single tab loads right away; other tabs wait for EVENT_UPDATE_HOME_TAB with their
        // index.
        if (tabSingle) {
            lastRefreshTime = System.currentTimeMillis();
            onRetry();
        }
    }


    private void onErrorViewClick(View v) {
        loadMore();
    }

    private void loadMore() {
        adapter.resumeMore();
        // page above loadedPage means the next page has not been appended yet; for example, after
        // a refresh page is 2 and loadedPage is 0, so page 2 is requested.
        if (page > loadedPage) requestPage(page);
        else adapter.stopMore();
    }

    private void refresh() {
        requestPage(1);
    }

    private void onScrollChanged(NestedScrollView nestedScrollView, int l, int t, int oldl, int oldt) {
        // True only when scrolled exactly to the end; with a 3000 px child and an 1800 px view,
        // this means t equals 1200.
        if (t == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            if (!loading && hasMore) loadMore();
        }

        if (loadedPage != 0) return;

        // The current offset is compared with the banner height. The banner counts as visible
        // while its bottom edge is still below the top.
        boolean visible = t < adapter.getBannerHeight();
        // Auto-play is switched and an event posted only when visibility changes, not on every
        // scroll step.
        if (bannerVisible == visible) return;
        bannerVisible = visible;

        adapter.setBannerAutoPlay(bannerVisible);
        if (bannerVisible) {
            LiveEventBus.get("home_banner_change", String.class).post(adapter.getBannerCover());
        } else {
            LiveEventBus.get("home_banner_change", String.class).post("");
        }
    }

    private void postBanner(String cover) {
        if (!bannerVisible || !getUserVisibleHint()) return;
        LiveEventBus.get("home_banner_change", String.class).post(cover);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onTabLoadFailed(boolean refresh) {
        swipeRefreshLayout.setRefreshing(false);
        // A failed refresh changes the whole fragment's state, while a failed later page only
        // pauses the footer so its error view can retry.
        if (refresh) switchState(1);
        else adapter.pauseMore();
        loading = false;
    }

    @Override
    public void showHomeModules(List<DHomeLayoutBean> list, boolean refresh, boolean more) {
        swipeRefreshLayout.setRefreshing(false);
        // A refresh counts as page 1; otherwise page is used before it is advanced below. On a
        // first load, pages 1, 2 and 3 are fetched, and then page < 3 ends paging.
        hasMore = (refresh ? 1 : page) < 3 && more;
        // A null list still stops the spinner and updates hasMore, but leaves the items and paging
        // unchanged.
        if (list == null) return;
        switchState(2);

        if (refresh) {
            // Posted at most once per fragment instance, on the first refresh of tab 0.
            if (tabIndex == 0 && !hasShownLastRead) {
                hasShownLastRead = true;
                LiveEventBus.get("EVENT_SHOW_LAST_READ_BOOK").post(null);
            }
            page = 1;
            loadedPage = 0;
            adapter.clear();
        } else {
            // Records the page just received, so loadMore does not ask for it again.
            loadedPage = page;
        }

        List<BaseItem> items = presenter.toLayoutItems(list);
        adapter.addAll(items);
        adapter.notifyDataSetChanged();

        if (refresh) {
            // Item type 22 is the banner section
            bannerVisible = !items.isEmpty() && items.get(0).getItemType() == 22;
            if (bannerVisible && getUserVisibleHint()) {
                BannerItem bannerItem = (BannerItem) items.get(0);
                // Expects the banner's first data entry to be a Map holding a "bookCover" string.
                String cover = (String) ((Map) bannerItem.getLayoutBean().getData().get(0)).get("bookCover");
                LiveEventBus.get("home_banner_change", String.class).post(cover);
            }
        }
        // Without more pages, page is not advanced, so loadMore cannot request past the last one.
        if (!hasMore) {
            adapter.stopMore();
            return;
        }
        page++;
        Logger.logDebug("GEventManger", "Store Completed  " + tabCode);


    }

    /**
     * These HomeView callbacks do nothing in this tab.
     */
    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onTokenValid() {
    }

    @Override
    public void showAppLinkBook(MResponse<DPBookData> mResponse) {
    }

    @Override
    public void showHomeHeader(MResponse<DHomeHeaderData> mResponse, int index) {
    }

    @Override
    public void showHomeBooks(List<DHomeBook> list) {
    }

    public void requestPage(int pageIndex) {
        // Blocks further bottom-of-scroll loads until hideLoading, showError, onTabLoadFailed or
        // showHomeModules clears it.
        loading = true;
        Logger.logDebug("GEventManger", "request: --- " + tabCode);
        presenter.loadHomeTab(tabCode, pageIndex);

    }

    @Override
    public void showError(int page) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }
}
