/*
 * Runs the reading screen for one book: it takes the book from the launching intent, builds a
 * ChapterReader from the PageView, loads the chapter catalog from BookFileCache or from
 * ReaderPresenter, and receives presenter replies through the ReadPresenterView and
 * ChapterCatelogView callbacks. Paid chapters are gated: a blocked chapter in canReadChapter or a
 * catalog tap leads to loadChapterConfig, whose reply either orders directly under auto
 * subscription or opens the pay dialog, and a successful order marks chapters paid in the cache,
 * the list and the reader. The ascending flag, the 2000 ms throttle timestamps and the volatile
 * destroyed flag read by the background catalog scan are shared across these paths. Menus, popups,
 * night mode, system bars, brightness, battery and clock ticks and daily reading time are kept in
 * step with the activity lifecycle.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookOrder.BatchConfigText;
import com.evnetia.beenovel.bean.bookOrder.DBatchItemConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.bookOrder.DChapterOrder;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.ui.reader.BatchChapterDialog;
import com.evnetia.beenovel.ui.reader.ChapterAdapter;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.evnetia.beenovel.ui.reader.MCommentPopWindow;
import com.evnetia.beenovel.ui.reader.MSettingPopWindow;
import com.evnetia.beenovel.ui.reader.PageView;
import com.evnetia.beenovel.ui.reader.PayChapterDialogM;
import com.evnetia.beenovel.ui.reader.ReadSettings;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.billing.BookFileCache;
import app.billing.BookSyncManager;
import app.billing.BookshelfCollection;
import app.billing.BookshelfStore;
import app.billing.ImageLoader;
import app.billing.UserSession;

import app.config.AdConfig;
import app.config.ApiCode;
import app.config.DebouncedClickListener;

import app.di.ActivityComponents;
import app.di.AppComponent;

import app.presenter.BatchOrderPresenter;
import app.presenter.ReaderPresenter;

import app.util2.AdSettings;
import app.util2.AppUtils;
import app.util2.BrightnessUtils;
import app.util2.DateUtil;
import app.util2.DialogUtils;
import app.util2.DeviceUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import contract.ReadPresenterView;
import contract.ChapterCatelogView;

import encoding.Charsets;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

public class ReadViewActivity extends ParentActivity implements ChapterCatelogView, ReadPresenterView {
    public final static String TAG = ReadViewActivity.class.getCanonicalName();
    /**
     * Read from the "BookBean" extra in initViews; most later methods use book._id and rely on it
     * being set there.
     */
    private DRecommend.RecommendBooks book;
    /**
     * Chapter position from the "CHATPER_POS" extra, -1 when opened through start(), which also
     * makes initViews skip the history save.
     */
    private int chapterPos = 0;
    /**
     * Holds the value last reported by onPageChanged; onChapterOpened resets it to 0, and both
     * progress reporters send it to BookSyncManager.
     */
    private int chapterIndex = 0;//章节位置
    /**
     * Position given to the most recent loadChapterConfig call that got past its throttle and
     * login checks.
     */
    private int lastChapterIndex = 0;//章节位置
    /**
     * Wall-clock ms of the last accepted loadChapterConfig; calls less than 2000 ms later are
     * dropped.
     */
    public long lastConfigTime = 0;//上次弹框时间
    /**
     * Same 2000 ms throttle for onLastChapterReached, so a burst of swipes past the last page
     * opens LastChapterActivity once.
     */
    public long lastOrderTime = 0;
    /**
     * Start of the current reading-time span; set in onStart and reset by saveReadTime after each
     * addition to the daily total.
     */
    long readStartTime = 0;
    /**
     * True when the catalog list is in chapter order; when false the adapter list has been
     * reversed and mapChapterIndex converts between list rows and chapter indexes.
     */
    private boolean ascending = true;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.tvBookTitle)
    TextView mTvBookTitle;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_rl_bottom_menu)
    RelativeLayout mRlBottomMenu;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    /**
     * Decides whether leaving the reader first asks to add the book to the shelf, and is returned
     * to the caller as RESULT_IS_COLLECTED.
     */
    private boolean isCollected = false; //是否已收藏
    /**
     * Filled from ReadSettings.isReadFullScreen in initViews and onActivityResult; the theme code
     * reads ReadSettings.isNightMode rather than this field.
     */
    private boolean nightMode = false;

    @Inject
    ReaderPresenter presenter;
    @Inject
    BatchOrderPresenter batchPresenter;
    private ChapterAdapter categoryAdapter;
    private ChapterReader chapterReader;
    private MSettingPopWindow settingPopWindow;
    private MCommentPopWindow commentPopWindow;
    @BindView(R.id.ll_pageview)
    LinearLayout ll_pageview;
    @BindView(R.id.rl_chapter_bg)
    RelativeLayout rlChapterBg;
    @BindView(R.id.tv_add_shelf)
    TextView tvAddShelf;
    @BindView(R.id.iv_offline_books)
    ImageView ivOfflineBooks;
    @BindView(R.id.ll_chapter_list)
    LinearLayout mChapterList;
    @BindView(R.id.tv_chapter_count)
    TextView tvChapterCount;
    @BindView(R.id.iv_chapter_ascend)
    ImageView ivChapterAscend;
    @BindView(R.id.iv_read_category)
    ImageView ivReadCategory;
    @BindView(R.id.iv_read_setting)
    ImageView ivReadSetting;
    @BindView(R.id.iv_read_comment)
    ImageView ivReadComment;
    @BindView(R.id.iv_read_night_mode)
    ImageView ivNightMode;
    @BindView(R.id.view_bottom_menu_line)
    View viewBottomMenuLine;
    @BindView(R.id.ll_bottom_sub_menu)
    LinearLayout llBottomSubMenu;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.llBookReadTop)
    RelativeLayout mBookReadTop;

    @BindView(R.id.iv_guide_center)
    ImageView ivGuideCenter;//新手引导图
    @BindView(R.id.tv_center_desc)
    TextView tvGuideDesc;//新手引导文案
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;//新手引导

    private PayChapterDialogM payDialog;
    private BatchChapterDialog batchDialog;
    private LoadingProgressDialog loadingDialog;
    /**
     * Codes for the messages handled by handler; sending one queues the UI step on the handler's
     * thread instead of running it inside the caller.
     */
    private final static int MSG_WHAT_SHOW_CATEGORY = 0x01;//显示列表
    private final static int MSG_WHAT_SHOW_CATEGORY_SUCCESS = 0x02;//显示章节内容
    private final static int MSG_WHAT_SHOW_CHAPTER_CONFIG = 0x03;//显示章节订购开通
    private final static int MSG_WHAT_SHOW_CHAPTER_ORDER_LOADING = 0X04;//显示订购中

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_SHOW_CATEGORY:
                    // Scrolls the catalog to the reader's current chapter position.
                    mLvCategory.setSelection(chapterReader.getChapterPos());
                    break;
                case MSG_WHAT_SHOW_CATEGORY_SUCCESS:
                    // Tells the reader that the chapter it asked for is now on disk.
                    chapterReader.onChapterReady();
                    break;
                case MSG_WHAT_SHOW_CHAPTER_CONFIG:
                    DialogUtils.show(payDialog);
                    // The theme is applied after the dialog is shown, matching the current
                    // night-mode setting.
                    payDialog.applyTheme(ReadSettings.getInstance().isNightMode());
                    break;
                case MSG_WHAT_SHOW_CHAPTER_ORDER_LOADING:
                    DialogUtils.show(loadingDialog);
                    break;
            }
        }
    };

    /**
     * Opens the reader with request code 101 and CHATPER_POS -1; finishWithResult answers with
     * result code 101 and the RESULT_IS_COLLECTED extra.
     */
    public static void start(Activity activity, DRecommend.RecommendBooks data) {
        activity.startActivityForResult(new Intent(activity, ReadViewActivity.class)
                .putExtra("BookBean", data)
                .putExtra("CHATPER_POS", -1), 101);
    }

    /**
     * Because pos is passed through, initViews saves reading history for this launch; the extra
     * keys must match the spellings read back in initViews.
     */
    public static void startAtChapter(Activity activity, DRecommend.RecommendBooks data, int pos, long chatperId) {
        activity.startActivityForResult(new Intent(activity, ReadViewActivity.class)
                .putExtra("BookBean", data)
                .putExtra("CHATPER_POS", pos)
                .putExtra("CHATPER_ID", chatperId), 101);
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        // Fills the @Inject fields; this must happen before initData calls attachView on the
        // presenters.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void complete() {
    }

    @Override
    public void initViews() {
        // FLAG_SECURE keeps page content out of screenshots and the recent-apps thumbnail, and
        // FLAG_KEEP_SCREEN_ON stops the screen timing out while reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // AES in CBC mode with PKCS5 padding, key bytes from AdConfig.sharedSecret and IV bytes
        // from AdConfig.placementId; only showChapterDetail and onShowBatchChapterDetail use it,
        // for chapter text flagged as encrypted.
        cipher = new AES(Mode.CBC, Padding.PKCS5Padding,
                AdConfig.sharedSecret.getBytes(), AdConfig.placementId.getBytes());
        book = (DRecommend.RecommendBooks) getIntent().getSerializableExtra("BookBean");
        chapterPos = getIntent().getIntExtra("CHATPER_POS", -1);
        long chatperId = getIntent().getLongExtra("CHATPER_ID", 0);
        // Resets the last reported chapter to -1 so that the first chapter opened in this session
        // passes the duplicate check in postStatisticRead.
        Preferences.getInstance().putInt("PostStatisticRead", -1);
        nightMode = ReadSettings.getInstance().isReadFullScreen();
        // With no book in the intent, no title, cover, shelf state or history is set.
        if (book == null) {
            return;
        }
        // Shelf state starts from the book bean and is forced to true when the local
        // BookshelfStore already holds the book.
        isCollected = book.isJoinCollection;
        BookshelfCollection.getInstance().addBook(book);
        //如果本地数据库和缓存有区别以本地为准
        if (BookshelfStore.getInstance().containsBook(book._id)) {
            isCollected = true;
        }
        mTvBookTitle.setText(book.title);
        tvBookName.setText(book.title);
        ImageLoader.loadImage(context, book.cover, R.drawable.cover_default, ivBookCover);
        updateAddShelfVisibility();
        // History is saved only for startAtChapter launches, with the chapter id from the extra or
        // 0 when it is missing.
        if (chapterPos != -1) {
            BookFileCache bookFileCache = BookFileCache.getInstance();
            bookFileCache.saveHistory(chapterPos, book._id, chatperId, book.cover, book.title, book.chaptersCount, book.shortIntro);
        }
    }

    //适配顶部导航栏的高度
    private void adjustTopPadding() {
        // The status bar is made transparent by the ImmersionBar calls, so the top bar is padded
        // by its height to keep the menu clear of it.
        mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Loads the four slide animations once, using a null topInAnim as the not-yet-loaded marker;
     * the two out animations are fixed at 150 ms.
     */
    private void initAnimations() {
        if (topInAnim != null) {
            return;
        }

        topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        topOutAnim.setDuration(150L);
        bottomOutAnim.setDuration(150L);
    }

    @Override
    public void initData() {
        // Order matters here: presenters are attached before any request, the reader exists before
        // the popups, dialogs and currentChapterId use it, and the dialogs exist before
        // bindListeners wires their callbacks.
        presenter.attachView(this);
        batchPresenter.attachView(this);
        chapterReader = mPvPage.createPageLoader(book);
        // Locked closed, the drawer cannot be swiped open and opens only through openDrawer in
        // showCategoryDrawer.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        settingPopWindow = new MSettingPopWindow(this, chapterReader);
        commentPopWindow = new MCommentPopWindow(this, book._id);
        settingPopWindow.setOnDismissListener(this::onSettingDismiss);
        commentPopWindow.setOnDismissListener(this::onCommentDismiss);
        payDialog = new PayChapterDialogM(this);
        batchDialog = new BatchChapterDialog(this, batchPresenter);
        loadingDialog = new LoadingProgressDialog(this);
        // chapterPos may still be -1 here; later setChapterInfo calls move the dialog to the
        // chapter actually being read.
        batchDialog.setChapterInfo(chapterPos, currentChapterId(), book._id);
        // The adapter must exist before applyTheme, which ends by calling
        // categoryAdapter.notifyDataSetChanged.
        initCategoryList();
        applyTheme();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery level at once; ACTION_TIME_TICK arrives every minute for the clock.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only system
        // broadcasts reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(timeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(timeReceiver, intentFilter);
        }
        BrightnessUtils.setBrightness(this, ReadSettings.getInstance().getReadBrightness(this));
        // Posting waits until the PageView is attached, then re-applies the hidden system bars,
        // because applyTheme's ImmersionBar call above does not hide them.
        mPvPage.post(this::onPageViewReady);
        adjustTopPadding();
        // Listeners are bound before loadCachedCatalog so the chapter listener is in place when
        // startReading runs.
        bindListeners();
        loadCachedCatalog();
        this.updateStatusBarHidden();
        requestRating();
        showFirstReadGuide();
    }

    /**
     * Asks for a Play review only when rating is enabled in the ad config, the user has purchased
     * and has not been marked rated; a draw that misses still marks IS_RATING, so each user gets
     * at most one chance.
     */
    private void requestRating() {
        if (!AdConfigManager.getInstance().loadConfig().getEnableRating()){
            return;
        }
        if (!Preferences.getInstance().getBoolean("IS_PURCHASED", false)) {
            return;
        }
        if (Preferences.getInstance().getBoolean("IS_RATING", false)){
            return;
        }
        Random positionRandom = new Random();
        // nextInt(100) yields 0 to 99 and the test is <=, so with a percent of 30 the values 0 to
        // 30 pass, which is 31 draws in 100; a percent of 0 never shows the prompt.
        int randomPosition = positionRandom.nextInt(100);
        double percent = AdConfigManager.getInstance().loadConfig().getRatingPercent();
        if (percent!=0&& randomPosition<=percent){//弹框策略
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
            reviewInfoTask.addOnCompleteListener(task->{
                launchReviewFlow(reviewManager,task);
            });
        }else{//直接写入数据，不弹评分
            Preferences.getInstance().putBoolean("IS_RATING",true);
        }
    }

    /**
     * Launches the review flow only when the ReviewInfo request succeeded; a failed request leaves
     * IS_RATING unset, so a later session may try again.
     */
    private void launchReviewFlow(ReviewManager manager,Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(ReadViewActivity::onRatingComplete);
        }
    }
    /**
     * IS_RATING is stored only when the launched flow completes successfully.
     */
    private static void onRatingComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Preferences.getInstance().putBoolean("IS_RATING", true);
        }
    }

    /**
     * Wires the view clicks, the reader and touch callbacks, dialog callbacks and event-bus
     * observers; it relies on chapterReader and all three dialogs having been built in initData.
     */
    protected void bindListeners() {
        mIvBack.setOnClickListener(this::onBackClick);
        mTvBookTitle.setOnClickListener(this::onTitleClick);
        chapterReader.setChapterListener(new ChapterReader.ChapterListener() {
            @Override
            public void onChapterChange(int pos) {
            }

            @Override
            public void onPageChanged(int chapterIndex, int pagePos) {
                ReadViewActivity.this.chapterIndex = chapterIndex;
            }

            @Override
            public void requestChapters(List<DChaptersBean> chapters) {
                // Asks the presenter for the chapter contents, then scrolls the catalog through
                // the handler and hides the page tip.
                presenter.requestChapters(chapters);
                handler.sendEmptyMessage(MSG_WHAT_SHOW_CATEGORY);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onLastChapterReached() {
                // Opens the last-chapter screen at most once per 2000 ms of repeated end-of-book
                // events.
                if (System.currentTimeMillis() - lastOrderTime > 2000) {
                    Logger.logInfo("debug","getChapterConfig");
                    lastOrderTime = System.currentTimeMillis();
                    openLastChapter();
                }

            }

            @Override
            public boolean canReadChapter(int type, int position, boolean isCharge) {
                // Keeps the batch dialog's start position on the chapter the reader is trying to
                // open.
                batchDialog.setChapterInfo(position, currentChapterId(), book._id);
                if (UserSession.getInstance().isPremium()) {
                    return true;
                }
                if (UserSession.getInstance().isLoggedIn()) {
                    isCharge = false;
                }
                if (type != -1 && !isCharge) {
                    return true;
                }
                // Returning false stops the reader; the config reply then either orders the
                // chapter or shows the pay dialog.
                loadChapterConfig(position);
                return false;
            }

            @Override
            public void onChapterOpened(int chapterIndex) {
                if (!ascending) {
                    chapterIndex = mapChapterIndex(chapterIndex);
                }
                categoryAdapter.setSelectedChapterId(categoryAdapter.getItem(chapterIndex).getId());
                mLvCategory.setSelection(chapterIndex);
                // Clears the per-page index that onPageChanged keeps, since a new chapter has been
                // opened.
                ReadViewActivity.this.chapterIndex = 0;
                int selectedIndex = chapterIndex;
                // The report is sent 100 ms after the list selection, with the list row as the
                // value postStatisticRead compares against the last one reported.
                AppUtils.postDelayed(() -> scrollToChapter(selectedIndex), 100);
            }

            @Override
            public void onChaptersLoaded(List<DChaptersBean> chapters) {
                categoryAdapter.setItems(chapters);
            }

            private void scrollToChapter(int chapterIndex) {
                postStatisticRead(chapterIndex);//章节位置
            }
        });
        // Page touches feed the menu toggle and the reading-time total.
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean allowTouch() {
                // While the menu or settings popup is open, a touch only closes it and no page
                // turn happens.
                return !onBackKeyPressed();
            }

            @Override
            public void onPrevPage() {
                // Each page turn adds the time since the last save to today's reading total.
                saveReadTime();
            }

            @Override
            public void onCenterClick() {
                toggleMenu(true);
            }

            @Override
            public void onNextPage() {
                saveReadTime();
            }

            @Override
            public void cancel() {

            }
        });
        tvAddShelf.setOnClickListener(this::addToShelf);
        ivOfflineBooks.setOnClickListener(this::downloadOffline);
        mLvCategory.setOnItemClickListener(this::onCategoryItemClick);
        ivChapterAscend.setActivated(ascending);
        // Ignored on an empty list; otherwise flips ascending and reverses the adapter items in
        // place, and every later conversion between rows and chapters goes through
        // mapChapterIndex.
        ivChapterAscend.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (categoryAdapter.getCount() == 0) return;
                ReadViewActivity.this.ascending = !ReadViewActivity.this.ascending;
                ReadViewActivity.this.ivChapterAscend.setActivated(ReadViewActivity.this.ascending);
                Collections.reverse(categoryAdapter.getItems());
                categoryAdapter.notifyDataSetChanged();
            }
        });
        ivReadCategory.setOnClickListener(this::showCategoryDrawer);
        ivReadSetting.setOnClickListener(this::toggleSettingWindow);
        ivReadComment.setOnClickListener(this::toggleCommentWindow);
        ivNightMode.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (chapterReader == null) return;
                // Persists the flipped setting, passes it to the reader, re-themes the activity
                // and re-themes whichever popup is showing.
                boolean nightMode = !ReadSettings.getInstance().isNightMode();
                ReadSettings.getInstance().setNightMode(nightMode);
                chapterReader.setNightMode(nightMode);
                ReadViewActivity.this.applyTheme();
                if (ReadViewActivity.this.settingPopWindow.isShowing()) {
                    ReadViewActivity.this.settingPopWindow.applyTheme();
                }
                if (ReadViewActivity.this.commentPopWindow.isShowing()) {
                    ReadViewActivity.this.commentPopWindow.applyTheme();
                }
            }
        });
        ivBookCover.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(ReadViewActivity.this, book._id);
            }
        });
        tvBookName.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(ReadViewActivity.this, book._id);
            }
        });
        // Both dialogs re-apply the hidden system-bar state when they close.
        payDialog.setOnDismissListener(this::onPayDialogDismiss);
        loadingDialog.setOnDismissListener(this::onLoadingDialogDismiss);
        payDialog.setPayCallback(ReadViewActivity.this::onInputConfirmed);
        // The batch dialog asks for a download-flag refresh, or reports chapters bought in bulk,
        // which are marked paid before the reader jumps to the first of them.
        batchDialog.setOnChapterEventListener(new OnChapterEventListener() {
            @Override
            public void onRefreshCatalog() {
                ReadViewActivity.this.loadCatalog(null);
            }

            @Override
            public void onChaptersPaid(int startIndex, int size) {
                ReadViewActivity.this.onChaptersOrdered(startIndex, size);
                ReadViewActivity.this.chapterReader.skipToChapter(startIndex);
            }
        });
        // Observed with this activity as lifecycle owner: balance updates refresh open dialogs,
        // the loading event shows the spinner and reloads the current chapter, and a night-mode
        // switch re-themes the screen.
        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(this, this::onBalanceUpdated);
        LiveEventBus.get("EVENT_LOADING_CHAPTER", String.class).observe(this, this::onChapterLoading);
        LiveEventBus.get("SWITCH_NIGHT_MODE").observe(this, this::onNightModeSwitched);
    }

    /**
     * With a cached catalog the reader starts at once from the cache; without one the presenter
     * fetches it and showCatalog starts reading.
     */
    protected void loadCachedCatalog() {
        DCatalogBean catalog = BookFileCache.getInstance().readCatalog(book._id);
        if (catalog == null) {
            presenter.loadCatalog(book._id);
        } else {
            chapterReader.getBook().setBookChapters(catalog.getChapters());
            batchDialog.setChapters(catalog.getChapters());
            tvChapterCount.setText(String.format(getResources().getString(R.string.read_chapter_count), catalog.getTotal()));
            chapterReader.startReading();
            // When BookFileCache.isAvailable is true the catalog is also fetched again, and
            // showCatalog then replaces the chapters and starts reading a second time.
            if (BookFileCache.isAvailable(book._id)) {
                presenter.loadCatalog(book._id);
            }
        }
    }

    //落库所有章节目录
    public void loadCatalog(DCatalogBean catalog) {
        ThreadUtils.getInstance().execute(() -> cacheChapters(catalog));
    }

    private void onNightModeSwitched(Object ignored) {
        applyTheme();
    }

    private void onChapterLoading(String ignored) {
        // Shows the loading dialog and makes the reader fetch the current chapter again.
        DialogUtils.show(loadingDialog);
        chapterReader.reloadCurrentChapter();
    }

    /**
     * Only dialogs that are showing are refreshed; the posted balance text itself is not used.
     */
    private void onBalanceUpdated(String balanceText) {
        if (payDialog.isShowing()) {
            payDialog.refreshPayInfo();
        }
        if (batchDialog.isShowing()) {
            batchDialog.refreshBalance();
        }
    }

    /**
     * The pay dialog closes first, the loading dialog is queued through the handler, and
     * showChapterOrder handles the reply.
     */
    private void onInputConfirmed(String chapterId, int position) {
        DialogUtils.dismiss(payDialog);
        handler.sendEmptyMessage(MSG_WHAT_SHOW_CHAPTER_ORDER_LOADING);
        presenter.orderChapter(chapterId, position);
    }

    private void onLoadingDialogDismiss(DialogInterface di) {
        updateStatusBarHidden();
    }

    private void onPayDialogDismiss(DialogInterface di) {
        updateStatusBarHidden();
    }

    private void onBackClick(View ignored) {
        exitReader();
    }

    private void onTitleClick(View ignored) {
        exitReader();
    }

    /**
     * Does nothing once collected; a logged-in user's book goes to the server and the local store,
     * the shelf is told to refresh and the button hides, while a logged-out user goes to login
     * with the state unchanged.
     */
    private void addToShelf(View ignored) {
        if (isCollected) return;
        if (book != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.addBookShelf(book._id);
                BookshelfStore.getInstance().addBook(book);
                LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
                ToastUtils.showShort(String.format(getString(R.string.book_detail_has_joined_the_book_shelf), book.title));
                isCollected = true;
                tvAddShelf.setVisibility(View.GONE);
            } else {
                LoginActivity.launch(this);
            }
        }
    }

    /**
     * Requires login and a live reader; the batch dialog is pointed at the current chapter before
     * it is shown and its config loaded.
     */
    private void downloadOffline(View ignored) {
        if (!UserSession.getInstance().isLoggedIn()) {
            goToLogin();
            return;
        }
        if (chapterReader == null) return;
        batchDialog.setChapterInfo(chapterReader.getChapterPos(), currentChapterId(), book._id);
        DialogUtils.show(batchDialog);
        batchDialog.loadConfig();
    }

    /**
     * Maps the tapped row to a chapter index, then jumps straight to the chapter when its type is
     * not -1 and it is free or the user is logged in; otherwise a logged-out user goes to login,
     * and a logged-in user gets the chapter config.
     */
    private void onCategoryItemClick(AdapterView adapterView, View view, int position, long id) {
        if (chapterReader == null) return;
        position = mapChapterIndex(position);
        batchDialog.setChapterInfo(position, currentChapterId(), book._id);
        int type = chapterReader.getChapterType(position);
        boolean isCharge = chapterReader.isChargeChapter(position);
        if (UserSession.getInstance().isLoggedIn()) {
            isCharge = false;
        }
        if (type != -1 && !isCharge) {
            mDlSlide.closeDrawer(GravityCompat.START);
            chapterReader.skipToChapter(position);
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            goToLogin();
            return;
        }
        mDlSlide.closeDrawer(GravityCompat.START);
        loadChapterConfig(position);
    }

    private void loadChapterConfig(int position) {
        // Throttled to one accepted call per 2000 ms: calls at 0 ms and 1500 ms run once, while a
        // call at 2100 ms runs again; the timestamp is taken before the login check, so a redirect
        // to login also starts the window.
        if (System.currentTimeMillis() - lastConfigTime > 2000) {
            lastConfigTime = System.currentTimeMillis();
            Logger.logDebug(TAG, "loadingChapterConfig");
            DialogUtils.dismiss(loadingDialog);
            if (!UserSession.getInstance().isLoggedIn()) {
                goToLogin();
                return;
            }
            if (loadingDialog.isShowing()) return;
            DialogUtils.show(loadingDialog);
            lastChapterIndex = position;
            String chapterId = chapterReader.getChapter(position).getStringId();
            // Auto subscription orders the chapter straight away; otherwise the config is fetched
            // so the pay dialog can show prices. Both replies dismiss the loading dialog.
            if (UserSession.getInstance().isAutoSubscription()) {
                presenter.orderChapter(chapterId, position);
            } else {
                presenter.loadChapterConfig(chapterId, position);
            }
        }
    }

    private void goToLogin() {
        LoginActivity.launch(ReadViewActivity.this);
    }

    /**
     * Returns 0 when the reader has no current chapter yet.
     */
    private long currentChapterId() {
        DChaptersBean chapter = chapterReader.getCurrentChapter();
        return chapter == null ? 0 : chapter.getId();
    }

    /**
     * Positive button of the recharge dialog; the reader stays open under the purchase screen.
     */
    private void goToRecharge(DialogInterface dialog, int id) {
        MPurchaseActivity.start(this);
    }

    private static void onRechargeCancel(DialogInterface dialog, int id) {
    }

    /**
     * Scrolls the list to the reader's chapter position when the list has rows, flips the menu
     * through toggleMenu, opens the drawer and closes both popups.
     */
    private void showCategoryDrawer(View v) {
        if (chapterReader == null) return;
        if (categoryAdapter.getCount() > 0) {
            mLvCategory.setSelection(chapterReader.getChapterPos());
        }
        toggleMenu(true);
        mDlSlide.openDrawer(GravityCompat.START);
        DialogUtils.dismissPopup(settingPopWindow);
        DialogUtils.dismissPopup(commentPopWindow);
    }

    /**
     * At most one of the two popups is open at a time; the settings popup is drawn 341 dp above
     * the bottom sub-menu.
     */
    private void toggleSettingWindow(View v) {
        if (settingPopWindow == null) return;
        if (settingPopWindow.isShowing()) {
            DialogUtils.dismissPopup(settingPopWindow);
        } else {
            DialogUtils.dismissPopup(commentPopWindow);
            ivReadSetting.setActivated(true);
            settingPopWindow.applyTheme();
            settingPopWindow.showAsDropDown(llBottomSubMenu, 0, -ScreenUtils.dpToPx(341));
        }
    }

    private void toggleCommentWindow(View v) {
        if (commentPopWindow == null) return;
        if (commentPopWindow.isShowing()) {
            DialogUtils.dismissPopup(commentPopWindow);
        } else {
            DialogUtils.dismissPopup(settingPopWindow);
            ivReadComment.setActivated(true);
            readCmtCount.setActivated(true);
            commentPopWindow.applyTheme();
            // 弹窗显示在底部菜单上方
            int offsetY = -commentPopWindow.getHeight() - ScreenUtils.dpToPx(44);
            commentPopWindow.showAsDropDown(llBottomSubMenu, 0, offsetY);
        }
    }

    /**
     * Dismiss listeners clear the activated state of the icons that opened the popups.
     */
    private void onSettingDismiss() {
        ivReadSetting.setActivated(false);
    }

    private void onCommentDismiss() {
        ivReadComment.setActivated(false);
        readCmtCount.setActivated(false);
    }

    private void onPageViewReady() {
        this.updateStatusBarHidden();
    }

    /**
     * finishWithResult runs before the dialog is dismissed, so the result and progress are saved
     * first.
     */
    private void onQuitClicked(AlertDialog dialog, View v) {
        finishWithResult();
        DialogUtils.dismiss(dialog);
    }

    /**
     * A logged-out user is sent to login and the dialog stays open with the reader unfinished;
     * otherwise the book is added and the reader closes.
     */
    private void onAddShelfClicked(AlertDialog dialog, View v) {
        if (book != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.addBookShelf(book._id);
                isCollected = true;
                BookshelfStore.getInstance().addBook(book);
                LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
                ToastUtils.showShort(String.format(getString(R.string.book_detail_has_joined_the_book_shelf), book.title));
            } else {
                LoginActivity.launch(this);
                return;
            }
        }
        DialogUtils.dismiss(dialog);
        finishWithResult();
    }

    /**
     * Closes both popups and clears the activated state of every menu icon.
     */
    private void hidePopups() {
        DialogUtils.dismissPopup(settingPopWindow);
        DialogUtils.dismissPopup(commentPopWindow);
        ivNightMode.setActivated(false);
        ivReadSetting.setActivated(false);
        ivReadComment.setActivated(false);
        readCmtCount.setActivated(false);
    }

    /**
     * With the menu visible and full-screen reading off, back only closes the menu; with an open
     * drawer, it only closes the drawer; in every other case, including a visible menu in
     * full-screen mode, it asks to collect the book or finishes.
     */
    @Override
    public void onBackPressed() {
        hidePopups();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettings.getInstance().isReadFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }
        if (!isCollected) {
            showCollectDialog();
        } else {
            finishWithResult();
        }
    }

    /**
     * Same exit rule as onBackPressed without the menu and drawer steps.
     */
    public void exitReader() {
        if (!isCollected) {
            showCollectDialog();
        } else {
            finishWithResult();
        }
    }

    /**
     * Re-hides the system bars, then reports whether the touch was used to close the menu or the
     * settings popup.
     */
    private boolean onBackKeyPressed() {
        this.updateStatusBarHidden();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (settingPopWindow.isShowing()) {
            DialogUtils.dismissPopup(settingPopWindow);
            return true;
        }
        return false;
    }

    /**
     * Builds the exit prompt with quit and add-to-shelf buttons; its width is the screen width
     * minus 48 dp, e.g. 1080 px at density 3 gives 936 px.
     */
    private void showCollectDialog() {
        View view = LayoutInflater.from(ReadViewActivity.this).inflate(R.layout.dialog_read_collect_tip, null);
        AlertDialog collectDialog = new AlertDialog.Builder(ReadViewActivity.this)
                .setView(view)
                .create();
        DialogUtils.show(collectDialog);
        Window window = collectDialog.getWindow();
        // A null window background lets the inflated layout supply the dialog's look.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48);//dialog的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        LinearLayout ll_dialog_bg = view.findViewById(R.id.ll_dialog_bg);
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        TextView tv_add_shelf = view.findViewById(R.id.tv_add_shelf);

        // Only the night colours are set here; day mode keeps the layout's own colours.
        if (ReadSettings.getInstance().isNightMode()) {
            ll_dialog_bg.setBackgroundColor(getResources().getColor(R.color.black3));
            tv_title.setTextColor(getResources().getColor(R.color.white4));
            tv_desc.setTextColor(getResources().getColor(R.color.white4));
        }
        tv_quit.setOnClickListener(v -> onQuitClicked(collectDialog, v));
        tv_add_shelf.setOnClickListener(v -> onAddShelfClicked(collectDialog, v));
    }

    /**
     * Applies the reader's bar style and hides both status and navigation bars; errors from
     * ImmersionBar are printed and ignored.
     */
    private void updateStatusBarHidden() {
        try {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(!ReadSettings.getInstance().isNightMode())
                    .navigationBarColor(ReadSettings.getInstance().isNightMode()
                            ? R.color.black
                            : com.just.agentweb.R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏状态栏和导航栏
                    .init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same style as updateStatusBarHidden but shows the bars, used while the menus are open.
     */
    private void updateStatusBar() {
        try {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(!ReadSettings.getInstance().isNightMode())
                    .navigationBarColor(ReadSettings.getInstance().isNightMode()
                            ? R.color.black
                            : com.just.agentweb.R.color.white)
                    .hideBar(BarHide.FLAG_SHOW_BAR)//显示状态栏和导航栏
                    .init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both menus with the out animations, closes the settings popup and resets icon states,
     * or shows both menus with the bars visible; hideStatusBar only matters when hiding.
     */
    private void toggleMenu(boolean hideStatusBar) {
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(topOutAnim);
            mRlBottomMenu.startAnimation(bottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mRlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            DialogUtils.dismissPopup(settingPopWindow);
            if (hideStatusBar) {
                updateStatusBarHidden();
            }
            ivNightMode.setActivated(false);
            ivReadSetting.setActivated(false);
            ivReadComment.setActivated(false);
            readCmtCount.setActivated(false);
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mRlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topInAnim);
            mRlBottomMenu.startAnimation(bottomInAnim);
            updateStatusBar();
        }
    }

    /**
     * Sets the bars for the current mode without hiding them, swaps every menu icon and colour
     * between the night and day sets, and redraws the catalog rows.
     */
    private void applyTheme() {
        boolean nightMode = ReadSettings.getInstance().isNightMode();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(!nightMode)
                .navigationBarColor(nightMode
                        ? R.color.black
                        : com.just.agentweb.R.color.white)
                .init();
        if (nightMode) {
            ivReadCategory.setImageResource(R.drawable.icon_reader_menu_night);
            ivNightMode.setImageResource(R.drawable.icon_reader_night_mode_night);
            ivReadSetting.setImageResource(R.drawable.selector_icon_reader_setting_night);
            ivReadComment.setImageResource(R.drawable.selector_icon_reader_comment_night);
            llBottomSubMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.black3));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.black3));
            viewBottomMenuLine.setVisibility(View.INVISIBLE);
            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_read_back_night));
            tvBookName.setTextColor(ContextCompat.getColor(this, R.color.white4));
            ivOfflineBooks.setImageResource(R.drawable.icon_reader_download_night);
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, R.color.black3));
            ivChapterAscend.setImageResource(R.drawable.selector_chapters_sort_icon_night);
            tvChapterCount.setTextColor(ContextCompat.getColor(this, R.color.white6));
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.white4));
            tvAddShelf.setBackgroundResource(R.drawable.shape_border_yellow_night_1_24r);
            readCmtCount.setBackgroundResource(R.drawable.selector_reader_cmt_count_bg_night);
            readCmtCount.setTextColor(AppCompatResources.getColorStateList(this, R.color.selector_comment_count_text_color_night));
            rlChapterBg.setBackgroundResource(R.drawable.shape_black2_8r);
        } else {
            ivReadCategory.setImageResource(R.drawable.icon_reader_menu);
            ivNightMode.setImageResource(R.drawable.icon_reader_night_mode);
            ivReadSetting.setImageResource(R.drawable.selector_icon_reader_setting);
            ivReadComment.setImageResource(R.drawable.selector_icon_reader_comment);
            llBottomSubMenu.setBackgroundColor(ContextCompat.getColor(this, com.just.agentweb.R.color.white));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, com.just.agentweb.R.color.white));
            viewBottomMenuLine.setVisibility(View.VISIBLE);
            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_read_back));
            ivOfflineBooks.setImageResource(R.drawable.icon_reader_download);
            tvBookName.setTextColor(ContextCompat.getColor(this, R.color.btn_txt_color));
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, com.just.agentweb.R.color.white));
            ivChapterAscend.setImageResource(R.drawable.selector_chapters_sort_icon);
            tvChapterCount.setTextColor(ContextCompat.getColor(this, R.color.item_cate_text));
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.btn_txt_color));
            tvAddShelf.setBackgroundResource(R.drawable.shape_border_yellow_white_1_24r);
            readCmtCount.setBackgroundResource(R.drawable.selector_reader_cmt_count_bg);
            readCmtCount.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            rlChapterBg.setBackgroundResource(R.drawable.shape_gray_8r);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Saves and syncs progress, returns result code 101 with the collected flag, then finish()
     * tears down the reader.
     */
    private void finishWithResult() {
        postReadStatistic();
        Intent intent = new Intent();
        intent.putExtra("RESULT_IS_COLLECTED", isCollected);
        setResult(101, intent);
        finish();
    }

    /**
     * Passes the current chapter title, or an empty string when there is none, and the
     * isCompleteBook flag from the latest catalog, then closes the reader.
     */
    private void openLastChapter() {
        DChaptersBean chapter = chapterReader.getCurrentChapter();
        LastChapterActivity.start(this, chapter != null ? chapter.getTitle() : "", book._id, isCompleteBook);
        finishWithResult();
    }

    // 章节订购确认回调
    public interface OnChapterInputListener {
        void onPay(String chapterId, int position);
    }

    /**
     * Events raised by the batch dialog; the activity's implementation is set in bindListeners.
     */
    public interface OnChapterEventListener {
        void onRefreshCatalog();
        void onChaptersPaid(int startIndex, int size);
    }

    public void onChapterLoadError() {
        // The reader's error page is shown only when its page status is 1; other statuses are left
        // as they are.
        if (chapterReader.getPageStatus() == 1) {
            chapterReader.showLoadError();
            return;
        }
    }

    /**
     * When the saved chapter is the one the reader is waiting for, the handler tells it the
     * chapter is ready; the list is redrawn either way.
     */
    public void onChapterDetailLoaded(String chapterId) {
        if (chapterReader.checkChapterLoaded(chapterId)) {
            Logger.logDebug("requestChapters", "send msg");
            handler.sendEmptyMessage(MSG_WHAT_SHOW_CATEGORY_SUCCESS);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Records chapters startIndex to startIndex + size - 1 as paid in the file cache, posts
     * EVENT_UPDATE_CHAPTER and sets payState 1 on the matching list rows.
     */
    public void onChaptersOrdered(int startIndex, int size) {
        BookFileCache.getInstance().markChaptersPaid(book._id, startIndex, size);
        DBatchOrderBean bean = new DBatchOrderBean();
        bean.setChapterIndex(startIndex);
        bean.setSize(size);
        LiveEventBus.get("EVENT_UPDATE_CHAPTER", DBatchOrderBean.class).post(bean);
        if (ascending) {
            for (int i = startIndex, count = i + size; i < count; i++) {
                categoryAdapter.getItem(i)
                        .setPayState(1);
            }
        } else {
            int end = mapChapterIndex(startIndex);
            // Descending rows run backwards from the mapped start: with 10 chapters, start 3 and
            // size 2, end is 6 and rows 6 and 5 (chapters 3 and 4) are marked; the loop stops
            // before a negative row.
            for (int i = end, count = i - size; i > count; i--) {
                if (i < 0) break;
                categoryAdapter.getItem(i)
                        .setPayState(1);
            }
        }
        // Lets the reader refresh the pay state of its pages.
        chapterReader.refreshPayState(true);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on a worker thread and marks payable chapters that are not yet flagged as downloaded
     * when their content file exists, then redraws the list on the UI thread and writes the
     * catalog if one was given; exceptions are only logged.
     */
    private void cacheChapters(DCatalogBean catalog) {
        try {
            if (chapterReader == null) {
                return;
            }
            DRecommend.RecommendBooks book = chapterReader.getBook();
            if (book == null) {
                return;
            }
            List<DChaptersBean> chapters = book.getBookChapters();
            if (chapters == null || chapters.isEmpty()) {
                return;
            }
            for (int i = 0, size = chapters.size(); i < size; i++) {
                // Stops the scan as soon as finish() has set destroyed.
                if (this.destroyed) {
                    return;
                }
                DChaptersBean chapter = chapters.get(i);
                // A null chapter ends the scan, skipping the list refresh and the catalog write.
                if (chapter == null) {
                    return;
                }
                // Chapters with payState -1 and those already flagged as downloaded are not
                // checked on disk.
                if (chapter.getPayState() != -1
                        && chapter.isDownload == false) {
                    chapter.isDownload = BookFileCache.exists2(this.book._id, chapter.getStringId());
                }
            }
            runOnUiThread(this::notifyCategoryChanged);//刷新章节目录
            if (catalog != null) {
                BookFileCache.getInstance().writeCatalog(catalog, this.book._id);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private void notifyCategoryChanged() {
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * The add-to-shelf button is shown only while the book is not collected.
     */
    private void updateAddShelfVisibility() {
        if (isCollected) {
            tvAddShelf.setVisibility(View.GONE);
        } else {
            tvAddShelf.setVisibility(View.VISIBLE);
        }
    }

    private void initCategoryList() {
        categoryAdapter = new ChapterAdapter();
        mLvCategory.setAdapter(categoryAdapter);
    }

    /**
     * Maps between list rows and chapter indexes; the mapping is its own inverse, e.g. with 10
     * items index 2 gives 7 and 7 gives 2. Only a negative input exceeds the range, and it is
     * clamped, so -1 gives 9.
     */
    private int mapChapterIndex(int chapterIndex) {
        if (ascending) return chapterIndex;
        int mappedIndex = categoryAdapter.getCount() - 1 - chapterIndex;
        if (mappedIndex >= categoryAdapter.getCount()) {
            mappedIndex = categoryAdapter.getCount() - 1;
        }
        return mappedIndex;
    }

    @Override
    public void initToolbar() {
    }

    public void onBookInfoError() {
    }

    @Override
    public void showBatchError(int count) {
        batchDialog.onRequestError(count);
    }

    @Override
    public void showChapterConfig(MResponse<DChapterConfig> chapterConfig, int currentIndex) {
        Logger.logDebug(TAG, "onShowChapterConfigResult");
        DialogUtils.dismiss(loadingDialog);
        if (chapterConfig.getCode() == ApiCode.SUCCESS) {
            DChapterConfig config = chapterConfig.getData();
            UserSession.getInstance().setBidBeans(config.getCouponBalance());
            UserSession.getInstance().setBidBalance(config.getBidBalance());
            UserSession.getInstance().updatePremium(config.getVip());
            if (UserSession.getInstance().isAutoSubscription()) {
                if (!config.isInvest()) {
                    // This path calls finish() directly, so finishWithResult's progress save and
                    // result are skipped.
                    MPurchaseActivity.start(this);
                    finish();
                } else {
                    presenter.orderChapter(config.getStringId(), currentIndex);
                }
            } else {
                payDialog.setChapter(chapterReader.getChapter(currentIndex), config, currentIndex);
                payDialog.refreshPayInfo();
                handler.sendEmptyMessage(MSG_WHAT_SHOW_CHAPTER_CONFIG);
            }
        } else if (chapterConfig.getCode() == ApiCode.NOT_LOGGED_IN) {
            goToLogin();
        } else if (chapterConfig.getCode() == ApiCode.REQUEST_ERROR) {
            // A request error goes to the shared handler and is logged as a config failure; other
            // codes show the server message and are logged the same way.
            ParentActivity.handleRequestError(context, chapterConfig.getCode());
            EventTracker.logEnumWithParam(MEventEnums.ChapterConfigFail, "code", chapterConfig.getCode() + "");
        } else {
            ToastUtils.showShort(chapterConfig.getMsg());
            EventTracker.logEnumWithParam(MEventEnums.ChapterConfigFail, "code", chapterConfig.getCode() + "");
        }
    }

    @Override
    public void showChapterDetail(MResponse<DChapterDetail> response) {
        Logger.logDebug(TAG, "onShowChapterDetailResult");
        DChapterDetail detail = response.getData();
        String content = detail.getContent();
        if (detail.isEncrypted()) {
            content = cipher.decryptStr(content, Charsets.DEFAULT);
        }
        if (BookFileCache.getInstance().saveContent(book._id, detail.getStringId(), content)) {
            onChapterDetailLoaded(detail.getStringId());
            loadCatalog(null);
        } else {
            chapterReader.showLoadError();
            ToastUtils.showShort(getResources().getString(R.string.book_cache_error));
        }
    }

    @Override
    public void showCatalog(MResponse<DCatalogBean> response) {
        DCatalogBean catalog = response.getData();
        DialogUtils.dismiss(loadingDialog);
        this.isCompleteBook = catalog.isCompleteBook();
        List<DChaptersBean> chapters = catalog.getChapters();
        chapterReader.getBook().setBookChapters(chapters);
        batchDialog.setChapters(chapters);
        loadCatalog(catalog);
        tvChapterCount.setText(String.format(getResources()
                .getString(R.string.read_chapter_count), catalog.getTotal()));
        if (BookFileCache.isAvailable(book._id)) {
            chapterReader.startReading();
        } else {
            chapterReader.requestCurrentChapter();
        }
        int commentCount = catalog.getCommentCount();
        if (commentCount > 0) {
            // The comment badge is capped at 99, so 150 comments show as "+99" and 0 hides it.
            readCmtCount.setText(String.format(Locale.getDefault(), "+%d", Math.min(commentCount, 99)));
            readCmtCount.setVisibility(View.VISIBLE);
        } else {
            readCmtCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int parseErrorCode) {
        DialogUtils.dismiss(loadingDialog);
        ParentActivity.handleRequestError(context, parseErrorCode);
        if (parseErrorCode == 1001) {
            ToastUtils.showShort(getString(R.string.chapter_error));
        } else {
            onChapterLoadError();
        }
    }

    @Override
    public void showChapterOrder(MResponse<DChapterOrder> response, int currentIndex) {
        DialogUtils.dismiss(loadingDialog);
        if (response.getCode() == ApiCode.SUCCESS) {
            DChapterOrder chapterOrder = response.getData();
            UserSession.getInstance().setBidBeans(chapterOrder.getCouponBalance());
            UserSession.getInstance().setBidBalance(chapterOrder.getBidBalance());
            onChaptersOrdered(currentIndex, 1);
            chapterReader.skipToChapter(currentIndex);
        } else if (response.getCode() == ApiCode.INSUFFICIENT_BALANCE) {
            showRechargeDialog();
        } else if (response.getCode() == ApiCode.NOT_LOGGED_IN) {
            goToLogin();
        } else if (response.getCode() == ApiCode.REQUEST_ERROR) {
            ParentActivity.handleRequestError(context, response.getCode());
            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", String.valueOf(response.getCode()));
        } else {
            ToastUtils.showShort(response.getMsg());
            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", String.valueOf(response.getCode()));
        }
    }

    private void showRechargeDialog() {
        DialogUtils.show(new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.iap_recharge_title))
                .setMessage(getResources().getString(R.string.iap_recharge_content))
                .setPositiveButton(getResources().getString(R.string.iap_error_ok), this::goToRecharge)
                .setNegativeButton(getResources().getString(R.string.iap_error_no), ReadViewActivity::onRechargeCancel)
                .create());
    }

    /**
     * Batch presenter replies are handed straight to the batch dialog.
     */
    @Override
    public void showBatchOrder(MResponse<DBatchOrderBean> response) {
        batchDialog.onBatchOrdered(response.getData());
    }

    @Override
    public void showBatchConfig(MResponse<BatchConfigText> configText) {
        batchDialog.setConfigText(configText.getData());
    }

    @Override
    public void showBatchItemConfig(MResponse<DBatchItemConfigBean> response) {
        batchDialog.setItemConfig(response.getData());
    }

    @Override
    public void onShowBatchChapterDetail(MResponse<DChapterDetail> response) {
        DChapterDetail detail = response.getData();
        String content = detail.getContent();
        if (detail.isEncrypted()) {
            content = cipher.decryptStr(content, Charsets.DEFAULT);
        }
        if (BookFileCache.getInstance().saveContent(book._id, detail.getStringId(), content)) {
            batchDialog.onChapterCached(detail);
        } else {
            ToastUtils.showShort(getResources().getString(R.string.book_cache_error));
        }
    }

    @BindView(R.id.tv_read_cmt_count)
    TextView readCmtCount;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    /**
     * Built in initViews; see the cipher setup there.
     */
    private AES cipher;
    /**
     * Guards against registering the brightness observer twice between onStart and onStop.
     */
    private boolean brightnessObserverRegistered = false;
    /**
     * Set from each catalog reply and passed to LastChapterActivity.
     */
    private boolean isCompleteBook = false;
    /**
     * Volatile because it is set in finish() on the main thread and read by cacheChapters on a
     * worker thread.
     */
    private volatile boolean destroyed = false;

    /**
     * Feeds battery level, defaulting to 0 when missing, and the minute clock tick to the reader's
     * page decorations.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                chapterReader.updateBattery(currentLevel);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                chapterReader.updateTime();
            }
        }
    };

    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * The third URI uses a setting name that Settings.System offers no constant for.
     */
    private final Uri autoBrightnessUri = Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * Its Handler is created on the thread constructing the activity, so onChange runs there.
     */
    private final ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards a null URI, which matches none of the branches below.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes the app made itself are ignored.
            if (selfChange) return;
            // A brightness-mode change alone triggers no action.
            if (brightnessModeUri.equals(uri)) {
            } else if (brightnessUri.equals(uri)) {
                // In manual mode the window brightness follows the new system brightness; after an
                // auto-adjustment change in auto mode it follows the system.
                if (false == BrightnessUtils.isAutoBrightness(ReadViewActivity.this)) {
                    BrightnessUtils.setBrightness(
                            ReadViewActivity.this,
                            BrightnessUtils.getScreenBrightness(ReadViewActivity.this));
                }
            } else if (autoBrightnessUri.equals(uri)) {
                if (BrightnessUtils.isAutoBrightness(ReadViewActivity.this)) {
                    BrightnessUtils.followSystemBrightness(ReadViewActivity.this);
                }
            }
        }
    };

    /**
     * Saves the reader's progress and syncs the current chapter with flag true, sending the stored
     * chapterIndex field.
     */
    private void postReadStatistic() {
        if (chapterReader != null) {
            chapterReader.saveReadProgress();
            DChaptersBean bean = chapterReader.getCurrentChapter();
            if (bean != null) {
                BookSyncManager.getInstance().updateProgress(bean.getStringId(), chapterIndex, true);
                Logger.logInfo(TAG, "postStatisticRead pos:  " + chapterIndex);
            }
        }
    }

    /**
     * Skips a repeat: if the preference already holds 7 and 7 arrives again, nothing is sent; a
     * new value is stored and the current chapter is synced with flag false.
     */
    private void postStatisticRead(int chapterIndex) {
        if (chapterReader == null) return;
        int chapterPos = Preferences.getInstance().getInt("PostStatisticRead", -1);
        if (chapterIndex == chapterPos) return;
        DChaptersBean bean = chapterReader.getCurrentChapter();
        if (bean != null) {
            Preferences.getInstance().putInt("PostStatisticRead", chapterIndex);
            BookSyncManager.getInstance().updateProgress(bean.getStringId(), this.chapterIndex, false);
            Logger.logInfo(TAG, "postStatisticRead:  " + this.chapterIndex);
        }
    }

    /**
     * Registers one observer for all three brightness URIs; the earlier unregister clears any
     * leftover registration, and errors are only logged.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null) {
                if (false == brightnessObserverRegistered) {
                    ContentResolver resolver = getContentResolver();
                    resolver.unregisterContentObserver(brightnessObserver);
                    resolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                    resolver.registerContentObserver(brightnessUri, false, brightnessObserver);
                    resolver.registerContentObserver(autoBrightnessUri, false, brightnessObserver);
                    brightnessObserverRegistered = true;
                }
            }
        } catch (Throwable error) {
            Logger.logDebug(TAG, "register mBrightObserver error! " + error);
        }
    }

    /**
     * Unregisters only what registerBrightnessObserver recorded; errors are only logged.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null) {
                if (brightnessObserverRegistered) {
                    getContentResolver().unregisterContentObserver(brightnessObserver);
                    brightnessObserverRegistered = false;
                }
            }
        } catch (Throwable error) {
            Logger.logDebug(TAG, "unregister BrightnessObserver error! " + error);
        }
    }

    @Override
    protected void onPause() {
        if (chapterReader != null) {
            chapterReader.saveReadProgress();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            boolean fullScreen = ReadSettings.getInstance().isReadFullScreen();
            if (nightMode != fullScreen) {
                nightMode = fullScreen;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chapterReader != null) {
            chapterReader.closeBook();
            chapterReader = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (batchPresenter != null) {
            batchPresenter.detachView();
        }
        try {
            if (timeReceiver != null) unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (commentPopWindow != null) {
            commentPopWindow.release();
            DialogUtils.dismissPopup(commentPopWindow);
        }
        DialogUtils.dismissPopup(settingPopWindow);
        super.onDestroy();
    }

    @Override
    public void finish() {
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chapterReader != null) {
            chapterReader.closeBook();
            chapterReader = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (batchPresenter != null) {
            batchPresenter.detachView();
        }
        try {
            if (timeReceiver != null) unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (commentPopWindow != null) {
            commentPopWindow.release();
            DialogUtils.dismissPopup(commentPopWindow);
        }
        DialogUtils.dismissPopup(settingPopWindow);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadSettings.getInstance().isVolumeTurnPage();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (isVolumeTurnPage) {
                return chapterReader.prevPage();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isVolumeTurnPage) {
                return chapterReader.nextPage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        registerBrightnessObserver();
        readStartTime = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    protected void onStop() {
        saveReadTime();
        unregisterBrightnessObserver();
        super.onStop();
    }

    private void saveReadTime() {
        //ms
        long duration = System.currentTimeMillis() - readStartTime;
        String todayKey = DateUtil.getToday();
        String yesterdayKey = DateUtil.getYesterday();
        // Yesterday's total is deleted, so at most today's entry is kept per user.
        if (AdSettings.getInstance().getLongForUser(yesterdayKey, 0L) != 0L) {
            AdSettings.getInstance().removeUserKey(yesterdayKey);
        }
        long totalTime = duration + AdSettings.getInstance().getLongForUser(todayKey, 0L);
        AdSettings.getInstance().putLongForUser(todayKey, totalTime);
        readStartTime = System.currentTimeMillis();
    }

    /**
     * Shows the guide once ever: the preference is cleared before the guide appears, and a tap
     * hides it.
     */
    private void showFirstReadGuide() {
        if (!Preferences.getInstance().getBoolean("first_read_guide", true)) {
            return;
        }
        Preferences.getInstance().putBoolean("first_read_guide", false);
        llGuide.setVisibility(View.VISIBLE);
        String str1 = getResources().getString(R.string.read_guide_1);
        String str2 = getResources().getString(R.string.read_guide_2);
        String str3 = getResources().getString(R.string.read_guide_3);
        String str4 = getResources().getString(R.string.read_guide_4);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int s1Index = 0, e1Index = 0, s2Index = 0, e2Index = 0;
        // Screen type 3 puts the guide strings in the order 2, 1, 4, 3; both layouts highlight
        // str2 and str4, e.g. with lengths 4, 6, 5, 3 the spans are 0–6 and 10–13 here, and 4–10
        // and 15–18 otherwise.
        if (DeviceUtils.getScreenType(this) == 3) {
            spannableStringBuilder.append(str2).append(str1).append(str4).append(str3);
            s1Index = 0;
            e1Index = str2.length();
            s2Index = e1Index + str1.length();
            e2Index = s2Index + str4.length();
        } else {
            spannableStringBuilder.append(str1).append(str2).append(str3).append(str4);
            s1Index = str1.length();
            e1Index = str1.length() + str2.length();
            s2Index = e1Index + str3.length();
            e2Index = s2Index + str4.length();
        }
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_1));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_1));
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        // Each highlight gets a yellow colour and bold style as separate span objects, because one
        // span instance can cover only one range.
        spannableStringBuilder.setSpan(foregroundColorSpan1, s1Index, e1Index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(styleSpan1, s1Index, e1Index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2, s2Index, e2Index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(styleSpan2, s2Index, e2Index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGuideDesc.setText(spannableStringBuilder);
        llGuide.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                llGuide.setVisibility(View.GONE);
            }
        });
    }
}
