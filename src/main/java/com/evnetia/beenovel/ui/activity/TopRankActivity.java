/*
 * Shows ranking charts as tabs over a ViewPager, one page per chart. initData attaches the
 * presenter, builds an empty fragment list with a pager adapter over it, links tab selection and
 * page selection both ways, then requests the charts through onRetry. showRank fills the tabs and
 * fragments from the response and only then hands the adapter to the pager. switchStateView is
 * called with 0 on retry, 1 on error and 2 in hideLoading.
 */
package com.evnetia.beenovel.ui.activity;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.chartRank.DChartBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.dialog.BaseDialog;
import app.presenter.HomeRankPresenter;
import contract.HomeRankView;

public class TopRankActivity extends ParentActivity implements HomeRankView {

    public static String TAG = TopRankActivity.class.getName();

    @Inject
    HomeRankPresenter presenter;


    @BindView(R.id.viewpagerSubRank)
    ViewPager mViewPager;
    @BindView(R.id.rank_tablayout)
    TabLayout mTabLayout;


    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;


    @Override
    public void showError(int flag) {
        switchStateView(1);
    }

    @Override
    protected void onRetry() {
        switchStateView(0);
        presenter.loadRank();
    }

    @Override
    public void showRank(MResponse<List<DChartBean>> response) {
        // Tabs and fragments are appended in the same pass, so their orders match and tab i
        // selects page i.
        List<DChartBean> chairBeans = response.getData();

        for (int i = 0; i < chairBeans.size(); i++) {
            // Only the first tab is added as selected, so the first chart starts active.
            if (i == 0) {
                mTabLayout.addTab(mTabLayout.newTab().setText(chairBeans.get(i).getTitle()), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(chairBeans.get(i).getTitle()));
            }

            // Each page is built from the chart's type by BaseDialog.newInstance.
            fragments.add(BaseDialog.newInstance(chairBeans.get(i).getType()));
        }

        // Setting the adapter only after the loop lets the pager see every fragment at once; an
        // offscreen limit equal to the chart count keeps every chart page alive while switching
        // tabs.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(chairBeans.size());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void hideLoading() {
        switchStateView(2);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        fragments = new ArrayList<>();
        // The adapter reads the fragments list live, so entries that showRank adds later appear
        // once the adapter is attached.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        // The tab and page listeners mirror each other, keeping the highlighted tab and the
        // visible page in step whichever one the user moves.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "tab position:" + tab.getPosition());
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        onRetry();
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
        return R.layout.activity_top_rank;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
