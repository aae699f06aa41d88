/*
 * Shows a ranking screen with one tab and one RankItemFragment page per category that
 * ChartRankPresenter returns, and keeps a ViewPager and TabLayout in step. initListener attaches
 * the view and creates the page list, and initEvent builds the adapter and listeners over that
 * list; showCategories needs both, because it fills the list and hands the adapter to the pager.
 * Categories load when the page first becomes visible, on retry, or when a home pull-refresh event
 * arrives over LiveEventBus. Each page change is posted as an index on a bus event for the pages.
 */
package com.evnetia.beenovel.ui.ranking;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.config.AdConfig;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.ChartRankPresenter;
import app.ranking.RankItemFragment;
import app.util2.Preferences;
import app.util2.ScreenUtils;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.bean.chartRank.DRankItemBean;

import contract.RankingView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 排行榜页面
 */
public class MRankingFragment extends BaseFragment implements RankingView {

    /**
     * Filled in onUserLoaded; initListener calls attachView on it, so injection has to happen
     * before that.
     */
    @Inject
    ChartRankPresenter presenter;

    @BindView(R.id.rank_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.rank2_viewpager)
    ViewPager mViewPager;

    private List<Fragment> fragments;

    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Replaced by each showCategories call; list order fixes each category's tab and page index.
     */
    private List<DCategoryBean> categories = null;//存储分类的容器

    /**
     * Starts true and is cleared by the first visible load, by showCategories, or by a refresh
     * event, whichever comes first.
     */
    private boolean loadPending = true;//是否需要加载


    @Override
    protected void onUserLoaded(AppComponent userComponent) {
        ActivityComponents.builder().appComponent(userComponent).build().inject(this);
    }


    @Override
    public void showError(int errorCode) {
        // Error code 0 only switches the screen state; any other code goes to the shared
        // request-error handler.
        if (errorCode == 0) {
            switchState(1);
        } else {
            ParentActivity.handleRequestError(context, errorCode);
        }
    }

    @Override
    public void showCategories(MResponse<List<DCategoryBean>> response) {
        categories = response.getData();
        mTabLayout.removeAllTabs();
        fragments.clear();
        int i = 0;
        final int length = categories.size();
        while (i < length) {
            DCategoryBean item = categories.get(i);
            boolean firstTab = (i == 0);
            // Each tab gets its own inflated TextView, which applyTabStyle later casts back from
            // getCustomView.
            TextView select = (TextView) getLayoutInflater().inflate(R.layout.item_home_tab, null);

            mTabLayout.addTab(
                    mTabLayout.newTab().setCustomView(select).setText(item.getTitle()),
                    firstTab);

            fragments.add(RankItemFragment.newInstance(item.getId(),i, firstTab));
            i++;
        }
        // Setting the adapter again, together with the notify call, makes the pager re-read the
        // refilled page list.
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one neighbouring page on each side alive.
        mViewPager.setOffscreenPageLimit(1);
        //通知 PagerAdapter 数据已发生变化
        pagerAdapter.notifyDataSetChanged();
        //已加载过
        loadPending = false;
    }

    @Override
    public void showRankItems(MResponse<DRankItemBean> response, boolean needLoadMoreItems) {

    }

    @Override
    public void complete() {
        switchState(2);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRetry() {
        // The request below may be skipped by the preference check, leaving only the state change.
        switchState(0);
        requestCategoriesIfFirst();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        //避免内存泄漏
        if (presenter != null) presenter.detachView();
    }

    /**
     * ViewPager 只有滑到该页才会调用该方法，并不是所有Fragment加载时都会调用该方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first visible call while a load is pending triggers onRetry. Later calls, or calls
        // after showCategories or a refresh event, load nothing.
        super.setUserVisibleHint(isVisibleToUser);
        //当前页面显示并且没加载过
        if (isVisibleToUser && loadPending) {
            //已加载过
            loadPending = false;
            //请求网络重新调用
            onRetry();
        }
    }

    /**
     * 绑定数据，事件分发
     */
    @Override
    public void initListener() {
        // Attached before any load, so presenter callbacks always reach this view.
        presenter.attachView(this);

        // Must exist before showCategories, which clears and refills it.
        fragments = new ArrayList<>();
        //订阅事件总线，释放lifecycle
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, this::onRefreshEvent);

    }

    /**
     * Loads the categories without the preference check that requestCategoriesIfFirst applies.
     */
    private void onRefreshEvent(String event) {
        //事件触发不算第一次加载
        loadPending = false;
        presenter.loadCategories();
    }

    //仅当标记为 false 时请求分类
    private void requestCategoriesIfFirst() {
        // A missing key reads as true, so nothing loads until the flag has been stored as false.
        if (!Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey, true)) {
            presenter.loadCategories();
        }
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void initEvent() {

        //设置StatusBar和Tab的间隔
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        // The top padding is the status bar height plus dpToPx(10); for example, a 72 px bar and a
        // 30 px result give 102 px.
        mTabLayout.setPadding( 0, statusHeight + ScreenUtils.dpToPx(10), 0, 0);
        //1.设置PagerAdapter
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Reads the live list, so the count follows each refill once the adapter is
                // notified.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This relies on the tab count matching the page count, which showCategories
                // ensures; selecting the tab also runs onTabSelected, which sets the same page
                // again.
                mTabLayout.getTabAt(position).select();
                //通知刷新内容 ，参数当前标识位
                LiveEventBus.get("EVENT_UPDATE_RANK_TAB", Integer.class).post(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //给Tab设置监听事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager. The selected tab gets 22 sp bold text and the
                // deselected tab 16 sp regular text.
                mViewPager.setCurrentItem(tab.getPosition());
                applyTabStyle(tab, true, R.color.btn_txt_color);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(tab, false, R.color.item_cate_text);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Scrollable mode lets many categories scroll sideways instead of squeezing into the
        // width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 设置tab
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean selected, int color) {
        // The custom view is always the TextView inflated in showCategories; color is a resource
        // id resolved here.
        TextView v = (TextView) tab.getCustomView();
        if (selected) {
            v.setTextSize(22);
            v.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            v.setTextSize(16);
            v.setTypeface(Typeface.DEFAULT);
        }
        v.setTextColor(getResources().getColor(color));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking;
    }
}
