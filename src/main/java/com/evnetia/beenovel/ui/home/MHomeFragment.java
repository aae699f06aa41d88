/*
 * Drives the home screen: a presenter loads the header data, and each tab it returns gets a tab
 * view plus a StoreItemFragment page in a ViewPager whose adapter reads the shared fragments list.
 * A tab selection listener and a page change listener keep the tab, the page and selectedIndex in
 * step, and page changes are broadcast under the EVENT_UPDATE_HOME_TAB bus key. Event-bus messages
 * trigger a pull refresh, the error state, a banner fade in or out, and a once-a-day "continue
 * reading" tip that slides up and hides itself after ten seconds. initListener must have created
 * the fragments list, and initEvent the adapter, before showHomeHeader runs.
 */
package com.evnetia.beenovel.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.RemoteConfigManager;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.bean.homeData.DHomeTabItem;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.SearchActivity;

import app.base.BaseFragment;
import app.billing.BookFileCache;
import app.billing.ImageLoader;
import app.config.AdConfig;
import app.config.DebouncedClickListener;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.HomePresenter;
import app.util2.DateUtil;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import contract.HomeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MHomeFragment extends BaseFragment implements HomeView {

    @BindView(R.id.rank_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.home_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;

    /**
     * Created in initEvent. Its count and pages come straight from the fragments list, and
     * onResume treats it being null or empty as "tabs not loaded yet".
     */
    private FragmentStatePagerAdapter pagerAdapter;
    @BindView(R.id.rl_last_book_tip)
    RelativeLayout rlLastBookTip;

    @BindView(R.id.tv_continue_close)
    TextView tvContinueClose;

    @BindView(R.id.iv_continue_book_cover)
    ImageView ivContinueBookCover;

    @BindView(R.id.tv_continue_book_name)
    TextView tvContinueBookName;

    @Inject
    HomePresenter presenter;

    /**
     * Tab descriptors from the latest header response; null until the first successful load.
     */
    private List<DHomeTabItem> tabs = null;
    /**
     * Pages backing pagerAdapter; created in initListener, then cleared and refilled by each
     * showHomeHeader.
     */
    private List<Fragment> fragments;
    /**
     * Index of the current tab, -1 while none is chosen; written by the tab listener, the page
     * listener and showHomeHeader.
     */
    private int selectedIndex = -1;
    /**
     * Handler created with the fragment; its only post here is the ten-second auto-hide of the
     * last-book tip, which onDetach and hideLastBookTip clear.
     */
    private Handler handler = new Handler();

    @Override
    protected void onUserLoaded(AppComponent userComponent) {
        // Fills the injected presenter; initListener dereferences it, so this must run first.
        ActivityComponents.builder().appComponent(userComponent).build().inject(this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRetry() {
        // Returns to state 0, the state set before the first request. While the first-fetch flag
        // is still true or absent, only a remote-config fetch is started and the header is not
        // requested here.
        switchState(0);
        boolean firstTime = Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey,true);
        if (!firstTime){
            requestDefaultHomeData();
        }else {
            RemoteConfigManager.getInstance().fetchRemoteConfig(getActivity(),true);
        }
    }

    @Override
    public void showError(int ret_code) {
        // A return code of 0 switches to state 1, the same state used for an empty response and
        // for the Firebase error event; any other code goes to ParentActivity's shared error
        // handling.
        if (ret_code == 0) {
            switchState(1);
        } else {
            ParentActivity.handleRequestError(context, ret_code);
        }
    }

    @Override
    public void showHomeHeader(MResponse<DHomeHeaderData> response, int page) {
        // A null response or null data counts as a failure and leaves the current tabs and pages
        // untouched.
        if (response==null||response.getData()==null) {
            switchState(1);
            return;
        }
        this.tabs = response.getData().getTabs();
        Logger.logDebug("GEventManger","onHomeDataCompleted");
         mTabLayout.removeAllTabs();
        // The pager has no adapter while pages are rebuilt, so tab selection cannot move it.
        mViewPager.setAdapter(null);
        // Pages and the stored index are reset before rebuilding, so no page from the previous
        // response survives.
        fragments.clear();
        selectedIndex = -1;

        int _size = tabs.size();
        int _selectedIndex = -1;
        for (int i = 0; i < _size; i++) {
            DHomeTabItem tabItem = tabs.get(i);

            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_home_tab, null);
            //创建tab
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tabView).setText(tabItem.getTitle());
            // Passing getSelect() selects the tab as it is added, which fires onTabSelected and
            // gives the tab the larger, bold selected style.
            mTabLayout.addTab(tab, tabItem.getSelect());

            // tabSingle is true only for a selected tab at position 0; every other page gets
            // false.
            boolean _tabSingle = false;
            // If several items are flagged as selected, the last one wins. For example, flags
            // [false, true, false] give _selectedIndex 1 and tabSingle false for every page.
            if (tabItem.getSelect()) {
                selectedIndex = i;
                _tabSingle = i == 0;
                _selectedIndex = i;
            }

            //创建fragment
            StoreItemFragment itemFragment = new StoreItemFragment();

            Logger.logDebug("GEventManger", "Data ---- " + tabItem.getCode());

            Bundle bundle = new Bundle();
            // Each page receives its tab code, position and tabSingle flag through these
            // arguments.
            bundle.putString("tabCode", tabItem.getCode());
            bundle.putInt("tabIndex", i);
            bundle.putBoolean("tabSingle", _tabSingle);
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
        }

        // The adapter is re-attached only after the list is complete, because getCount and getItem
        // read fragments directly.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        pagerAdapter.notifyDataSetChanged();
        // Overwrites whatever onTabSelected wrote during the loop with the index found in the
        // data.
        selectedIndex = _selectedIndex;

        // With no flagged tab, setCurrentItem is not called, so the tab-update event is posted
        // directly with index 0. An empty tab list also ends up here.
        if (selectedIndex == -1) {
            selectedIndex = 0;
            LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).post(selectedIndex);
        } else {
            // Moving to a different page fires onPageSelected, which selects the matching tab and
            // posts EVENT_UPDATE_HOME_TAB.
            mViewPager.setCurrentItem(_selectedIndex);
        }

        // State 2 is set only after a complete rebuild.
        switchState(2);
    }

    @Override
    public void showAppLinkBook(MResponse<DPBookData> response) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter and removes the pending tip auto-hide so that it cannot run after
        // detach.
        if (presenter != null) {
            presenter.detachView();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before initEvent and empty until the first header load, so the
        // once-a-day tip appears only once tabs exist.
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            showRecentReadBook();
        }
    }

    @Override
    public void showHomeBooks(List<DHomeBook> list) {

    }


    @Override
    public void showHomeModules(List<DHomeLayoutBean> list, boolean append, boolean hasNext) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onTokenInvalid() {
        
    }

    @Override
    public void onTokenValid() {

    }

    @Override
    public void onTabLoadFailed(boolean isSuccess) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initListener() {
        presenter.attachView(this);
        // The list must exist before showHomeHeader clears and refills it.
        fragments = new ArrayList<>();
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH", String.class).observe(this, this::onPullRefresh);
        LiveEventBus.get("EVENT_FIREBASE_ERROR").observe(this,this::onFirebaseError);
        LiveEventBus.get("home_banner_change",String.class).observe(this,this::onBannerChanged);
        LiveEventBus.get("EVENT_SHOW_LAST_READ_BOOK").observe(this,this::onShowLastReadBook);
    }

    /**
     * The posted code is ignored. The header reloads for the saved DEFAULT_GENDER, or 0 when none
     * is stored, even while the first-fetch flag is still set.
     */
    private void onPullRefresh(String code){
        Logger.logDebug("GEventManger", "TAG_UPDATE_HOME_PULL_REFRESH");
        int gender = Preferences.getInstance().getInt("DEFAULT_GENDER", 0);
        presenter.loadHomeHeader(gender);
    }

    private void onFirebaseError(Object data){
        switchState(1);
    }

    private void onBannerChanged(String bannerUrl){
        // An empty or null URL fades the banner out, but only if it is currently VISIBLE;
        // HideBannerAnimationListener makes it INVISIBLE at the end.
        if (TextUtils.isEmpty(bannerUrl)){
            if (ivTopBg.getVisibility() == View.VISIBLE){
                Animation animation = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.alpha_out);
                animation.setAnimationListener(new HideBannerAnimationListener(this));
                ivTopBg.startAnimation(animation);
            }
        }else{
            // A fade-in starts only from INVISIBLE, so a GONE banner stays hidden. The new image
            // loads in either case, with -1 as the resource argument.
            if (ivTopBg.getVisibility() == View.INVISIBLE){
                Animation animation = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.alpha_in);
                animation.setAnimationListener(new ShowBannerAnimationListener(this));
                ivTopBg.startAnimation(animation);
            }
            ImageLoader.loadImage(context,bannerUrl,-1,ivTopBg);
        }
    }

    /**
     *  显示上一本小说
     */
    private void onShowLastReadBook(Object event){
        showRecentReadBook();
    }

    @Override
    public void initEvent() {
        // The top padding pushes the tabs below the status bar. For example, a 60-pixel status bar
        // with dp2px(10) returning 30 gives 90 pixels.
        int statusHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this);

        mTabLayout.setPadding(0, statusHeight + ScreenUtils.dp2px(10),0,0);
        tvSearch.setOnClickListener(this::onSearchClick);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectedIndex follows the tab even when the pager cannot move, as during a
                // rebuild with no adapter.
                selectedIndex = tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition());
                // Selected tabs use 22 sp bold text in btn_txt_color; unselected tabs go back to
                // 16 sp regular text.
                setTabTextStyle(tab, true,R.color.btn_txt_color);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab, false,R.color.item_cate_text);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getItem hands back the prebuilt page instances instead of creating new ones, so the
        // arguments set in showHomeHeader travel with them.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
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
                // Selecting the matching tab re-enters onTabSelected, which asks the pager for the
                // page it is already on; the new index is then broadcast.
                selectedIndex = position;
                mTabLayout.getTabAt(position).select();
                LiveEventBus.get("EVENT_UPDATE_HOME_TAB", Integer.class).post(selectedIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // State 0 stays until showHomeHeader sets 2 or a failure sets 1.
        switchState(0);
        requestDefaultHomeData();
    }

    /**
     *  非首次拉取配置时，按默认性别请求首页数据
     */
    private void requestDefaultHomeData(){
        // The first-fetch flag defaults to true, so nothing is requested until it is stored as
        // false; gender defaults to 0.
        boolean firstTime = Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey,true);
        if (!firstTime){
            int gender = Preferences.getInstance().getInt("DEFAULT_GENDER", 0);
            presenter.loadHomeHeader(gender);
        }
    }

    /**
     *   搜索按钮点击
     */
    private void onSearchClick(View view){
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     *   关闭上一本书阅读提示
     */
    private void onContinueCloseClick(View view){
        hideLastBookTip();
    }

    /**
     *  自动消失上一本阅读提示
     */
    private void autoHideLastBookTip(){
        // Runs from the delayed post. The check avoids a second slide-out when the tip is no
        // longer visible.
        if (rlLastBookTip.getVisibility() == View.VISIBLE){
            hideLastBookTip();
        }
    }

    /**
     *  每天一次显示最近阅读的书籍提示
     */
    private void showRecentReadBook(){
        // A visible tip is left alone, so a resume while it shows neither restarts the animation
        // nor re-stamps the day.
        if (rlLastBookTip.getVisibility() == View.VISIBLE){
            return;
        }

        String today = DateUtil.getToday();
        String bookId = Preferences.getInstance().getString("recentReadBookId",null);
        //没有阅读书籍
        if (TextUtils.isEmpty(bookId)){
            // With no recent book, today is still stamped, so a book first read later today gets
            // its tip only on a later day.
            Preferences.getInstance().putString("recentReadBookDay",today);
            return;
        }

        String bookDay = Preferences.getInstance().getString("recentReadBookDay",null);
        //今天已显示过上本小说书籍
        if (TextUtils.equals(today,bookDay)){
            return;
        }

        //上一本小说本地存在
        DBookHistoryBean bookHistory = BookFileCache.getInstance().readHistory(bookId);
        // If the history file is missing, the day is not stamped, so the next resume checks again.
        if (bookHistory == null){
            return;
        }

        // The day is stamped only when the tip is actually shown, which limits the tip to once per
        // day.
        Preferences.getInstance().putString("recentReadBookDay",today);
        showLastBookTip();
        ImageLoader.loadRoundedImage(getContext(), bookHistory.getCover(), R.drawable.cover_default,2, RoundedCornersTransformation.CornerType.ALL,ivContinueBookCover);
        tvContinueBookName.setText(bookHistory.getBookName());
        // The click rebuilds a RecommendBooks from the stored history, copying its title, id,
        // cover and intro, so the reader opens that book directly.
        rlLastBookTip.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                DRecommend.RecommendBooks recommendBooks = new DRecommend.RecommendBooks();
                recommendBooks.title = bookHistory.getBookName();
                recommendBooks._id = bookHistory.getBookId();
                recommendBooks.cover = bookHistory.getCover();
                recommendBooks.shortIntro = bookHistory.getIntro();
                ReadViewActivity.start(getActivity(),recommendBooks);
                hideLastBookTip();
            }
        });

        tvContinueClose.setOnClickListener(this::onContinueCloseClick);
    }


    /**
     *   欢迎继续看书，消失
     */
    private void hideLastBookTip(){
        // Slides the tip down by one parent height over one second. GONE is set only at the end,
        // so the view stays VISIBLE during the slide.
        Animation mHideAnimation= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 1f);
        mHideAnimation.setDuration(1000);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlLastBookTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlLastBookTip.startAnimation(mHideAnimation);
        // Clears the pending ten-second auto-hide so that it cannot start a second slide-out.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     *  欢迎继续看书，弹出
     */
    private void showLastBookTip(){
        // Starts one parent height below and slides up to its own position over one second;
        // VISIBLE is set when the animation starts so the slide can be seen.
        Animation mHiddenAction= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0,Animation.RELATIVE_TO_PARENT,
                1f,Animation.RELATIVE_TO_PARENT,
                0);
        mHiddenAction.setDuration(1000);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLastBookTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlLastBookTip.startAnimation(mHiddenAction);

        // 10秒自动消失
        handler.postDelayed(this::autoHideLastBookTip,10000);
    }

    /**
     *  设置tab文字的大小、粗细和颜色
     */
    private void setTabTextStyle(TabLayout.Tab tab, boolean selected,int color) {
        // The cast holds because showHomeHeader gives every tab a TextView inflated from
        // item_home_tab as its custom view.
        TextView view = (TextView)tab.getCustomView();

        if (selected) {
            view.setTextSize(22);
            view.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            view.setTextSize(16);
            view.setTypeface(Typeface.DEFAULT);
        }

        view.setTextColor(getResources().getColor(color));
    }
}
