/*
 * Shows one paged list of wallet records in an OrderHistoryAdapter, chosen by the type given to
 * newInstance. Refresh asks the presenter for page 1, and load-more asks for the page counter kept
 * by the base class. lastRequestedPage blocks a second request for the same page before its reply
 * comes back. showRechargeList fills the list and advances the page, and showError rolls the guard
 * back.
 */
package app.visitor;

import android.os.Bundle;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVFragment;
import com.evnetia.beenovel.bean.DRechargeListBean;
import com.evnetia.beenovel.ui.adapter.OrderHistoryAdapter;

import java.util.List;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.OrderListPresenter;
import contract.OrderListView;

/**
 * One tab of the wallet history: type 1 lists top-ups (counts shown with "+"), type 2 unlocks and
 * type 3 expired items (counts shown with "-").
 */
public class VisitorFragment extends MBaseRVFragment<OrderListPresenter, DRechargeListBean> implements OrderListView {

    private int type;
    /**
     * Highest page already requested, so a page is not asked for twice before its reply.
     */
    int lastRequestedPage = 0;

    public static VisitorFragment newInstance(int type) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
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
        return R.layout.fragment_recharge_history;
    }

    @Override
    public void initListener() {
        type = getArguments().getInt("type");
    }

    @Override
    public void initEvent() {
        setupAdapter(OrderHistoryAdapter.class, true, true, false);
        ((OrderHistoryAdapter) adapter).setMode(type);
        onRetry();
    }

    private void loadPage(int page, boolean isRefresh) {
        // Any type other than 1 or 2 loads the expire list.
        if (type == 1) {
            presenter.loadBuyOrderList(page, isRefresh);
        } else if (type == 2) {
            presenter.loadConsumeList(page, isRefresh);
        } else {
            presenter.loadExpireList(page, isRefresh);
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
        loadPage(1, true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: with page 2 and lastRequestedPage 0, page 2 is requested and recorded; another
        // load-more before the reply sees 2 not above 2 and only stops the footer.
        if (page > lastRequestedPage) {
            loadPage(page, false);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showRechargeList(List<DRechargeListBean> items, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
            // Resetting here makes the page++ below leave page at 2, and clearing the guard lets
            // later pages be requested again.
            page = 1;
            lastRequestedPage = 0;
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        page++;
        // A page with fewer than 15 records is the last one.
        if (items.size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int code) {
        mRecyclerView.setRefreshing(false);
        // e.g. page 3 failing sets the guard to 2, so the next load-more asks for page 3 again.
        lastRequestedPage = page - 1;
        if (adapter.getCount() == 0) {
            // An empty list gets the full-screen error view; otherwise the loaded rows stay and
            // showNetworkError is used.
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }
    }
}
