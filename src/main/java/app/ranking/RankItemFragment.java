/*
 * Shows one ranking list in a paged, pull-to-refresh recycler view. newInstance packs an id, a tab
 * index and a selected flag into the arguments, and initListener reads them back. initEvent
 * depends on those values, so it must run after initListener. initEvent sets up the adapter and
 * spacing, subscribes to a tab event and loads at once if the tab starts selected. The presenter
 * then calls back into showRankItems, showError and complete. The inherited page counter and
 * lastRequestedPage work together so that each page is requested once unless it fails.
 */
package app.ranking;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.adapter2.HomeSectionAdapter;
import app.config.AdConfig;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.ChartRankPresenter;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.ScreenUtils;
import contract.RankingView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVFragment;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.bean.chartRank.DRankItemBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.ranking.RankingItemAdapter;

import java.util.List;
import java.util.Map;

/**
 *    @desc    排行榜内容
 */
public class RankItemFragment extends MBaseRVFragment<ChartRankPresenter, Map<String, Object>> implements RankingView {

    /**
     * Sent to the presenter with every load; it comes from the "boundle_id" argument.
     */
    private long boundleId;
    /**
     * This is the highest page already requested. onLoadMore only asks for a page greater than it,
     * so a repeated load-more callback cannot fetch the same page twice.
     */
    int lastRequestedPage = 0;

    boolean tabSelected =false;
    /**
     * Stays -1 until initListener copies the "tabIndex" argument.
     */
    public int tabIndex = -1;

    /**
     * Holds the time in milliseconds of the last event-driven or initial load, and is used to
     * throttle reloads.
     */
    public long lastRefreshTime = 0;


    /**
     * These argument keys must match the ones read back in initListener.
     */
    public static RankItemFragment newInstance(long id,int tabIndex ,boolean tabSelect) {
        RankItemFragment fragment = new RankItemFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("boundle_id", id);
        bundle.putBoolean("tabSelect", tabSelect);
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserLoaded(AppComponent mAppComponent) {

        ActivityComponents.builder()
                .appComponent(mAppComponent)
                .build()
                .inject(this);
    }

    /**
     * Example: after a refresh page is 2 and lastRequestedPage is 0, and loading more requests
     * page 2, setting lastRequestedPage to 2. If that fails, lastRequestedPage drops to 1, so page
     * 2 can be requested again.
     */
    @Override
    public void showError(int i) {
        // The page that failed may be requested again.
        lastRequestedPage = page - 1;
        // With no rows loaded, the list's error view is shown; otherwise the loaded rows stay and
        // only a network error notice appears.
        if (adapter.getCount()==0){
            mRecyclerView.showError();
        }else {
            showNetworkError();

        }

    }

    @Override
    public void showCategories(MResponse<List<DCategoryBean>> listMResponse) {

    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank_item;
    }

    @Override
    public void onItemClick(int pos) {
        Map<String, Object> itemData = adapter.getItem(pos);
        // The book id is read from the row's map under "bookId" and passed on as a string.
        Long bookId = HomeSectionAdapter.getLongValue(itemData, "bookId");
        BookDetailActivity.start(activity, bookId.toString());


    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Requests page 1. When showRankItems gets isRefresh, it clears the adapter and resets the
        // paging state.
        presenter.loadRankItems(boundleId,1);
    }

    @Override
    public void showRankItems(MResponse<DRankItemBean> mResponse, boolean isRefresh) {

        List<Map<String, Object>> List = mResponse.getData().getBooks();

        // A refresh resets page to 1 here, and the increment below turns it into 2, the next page
        // to load.
        if (isRefresh){
            adapter.clear();
            page = 1;
            lastRequestedPage = 0;
        }

        adapter.addAll(List);
        adapter.notifyDataSetChanged();
        page++;
        // A page with fewer than 15 rows is treated as the last one. For example, 12 rows stops
        // load-more, while 15 leaves it on.
        if (List.size() < 15L) {
           adapter.stopMore();
        }
    }

    @Override
    public void initListener() {
        boundleId = getArguments().getLong("boundle_id");
        tabSelected = getArguments().getBoolean("tabSelect");
        tabIndex = getArguments().getInt("tabIndex");
    }

    @Override
    public void onLoadMore() {


        super.onLoadMore();
        // Requests the page only if it is newer than the last request, then records it.
        if (page > lastRequestedPage) {
            // 可以加载
            presenter.loadRankItems(boundleId,page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void initEvent() {

        lastRefreshTime = 0;

        // The observer is bound to this fragment's lifecycle, so events are delivered only while
        // it is active.
        LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                // Only the fragment whose tabIndex matches the posted position reacts. It reloads
                // at most once per AdConfig.intervalFourHours milliseconds.
                if (position == tabIndex) {

                    // 距上次刷新超过间隔时才重新加载
                    long currentTime = System.currentTimeMillis();
                    // A reload happens only when more than AdConfig.intervalFourHours milliseconds
                    // have passed. When it does, the timestamp is renewed before onRefresh.
                    if (currentTime - lastRefreshTime > AdConfig.intervalFourHours) {
                        lastRefreshTime = System.currentTimeMillis();
                        onRefresh();
                    }

                }
            }
        });


        setupAdapter(RankingItemAdapter.class, true, true, false);

        mRecyclerView.showRecycler();

        // Sets 10dp spacing between items, an extra 12dp offset on the first row and no outer edge
        // spacing.
        SpanSpacingDecoration spanSpacingDecoration = new SpanSpacingDecoration(
                ScreenUtils.dpToPx(10)
        );
        spanSpacingDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(12));
        spanSpacingDecoration.setIncludeEdge(false);

        mRecyclerView
                .addItemDecoration(spanSpacingDecoration);

        // Sets page to 1 before any load, so the first load-more after page 1 arrives targets page
        // 2.
        page = 1;
        // Only the initially selected tab loads right away. Stamping lastRefreshTime keeps an
        // immediate tab event from reloading again within the interval.
        if (tabSelected) {
            lastRefreshTime = System.currentTimeMillis();
            onRetry();
        }


    }
}
