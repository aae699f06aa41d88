/*
 * Loads and lists one chart's books. newInstance stores the chart type in the arguments and
 * initListener copies it into type. initEvent sets up the adapter and starts the first load
 * through onRetry, which shows progress and calls onRefresh. The presenter answers through
 * showSubRankList, complete or showError.
 */
package app.dialog;

import android.os.Bundle;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVFragment;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.adapter.SubCategoryAdapter;

import java.util.List;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.SubRankPresenter;
import app.util2.Preferences;
import contract.SubRankView;

/**
 * One chart page of the top charts screen: the books of the chart whose type it was made with.
 * The chart comes in one page, so there is no load-more.
 */
public class BaseDialog extends MBaseRVFragment<SubRankPresenter, DSubCategoryBean> implements SubRankView {

    /**
     * Null until initListener runs; onRefresh sends it unchanged.
     */
    private String type;

    /**
     * Keeping type in the arguments bundle lets it survive the system recreating the fragment.
     */
    public static BaseDialog newInstance(String type) {
        BaseDialog fragment = new BaseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new component on each call and injects through the inject(BaseDialog) overload.
     */
    @Override
    protected void onUserLoaded(AppComponent mAppComponent) {
        ActivityComponents.builder()
                .appComponent(mAppComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    public void initListener() {
        type = getArguments().getString("type");
    }

    @Override
    public void initEvent() {
        setupAdapter(SubCategoryAdapter.class, true, false, false);
        onRetry();
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes the adapter's current items; the numeric book id is passed on as a String.
        BookDetailActivity.start(activity, String.valueOf(adapter.getItem(pos).getBookId()));
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page is fixed at 1 because the chart comes in one page; the gender comes from the saved
        // store preference.
        presenter.loadSubRank(type, Preferences.getInstance().getString("DEFAULT_BOOK_STORE_GENDER"), 1);
    }

    @Override
    public void showSubRankList(MResponse<List<DSubCategoryBean>> response, boolean isRefresh) {
        // Clearing first makes a reload replace the rows; without isRefresh the new rows are
        // appended.
        if (isRefresh) {
            adapter.clear();
        }
        adapter.addAll(response.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int code) {
        mRecyclerView.setRefreshing(false);
        // The full error view appears only when nothing is shown; otherwise the rows stay and only
        // a network notice appears.
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
        }
    }
}
