package fragments;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVFragment;
import com.evnetia.beenovel.bean.MGiftFansRankItemBean;
import com.evnetia.beenovel.ui.adapter.MGiftsFansAdapter;

import java.util.List;

import app.config.ApiCode;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.GiftFansRankPresenter;
import contract.GiftFansRankView;

/**
 * One tab of a book's gift fans: type 0 lists top fans with rank badges and reports the signed-in
 * user's rank, type 1 lists new fans with the gift time.
 */
public class MFansFragment extends MBaseRVFragment<GiftFansRankPresenter, MGiftFansRankItemBean> implements GiftFansRankView {

    private String bookId;
    private int type;
    /**
     * Highest page already requested, so a page is not asked for twice before its reply.
     */
    int lastRequestedPage = 0;

    public static MFansFragment getInstance(String bookId, int type) {
        MFansFragment fragment = new MFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ApiCode.BOOK_ID, bookId);
        bundle.putInt("type", type);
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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gifts_rank;
    }

    @Override
    public void initListener() {
        bookId = getArguments().getString(ApiCode.BOOK_ID);
        type = getArguments().getInt("type");
    }

    @Override
    public void initEvent() {
        setupAdapter(MGiftsFansAdapter.class, true, true, false);
        ((MGiftsFansAdapter) adapter).setRankMode(type);
        // A gift sent from the rank screen changes the list, so it is reloaded.
        LiveEventBus.get("EVENT_UPDATE_GIFTS_LIST").observe(this, o -> onRefresh());
        onRetry();
    }

    private void loadPage(int page) {
        if (type == 0) {
            presenter.loadGiftFansList(bookId, page);
        } else {
            presenter.loadGiftFansListAlt(bookId, page);
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (page > lastRequestedPage) {
            loadPage(page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showFansRank(List<MGiftFansRankItemBean> items, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
            page = 1;
            lastRequestedPage = 0;
            if (type == 0) {
                postMyRank(items);
            }
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        page++;
        // A page with fewer than 15 fans is the last one.
        if (items.size() < 15) {
            adapter.stopMore();
        }
    }

    /**
     * Tells the rank screen the signed-in user's rank among the top fans, or null when the user
     * is not on the first page.
     */
    private void postMyRank(List<MGiftFansRankItemBean> items) {
        Integer rank = null;
        for (MGiftFansRankItemBean item : items) {
            if (item.isMe()) {
                rank = item.getRankIndex();
                break;
            }
        }
        LiveEventBus.get("UPDATE_USER_RANK", Integer.class).post(rank);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int code) {
        mRecyclerView.setRefreshing(false);
        lastRequestedPage = page - 1;
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }
    }
}
