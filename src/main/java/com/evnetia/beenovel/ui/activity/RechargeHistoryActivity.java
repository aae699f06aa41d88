/*
 * Shows a wallet screen: the stored balance and bean counts, a pager of three history tabs and a
 * button that leads to purchase or to login. The counts are reread from preferences on every
 * resume, so they pick up changes made on other screens. initData builds the tabs and the fragment
 * list in the same order. Two listeners then keep the tab row and the pager on the same position,
 * so tab index, fragment index and page index must always match.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

import app.billing.UserSession;
import app.di.AppComponent;
import app.visitor.VisitorFragment;
import app.util2.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargeHistoryActivity extends ParentActivity {

    /**
     * Used as the log tag when a tab is selected.
     */
    public static final String TAG = RechargeHistoryActivity.class.getName();
    /**
     * Filled in initData in tab order. The adapter serves these exact instances, so a page
     * position is also an index into this list.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.history_tab)
    TabLayout mTabLayout;

    @BindView(R.id.viewpagerHistory)
    ViewPager mViewPager;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_bean)
    TextView tv_bean;

    @BindView(R.id.tv_recharge_go)
    TextView tvRechargeGo;

    /**
     * A visitor who is not logged in is sent to login and returns early. Only a logged-in user
     * reaches the purchase screen.
     */
    private void onRechargeGoClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }
        MPurchaseActivity.start(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.str_my_wallet));
    }

    @Override
    public void initData() {
        // The click handler is attached here in code, not by a binding annotation.
        tvRechargeGo.setOnClickListener(view -> onRechargeGoClick(view));
        fragments = new ArrayList<>();
        // Passing true selects the first tab as it is added. This happens before the tab listener
        // exists, so no page switch fires for it.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_tab_recharge_history).setText(getString(R.string.string_my_account_chongzhijilu)), true);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_tab_recharge_history).setText(getString(R.string.string_my_account_dingyuejilu)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_tab_recharge_history).setText(getString(R.string.string_my_account_yishixiao)));
        // The arguments 1, 2 and 3 follow the order of the three tabs above.
        fragments.add(VisitorFragment.newInstance(1));
        fragments.add(VisitorFragment.newInstance(2));
        fragments.add(VisitorFragment.newInstance(3));

        // getCount returns 3 here. The pager keeps positions 0 to 2 in step with the three tabs.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Selecting a tab moves the pager, and the pager listener then selects that tab again. The
        // loop stops there, because selecting an already selected tab only fires the reselected
        // callback.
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
                // getTabAt is safe here only because the pager never has more pages than there are
                // tabs.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three fragments alive: from page 0, pages 1 and 2 both lie within
        // two of it, so switching tabs never rebuilds a page.
        mViewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_history;
    }

    @Override
    protected void onResume() {
        super.onResume();
        int balance = Preferences.getInstance().getInt("bid_balance");
        int beans = Preferences.getInstance().getInt("bid_beans");
        // The "%,d" format adds locale grouping; for example, 12345 shows as "12,345" in an
        // English locale.
        tv_balance.setText(String.format(Locale.getDefault(), "%,d", balance));
        tv_bean.setText(String.format(Locale.getDefault(), "%,d", beans));
    }

}
