/*
 * Shows the fan ranking for one book across two pager pages, one per tab, and a header with the
 * signed-in user's photo, name and rank. The book id comes from the launching intent, is read in
 * initViews, and is then used both to build the two MFansFragment pages in initData and to open
 * the send-gift dialog. The activity listens on the event bus for balance updates, which re-apply
 * the user header, and for rank updates, which fill the rank label. Tab styling and the tab bar
 * background react to tab selection and to app bar collapse.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter2.MainPagerAdapter;
import app.config.ApiCode;
import app.di.AppComponent;
import app.di.ActivityComponents;
import fragments.MFansFragment;
import app.billing.ImageLoader;
import app.billing.UserSession;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.ui.gifts.MSendGiftsDialog;

import java.util.ArrayList;

public class MGiftsRankActivity extends ParentActivity {
    @BindView(R.id.tbl_fans)
    TabLayout tblFans;
    @BindView(R.id.vp_fans)
    ViewPager vpFans;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tv_me_rank)
    TextView tvMeRank;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.iv_me_photo)
    ImageView ivMePic;

    /**
     * Filled in initData and shared by the pager adapter and styleTab, which looks up each tab's
     * label by position, so its order must match the fragment list.
     */
    private ArrayList<String> tabTitles;
    private String bookId;
    /**
     * Last background state applied to the tab bar, so the offset listener only swaps the
     * background when the state actually changes rather than on every scroll pixel.
     */
    private boolean collapsed = false;

    /**
     * The id is stored under ApiCode.BOOK_ID, the same key initViews reads, and a null or empty id
     * makes the send-gift button do nothing.
     */
    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, MGiftsRankActivity.class);
        starter.putExtra(ApiCode.BOOK_ID, bookId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_gifts_rank;
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
        toolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build()
                .inject(this);
    }

    @Override
    public void initViews() {
        bookId = getIntent().getStringExtra(ApiCode.BOOK_ID);
        // Both observers take this activity as lifecycle owner, so they stop delivering once it is
        // destroyed; a balance event ignores its payload and only re-runs refreshUserInfo.
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN")
                .observe(this, this::onBalanceChanged);
        LiveEventBus.get("UPDATE_USER_RANK", Integer.class)
                .observe(this, this::showRank);
    }

    private void onBalanceChanged(Object object) {
        refreshUserInfo();
    }

    /**
     * A null rank shows the "- -" placeholder instead of a number.
     */
    private void showRank(Integer rank) {
        if (rank == null) {
            tvMeRank.setText("- -");
        } else {
            tvMeRank.setText(rank.toString());
        }
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(MFansFragment.getInstance(bookId, 0));
        fragments.add(MFansFragment.getInstance(bookId, 1));
        tabTitles = new ArrayList<>(2);
        tabTitles.add(getString(R.string.top_fans));
        tabTitles.add(getString(R.string.new_fans));
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpFans.setAdapter(adapter);
        tblFans.setupWithViewPager(vpFans);
        tblFans.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpFans.setCurrentItem(tab.getPosition());
                styleTab(tab, true, R.color.btn_txt_color, 22);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false, R.color.item_cate_text, 16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                styleTab(tab, true, R.color.btn_txt_color, 22);
            }
        });
        // Tab 0 ends up bold at size 22 either way: if it is already selected this goes through
        // onTabReselected, otherwise through onTabSelected; tab 1 keeps its default look until it
        // is first unselected.
        tblFans.selectTab(tblFans.getTabAt(0));
        // Square off the tab bar background once the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Collapsed means scrolled by the full range; with a range of 300, an offset of -300
            // is collapsed and -120 is not.
            boolean isCollapsed = Math.abs(verticalOffset) == totalScrollRange;
            if (isCollapsed == collapsed) {
                return;
            }
            collapsed = isCollapsed;
            if (isCollapsed) {
                tblFans.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
            } else {
                tblFans.setBackgroundResource(R.drawable.shape_white_top_20r);
            }
        });
        refreshUserInfo();
    }

    /**
     * Inflates item_home_tab into a tab the first time it is styled and reuses it afterwards; the
     * cast expects that layout's root to be a TextView. setTextSize(float) is in sp, and the label
     * text is reset each time from tabTitles.
     */
    private void styleTab(TabLayout.Tab tab, boolean selected, int color, float size) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.item_home_tab);
        }
        TextView customView = (TextView) tab.getCustomView();
        if (selected) {
            customView.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            customView.setTypeface(Typeface.DEFAULT);
        }
        customView.setTextColor(getResources().getColor(color));
        customView.setTextSize(size);
        customView.setText(tabTitles.get(tab.getPosition()));
    }

    private void refreshUserInfo() {
        // When signed out only the photo is reset to the default; the name label is left as it
        // was.
        if (UserSession.getInstance().isLoggedIn()) {
            ImageLoader.loadImageSafely(this, UserSession.getInstance()
                    .getPhotoUrl(), R.drawable.img_profile_user_default, ivMePic);
            tvMeName.setText(UserSession.getInstance().getDisplayName(context));
        }else {
            ivMePic.setImageResource(R.drawable.img_profile_user_default);
        }
    }

    @OnClick(R.id.tv_send_gifts)
    public void openSendGiftDialog() {
        // Without a book id there is nothing to gift, so the click is ignored.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        MSendGiftsDialog dialog = MSendGiftsDialog.newInstance(bookId);
        dialog.show(getSupportFragmentManager(), "PSendGiftsDialog");
    }
}
