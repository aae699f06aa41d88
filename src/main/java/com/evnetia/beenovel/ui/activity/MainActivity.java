/*
 * Runs the app's main screen: a four-page pager of bookshelf, home, ranking and profile fragments
 * kept in step with a bottom navigation bar, plus the startup work around it. initViews builds the
 * fragment list and adapter and routes any launch extras; initData then wires the pager, attaches
 * both presenters and subscribes to LiveEventBus events that refresh home, open login, prompt
 * updates or check the clipboard. Launch-intent links, deferred app links and clipboard links all
 * store a book id under "APPLINK_BOOKID"; loadAppLinkBook asks the presenter for that book, and
 * showAppLinkBook shows it in a dialog and adds it to the shelf. Server update answers are cached
 * in preferences under keys tied to the version code and reused until AdConfig.intervalTwelveHours
 * passes.
 */
package com.evnetia.beenovel.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gyf.immersionbar.ImmersionBar;
import com.ironsource.mediationsdk.IronSource;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.ads.RemoteConfigManager;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DAppUpdateInfoBean;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.network.module.GEventManger;
import com.evnetia.beenovel.ui.bookshelf.BookShelfFragment;
import com.evnetia.beenovel.ui.home.MAppLinkDialog;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.evnetia.beenovel.ui.profile.ProfileFragment;
import com.evnetia.beenovel.ui.ranking.MRankingFragment;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.HomeScrollViewPager;

import billing.BillingManager;
import app.billing.BookSyncManager;
import app.billing.BookshelfStore;
import app.billing.SearchHistory;
import app.billing.UserSession;
import app.config.AdConfig;
import app.config.DebouncedClickListener;
import contract.AppUpdateView;
import contract.HomeView;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.AppUpdatePresenter;
import app.presenter.HomePresenter;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.GsonUtils;
import app.util2.Logger;
import app.util2.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as both HomeView and AppUpdateView, so the two injected presenters report back here; most
 * HomeView callbacks are left empty and only showHomeBooks and showAppLinkBook act.
 */
public class MainActivity extends ParentActivity implements HomeView, AppUpdateView {
   public static final String logTag = MainActivity.class.getName();
    @Inject
    HomePresenter homePresenter;


    @BindView(R.id.viewpager)
    HomeScrollViewPager mViewPager;

    /**
     * A fragment's position in this list is its pager page and its tab index, so the order must
     * match the bottom menu order that onPageSelected indexes into.
     */
    private List<Fragment> fragments;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Time of the last back press that was swallowed; starting at 0 makes the first press always
     * count as a fresh first press.
     */
    private long lastBackPressTime = 0;

    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @Inject
    AppUpdatePresenter updatePresenter ;
    /**
     * Forces one network update check per activity instance, even when the cached answer is still
     * fresh.
     */
    private boolean firstUpdateCheck = true ;
    /**
     * The server-driven update dialog currently on screen, kept so a newer answer can dismiss it
     * before showing another.
     */
    private AlertDialog mUpdateDialog;



    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onAppDataLoaded(AppComponent activityComponents) {
        // Injects homePresenter and updatePresenter; this has to happen before initData, which
        // calls both.
        ActivityComponents.builder().appComponent(activityComponents).build().inject(this);
    }

    @Override
    public void initStatusBar() {
        // Ad SDK and crash-reporting setup are hooked onto the status-bar step of the base
        // screen's setup.
        initAds();
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
      ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // Attaching lets presenter results reach showHomeBooks, showAppLinkBook and
        // showAppUpdateInfo; both are detached in onDestroy.
        homePresenter.attachView(this);
        updatePresenter.attachView(this);
        RemoteConfigManager.getInstance().fetchRemoteConfig(this, false);


        // pagerAdapter is created in initViews, so initData expects initViews to have run first or
        // the pager gets a null adapter.
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every fragment alive whichever page is current.
        mViewPager.setOffscreenPageLimit(3);
        // Posted to the bar's queue so the zero padding is applied after the current setup pass
        // instead of during it.
        navView.post(this::resetNavPadding);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                GEventManger.getInstance().sendDpEvent();
                // Menu ids map to page indices 0 to 3 in the same order as the fragments list.
                if (item.getItemId() == R.id.navigation_labrary) {
                    selectTab(0);
                } else if (item.getItemId() == R.id.navigation_home) {
                    selectTab(1);
                } else if (item.getItemId() == R.id.navigation_ranking) {
                    selectTab(2);
                } else if (item.getItemId() == R.id.navigation_mine) {
                    selectTab(3);
                }
                // Returning false stops the bar from checking the item itself; onPageSelected
                // checks it once the pager moves, so the pager stays the single source of the
                // selected tab.
                return false;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position is used directly as the menu index, which relies on the menu and
                // fragment orders matching.
                navView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A null tint list shows the menu icons in their own drawable colors.
        navView.setItemIconTintList(null);
        // The app opens on the home page, index 1.
        selectTab(1);

   // Lets other screens send the user back to the home tab; the String payload is ignored.
   LiveEventBus.get("EVENT_UPDATE_HOME_GO_TO_BOOK_STORE", String.class)
           .observe(this, this::onGoToBookStore);

        // 订阅Firebase消息
LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").observe(this, new Observer<Object>() {
    @Override
    public void onChanged(@Nullable Object o) {
        // Resubmits the stored token with the joined search history; the stored value stays empty
        // until onFirebaseTokenResult has succeeded once.
        String messageToken = Preferences.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        homePresenter.submitMessageToken(messageToken, SearchHistory.getInstance().joinSearches());
    }
});
LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        // After a login, the token is fetched again, and the fetch result
                        // resubmits it for the new session.
                        MainActivity.this.fetchFirebaseToken();
                    }
                });

LiveEventBus.get("EVENT_DP_SUCCESS").observe(this, new Observer<Object>() {
    @Override
    public void onChanged(Object o) {
        // Refreshes home and then retries any book id left in "APPLINK_BOOKID", so a link stored
        // before this event is loaded now.
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
        MainActivity.this.loadAppLinkBook();
    }

});
        LiveEventBus.get("EVENT_NEED_LOGIN").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Clears the cached user before opening login, so the login screen starts without
                // stale user state.
                ParentActivity.clearUserCache();
                LoginActivity.launch(MainActivity.this);
            }
        });
        LiveEventBus.get("EVENT_NEED_UPDATE").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // This update prompt depends on remote config, separate from the server-driven
                // dialog in showAppUpdateDialog.
                MainActivity.this.showUpdateDialogIfAvailable();
            }
        });


        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The single place home data is reloaded; app-link handling and the DP-success
                // observer trigger it by posting this event.
                MainActivity.this.homePresenter.loadHomeBooks();
            }
        });

        LiveEventBus.get("EVENT_WEB_UPDATE").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // onResume posts this event at most once per process, because
                // scheduleClipboardCheck sets the static clipboardChecked flag.
                MainActivity.this.scheduleClipboardCheck();
            }

        });

        // Coming back to the foreground repeats checkAppUpdate; by then firstUpdateCheck is false,
        // so the network is hit only once the cached answer has expired.
        LiveEventBus.get("EVENT_D_APP_RETURN_FOREGROUND").observe(this, this::onReturnForeground);



        // The token is requested at every start; the result arrives asynchronously in
        // onFirebaseTokenResult.
        fetchFirebaseToken();
        handleLaunchAppLink();
        // 启动计费
        BillingManager.getInstance().startConnection();

        // 冷启动拉一次数据
        if (!Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey, true)) {
            homePresenter.loadHomeBooks();
        }
        // Sent once at startup and again on every bottom-tab selection.
        GEventManger.getInstance().sendDpEvent();
        checkAppUpdate();
    }



    @Override
    public void initViews() {
        // Fragments are created once here; FragmentPagerAdapter hands back these same instances
        // for each position.
        fragments = new ArrayList<>();
        fragments.add(new BookShelfFragment());
        fragments.add(new MHomeFragment());
        fragments.add(new MRankingFragment());
        fragments.add(new ProfileFragment());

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
        // 路由跳转
        routeLaunchIntent(getIntent());
    }

    private void fetchFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this::onFirebaseTokenResult);
    }

    /**
     * On failure only a debug line is logged; the next login event starts another fetch.
     */
    private void onFirebaseTokenResult(Task task) {
        if (!task.isSuccessful()) {
            Logger.logDebug(logTag, "getInstanceId failed");
            return;
        }
        // The raw Task type makes the cast necessary; FirebaseMessaging.getToken yields a String.
        String uniqueId = (String) task.getResult();
        // Stored so the EVENT_RIGISTER_MESSAGE_TOKEN observer can resubmit it later without
        // fetching again.
        Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", uniqueId);
        homePresenter.submitMessageToken(uniqueId, SearchHistory.getInstance().joinSearches());
        Logger.logDebug(logTag, "Token received");
    }

    /**
     * 检查是否有需要跳转的书籍详情
     */
    private void checkPendingNotification() {
        // Runs on every onResume, picking up a book id that a notification left in preferences.
        String bookId = Preferences.getInstance().getString(AdConfig.bookIdPopKey, null);
        if (bookId != null && bookId.length() > 0) {
            // The id is cleared before navigating, so the same notification opens the detail page
            // only once across repeated resumes.
            Preferences.getInstance().putString(AdConfig.bookIdPopKey, null);
            EventTracker.logEnum(MEventEnums.MsgNotif);
            BookDetailActivity.start(MainActivity.this, bookId);
        }
    }

    /**
     * 检查是否有升级
     */
    private void checkAppUpdate() {
        // Keys include the version code, so after an app upgrade the previous version's time and
        // answer are ignored; a missing time reads as 0.
        long lastUpdateTime = Preferences.getInstance().getLong("d_request_update_time" + AppUtils.getVersionCode(), 0);
        // With lastUpdateTime 0, the difference is the whole current epoch time, far above the
        // interval, so the answer is reloaded.
        boolean needReloadUpdateInfo = System.currentTimeMillis() - lastUpdateTime > AdConfig.intervalTwelveHours;
        if (!needReloadUpdateInfo) {
            // 直接使用本地升级信息
            DAppUpdateInfoBean appUpdateInfoBean = Preferences.getInstance().getObject("d_request_update_info" + AppUtils.getVersionCode(), DAppUpdateInfoBean.class);
            // The cached bean can be null if nothing was stored for this version;
            // showAppUpdateDialog returns on null.
            showAppUpdateDialog(appUpdateInfoBean);
        }

        // On the first call the cached answer may be shown and a fresh check started as well; a
        // later showAppUpdateInfo can then replace or dismiss that dialog.
        if (firstUpdateCheck || needReloadUpdateInfo) {
            firstUpdateCheck = false;
            updatePresenter.checkAppUpdate();
        }
    }

    private void checkNewUserTask() {
        // Called once at startup from initAds.
        if (!Preferences.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK", false)) {
            // If no first-launch time is stored, -1 makes the difference larger than a week, so
            // the task is marked finished at once.
            long firstTime = Preferences.getInstance().getLong("FRIST_TIME", -1);
            // 首次启动超过一周
            if (Calendar.getInstance().getTimeInMillis() - firstTime > 604800000L) {
                Preferences.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", true);
            }
        }
    }

    @Override
    public void showAppUpdateInfo(DAppUpdateInfoBean appUpdateBaseBean) {
        // 记录本次请求更新事件
        Preferences.getInstance().putLong("d_request_update_time" + AppUtils.getVersionCode(), System.currentTimeMillis());
        // Time and answer share the version-keyed keys that checkAppUpdate reads back on later
        // starts.
        Preferences.getInstance().putObject("d_request_update_info" + AppUtils.getVersionCode(), appUpdateBaseBean);
        // Records the answer's isOkVersion flag in preferences for code outside this class to
        // read.
        Preferences.getInstance().putBoolean("d_need_close_email_dp_login", appUpdateBaseBean.isOkVersion());
        showAppUpdateDialog(appUpdateBaseBean);
    }

    /**
     * Upgrade type 0 closes any open dialog, type 1 prompts once per version code, type 2 forces a
     * non-dismissable prompt, and any other type shows nothing.
     */
    private void showAppUpdateDialog(DAppUpdateInfoBean appUpdateInfoBean) {
        if (appUpdateInfoBean == null) {
            return;
        }
        final DAppUpdateInfoBean.DUpdateInfoBean upgrade = appUpdateInfoBean.getUpgrade();
        if (upgrade == null) {
            return ;
        }
        // Type 0 also dismisses a dialog raised earlier from the cached answer.
        if (upgrade.getType() == 0) {
            if (DialogUtils.isShowing(mUpdateDialog)) {
                DialogUtils.dismiss(mUpdateDialog);
            }
            return;
        }
        boolean showDialog = false;
        boolean forceUpdate = false;
        if (upgrade.getType() == 1) {
            // The flag is set below whenever the dialog is shown, so an optional prompt appears at
            // most once per installed version code.
            showDialog = !Preferences.getInstance().getBoolean("d_show_update_dialog_version" + AppUtils.getVersionCode(), false);
        } else if (upgrade.getType() == 2) {
            showDialog = true;
            forceUpdate = true;
        }
        // Reached for type 1 already shown and for any unrecognised type.
        if (!showDialog) {
            return ;
        }
        if (DialogUtils.isShowing(mUpdateDialog)) {
            DialogUtils.dismiss(mUpdateDialog);
        }
        // Marked as shown before display, so a failure while showing still counts as shown for
        // type 1.
        Preferences.getInstance().putBoolean("d_show_update_dialog_version" + AppUtils.getVersionCode(), true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NormalDialogTheme)
                .setTitle(upgrade.getTitle())
                .setMessage(upgrade.getDetail())
                .setPositiveButton(getString(R.string.iap_error_ok), null);
        // A forced update offers no negative button, and the two lines after create turn off
        // back-press and outside-touch cancelling.
        if (!forceUpdate) {
            builder.setNegativeButton(getString(R.string.iap_error_no), null);
        }
        mUpdateDialog = builder.create();
        mUpdateDialog.setCancelable(!forceUpdate);
        mUpdateDialog.setCanceledOnTouchOutside(!forceUpdate);
        DialogUtils.show(mUpdateDialog);
        // getButton returns the button only once the dialog has been created by showing it; the
        // catch covers a null button.
        try {
            final boolean forced = forceUpdate;
            mUpdateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    openUrlInBrowser(upgrade.getAppStoreUrl());
                    // A forced dialog stays open after opening the store link, so the app stays
                    // blocked until it is updated.
                    if (!forced) {
                        DialogUtils.dismiss(mUpdateDialog);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

    }




    private void routeLaunchIntent(Intent intent) {
        // Intents without extras, or with a "type" not listed below, start nothing.
        Bundle routeSource = intent.getExtras();
        if (routeSource == null) {
            return;
        }
        // Filled per "type" value; the recharge, account and systemMessage targets open
        // LoginActivity instead when no user is logged in.
        Intent target = new Intent();
        String type = routeSource.getString("type");
        if (TextUtils.equals("book", type)) {
            target.setClass(this, BookDetailActivity.class);
            String bookId = routeSource.getString("bookId");
            target.putExtra("bookId", bookId);
        } else if (TextUtils.equals("web", type)) {
            target.setClass(this, MWebViewActivity.class);
            String url = routeSource.getString("url");
            target.putExtra("url", url);
            String title = routeSource.getString("title");
            target.putExtra("title", title);
        } else if (TextUtils.equals("recharge", type)) {
            boolean login = UserSession.getInstance().isLoggedIn();
            if (login) {
                target.setClass(this, MPurchaseActivity.class);
            } else {
                target.setClass(this, LoginActivity.class);
            }
        } else if (TextUtils.equals("account", type)) {
            boolean login = UserSession.getInstance().isLoggedIn();
            if (login) {
                target.setClass(this, RechargeHistoryActivity.class);
            } else {
                target.setClass(this, LoginActivity.class);
            }
        } else if (TextUtils.equals("list", type)) {
            target.setClass(this, BookListActivity.class);
            String title = routeSource.getString("title");
            target.putExtra("title", title);
            String code = routeSource.getString("code");
            target.putExtra("code", code);
        } else if (TextUtils.equals("systemMessage", type)) {
            boolean login = UserSession.getInstance().isLoggedIn();
            if (login) {
                target.setClass(this, MMessageCenterActivity.class);
            } else {
                target.setClass(this, LoginActivity.class);
            }
        } else {
            return;
        }
        startActivity(target);
    }



    public void loadAppLinkBook() {
        // The stored id is not cleared here, so each call, such as on every EVENT_DP_SUCCESS,
        // requests the same book again.
        String bookID = Preferences.getInstance().getString("APPLINK_BOOKID", null);
        if (bookID != null) {
            homePresenter.loadBookByAppLink(bookID);
        }
    }

    private void saveRecommendBook(DRecommend.RecommendBooks books) {
        if (books != null) {
            // Copies the new-chapter count into chaptersCount before the entry is stored on the
            // shelf.
            books.chaptersCount = books.newChaptersCount;
            BookshelfStore.getInstance().addBook(books);
        }
    }

    @Override
    public void showAppLinkBook(MResponse<DPBookData> response) {
        // A null response or null data shows nothing and adds nothing to the shelf.
        if (response == null || response.getData() == null) {
            return;
        }
        DPBookData data = response.getData();
        final DRecommend.RecommendBooks books = new DRecommend.RecommendBooks();
        books.title = data.getBookTitle();
        // The server's book id is kept as its string form in the shelf entry's _id.
        books._id = String.valueOf(data.getBookId());
        books.cover = data.getBookCover();
        books.bookCompleteState = data.getBookCompleteState();
        // updated holds the current time in milliseconds as a string.
        books.updated = String.valueOf(System.currentTimeMillis());
        books.isJoinCollection = true;
        books.lastReadChapter = getResources().getString(R.string.string_un_read);
        books.shortIntro = data.getBookDesc();
        books.showRefresh = false;
        // The book title is saved as the search hint, and "USER_UPLOADED" is reset to false.
        Preferences.getInstance().putString("APPLINK_SEARCH_HINT", books.title);
        Preferences.getInstance().putBoolean("USER_UPLOADED", false);
        final MAppLinkDialog dialog = new MAppLinkDialog();
        final Bundle args = new Bundle();
        args.putSerializable("applinkBook", books);
        // The dialog shows 500 ms later; the catch covers failures such as showing after the
        // activity's state has been saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), MAppLinkDialog.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
        // The book is added to the shelf right away, whether or not the dialog manages to show.
        saveRecommendBook(books);
    }

    private void handleAppLinkUri(Uri uri) {
        // Every URI is logged as an app-link arrival before it is checked.
        EventTracker.logEnum(MEventEnums.UserFromAppLink);
        try {
            Logger.logDebug("AppLinkTest", uri.toString() + ".......");
            String queryString = uri.getQuery();
            // The whole query string is kept as JSON under "APPLINK_JSON" even when the link later
            // fails the bookid or type check.
            String applinkData = GsonUtils.queryToJson(queryString);
            if (!TextUtils.isEmpty(applinkData)) {
                Preferences.getInstance().putString("APPLINK_JSON", applinkData);
            }
            String bookId = uri.getQueryParameter("bookid");
            String pageType = uri.getQueryParameter("type");
            // Both "bookid" and "type" must be present; a link missing either is logged as a
            // failure and nothing is stored.
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(pageType)) {
                EventTracker.logEnumWithParam(MEventEnums.AppLinkFail, "book", uri.toString());
                return;
            }
            Preferences.getInstance().putString("APPLINK_BOOKID", bookId);
            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
            EventTracker.logEnum(MEventEnums.AppLinkSucc);
            // Only type "book", in any letter case, loads the book now; other types just store the
            // id and refresh home.
            if (pageType.equalsIgnoreCase("book")) {
                loadAppLinkBook();
            }
        } catch (Throwable t) {
            Logger.logError(t.toString());
        }
    }



    private void scheduleClipboardCheck() {
        try {
            // The flag is set before the delayed check, so onResume does not post EVENT_WEB_UPDATE
            // again while it is waiting.
            clipboardChecked = true;
            new Handler().postDelayed(this::checkClipboardLink, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resetNavPadding() {
        navView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void showHomeModules(List<DHomeLayoutBean> layouts, boolean bookIdsChanged, boolean appStart) {

    }

    @Override
    public void showError(int tab) {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onTokenValid() {

    }

    @Override
    public void onTabLoadFailed(boolean loading) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showHomeHeader(MResponse<DHomeHeaderData> response, int tab) {

    }

    @Override
    public void showHomeBooks(List<DHomeBook> books) {
        BookshelfStore bookshelfStore = BookshelfStore.getInstance();
        // The hot-book list is cleared first, so each result replaces the stored list instead of
        // adding to it.
        bookshelfStore.clearHotBooks();
        bookshelfStore.saveHotBooks(books);
    }


    // 首页：底部导航
    private void onGoToBookStore(String aBoolean) {
        // Goes to the home tab whatever the payload says.
        selectTab(1);
    }

    private void onReturnForeground(Object o) {
        checkAppUpdate();
    }

    /**
     * Static, so it outlives this activity instance and the clipboard is checked at most once per
     * process.
     */
    private static boolean clipboardChecked;

    // 粘贴板根据读取的剪切板信息，跳转内容
    private void checkClipboardLink() {
        Logger.logDebug("web2native", "开始获取剪切板内容");
        // readClipboardText returns "" rather than null when there is no text, so startsWith is
        // safe to call.
        String clipboardText = readClipboardText(context);
        if (clipboardText.startsWith("beenovel:")) {
            Logger.logDebug("web2native", "剪切板内容符合处理条件");
            Uri uri = Uri.parse(clipboardText);
            String bookId = uri.getQueryParameter("bookid");
            String pageType = uri.getQueryParameter("type");
            String tid = uri.getQueryParameter("traceid");

            // When the remote switch is off, the link is ignored and left on the clipboard.
            if (!AdConfigManager.getInstance().isSubVersionEnabled()) {
                return;
            }

            // Only links with a "traceid" are consumed, and the clipboard is cleared for them even
            // if "bookid" or "type" is missing.
            if (tid != null) {
                Preferences.getInstance().putString("WEB2NATIVE_TRACEID", tid);
                // Unlike handleAppLinkUri, this path does not post a home refresh before loading
                // the book.
                if (bookId != null && pageType != null) {
                    Preferences.getInstance().putString("APPLINK_BOOKID", bookId);
                    EventTracker.logEnum(MEventEnums.Web2NativeShowSuccess);
                    if (pageType.equalsIgnoreCase("book")) {
                        loadAppLinkBook();
                    }
                }
                clearClipboard(context);
            }
        }
    }

    /**
     * Returns the text of the first clip item, or "" when there is no clip, no item or no text.
     */
    public static String readClipboardText(Context context) {
        ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cb.hasPrimaryClip()) {
            Logger.logDebug("web2native", "获取剪切板内容: ");
            return "";
        }
        ClipData clipData = cb.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            Logger.logDebug("web2native", "获取剪切板内容: ");
            return "";
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item != null && item.getText() != null) {
            String text = clipData.getItemAt(0).getText().toString();
            Logger.logDebug("web2native", "获取剪切板内容: " + text);
            return text;
        } else {
            Logger.logDebug("web2native", "获取剪切板内容: ");
            return "";
        }
    }

    public static void clearClipboard(final Context t) {
        ClipboardManager cmb = (ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // From API 28 the clip is removed with clearPrimaryClip; earlier versions overwrite it
            // with an empty plain-text clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    cmb.clearPrimaryClip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        }
        Logger.logDebug("web2native", "清除剪切板内容!");
    }

    /**
     * 处理AppLink跳转逻辑
     */
    private void handleDeferredAppLink(AppLinkData appLinkData) {
        // A null result or a link without a target URI counts as a user who arrived without an app
        // link.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            Uri uri = appLinkData.getTargetUri();
            handleAppLinkUri(uri);
        } else {
            EventTracker.logEnum(MEventEnums.UserNoneAppLink);
        }
    }

    public void handleLaunchAppLink() {
        // A link handed over in the "APPLINK_URL" extra is handled right away; the deferred lookup
        // below still runs afterwards.
        Uri uri = getIntent().getParcelableExtra("APPLINK_URL");
        if (uri != null) {
            handleAppLinkUri(uri);
        }

        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> handleDeferredAppLink(appLinkData));
    }



    public void selectTab(int index) {
        // Moving the pager triggers onPageSelected, which checks the matching bottom menu item.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Static so it can be posted as a method reference; the user id is attached as a custom key
     * only when someone is logged in.
     */
    private static void initCrashlytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
        if (UserSession.getInstance().isLoggedIn()) {
            crashlytics.setCustomKey("uid", UserSession.getInstance().getUid());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 连续点击两次退出程序
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed and never reaches the base class.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, along with the pending-notification check on the next line.
        GEventManger.getInstance().sendSessionStartEvent();
        this.checkPendingNotification();

        // The first resume after the remote-config flag is stored as false posts EVENT_WEB_UPDATE,
        // and its observer sets clipboardChecked so later resumes skip this.
        if (!clipboardChecked && !Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey, true)) {
            Logger.logDebug("web2native", "已经获取firebase远程配置，app第一次启动");
            LiveEventBus.get("EVENT_WEB_UPDATE").post("");
        }

        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Billing is disconnected to match the startConnection call in initData.
        BillingManager.getInstance().disconnect();
        if (null != homePresenter) {
            // Null checks guard the case where injection never ran before the activity was
            // destroyed.
            homePresenter.detachView();
        }
        if (null != updatePresenter) {
            updatePresenter.detachView();
        }
        GEventManger.getInstance().cancelRequests();
        // 取消所有WorkManager
        WorkManager.getInstance().cancelAllWorkByTag("TAG_PERIODIC_WORK_REQUEST");
        BookSyncManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running instance goes through the same extras routing as
        // onCreate.
        routeLaunchIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    private void initAds() {
        // Both ad SDKs are initialised at start, before any ad screen needs them.
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        // Crashlytics setup is posted so it runs after the current main-thread work finishes.
        new Handler().post(MainActivity::initCrashlytics);
        checkNewUserTask();
    }


    private void onUpdateConfirmed(DialogInterface dialog, int which) {
        String url = "market://details?id=" + context.getPackageName();
        openUrlInBrowser(url);
    }

    private static void onUpdateCancelled(DialogInterface dialog, int which) {
        // cancelled
    }

    private void showUpdateDialog() {
        // An empty or missing remote title falls back to the bundled update_tip string.
        String message = AdConfigManager.getInstance().getUpdateTitle();
        if (message == null || message.length() == 0) {
            message = getResources().getString(R.string.update_tip);
        }
        // This dialog is held only in a local variable, separate from the mUpdateDialog field used
        // by showAppUpdateDialog.
        AlertDialog mUpdateDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.update_check))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.iap_error_ok), (d, w) -> onUpdateConfirmed(d, w))
                .setNegativeButton(getResources().getString(R.string.iap_error_no), (d, w) -> onUpdateCancelled(d, w))
                .create();
        DialogUtils.show(mUpdateDialog);
    }

    private void showUpdateDialogIfAvailable() {
        // 当前版本有升级时，触发升级提示
        if (AdConfigManager.getInstance().hasUpdateForCurrentVersion()) {
            // 在主线程上弹出对话框
            runOnUiThread(() -> showUpdateDialog());
        }
    }

    public void openUrlInBrowser(String url) {
        // Any exception, such as a null URL or no app to handle the intent, is caught and printed
        // instead of crashing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
