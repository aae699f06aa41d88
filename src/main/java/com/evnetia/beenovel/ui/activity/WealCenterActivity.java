/*
 * Runs a rewards screen with three parts: a row of check-in days, a list of daily tasks and a list
 * of new-user tasks, all filled by WealPresenter through the WealView callbacks. Tapping a task
 * either runs its action (open the store, search, share, rate, purchase or watch an ad) when its
 * state is 1, or asks the presenter to claim its reward when its state is 2. Ads follow one of two
 * paths picked in initData: a consent form, then Google Mobile Ads setup for a native ad and a
 * rewarded ad, or an IronSource interstitial. A watched ad adds to a per-day counter in AdSettings
 * and makes every code 1006 task claimable. Server data is reloaded on every resume and after each
 * claim or check-in, and new balances are saved to Preferences and announced on LiveEventBus.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.MGoogleMobileAdsConsentManager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.FormError;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.ads.RemoteConfigManager;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.wealCenter.DCheckInBean;
import com.evnetia.beenovel.bean.wealCenter.DDailyCheckBean;
import com.evnetia.beenovel.bean.wealCenter.DGiftCenterBean;
import com.evnetia.beenovel.bean.wealCenter.DWealBean;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialogV2;
import com.wishowex.beenovel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.adapter2.CheckInAdapter;
import app.adapter2.WealTaskAdapter;
import ads.manager.AdLoadManager;
import ad.model.AdListener2;
import ad.model.AdModel;
import app.config.AdConfig;
import app.config.ApiCode;
import app.config.OnItemClickListener;
import contract.WealView;
import app.recyclerview.decoration.GridSpacingDecoration;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.billing.CustomerService;
import app.billing.UserSession;
import app.presenter.WealPresenter;
import app.util2.AdSettings;
import app.util2.DateUtil;
import app.util2.DialogUtils;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

public class WealCenterActivity extends ParentActivity implements WealView {

    @BindView(R.id.tv_user_gifts)
    TextView tvUserGifts;
    @BindView(R.id.recyclerview_checkin_days)
    RecyclerView rvCheckDays;
    @BindView(R.id.recyclerview_weal_list)
    RecyclerView rvDayTasks;
    @BindView(R.id.tv_check_in_button)
    TextView tvCheckInButton;
    @BindView(R.id.rc_new_comer)
    RecyclerView rvNewTasks;
    @BindView(R.id.ll_new_comer)
    RelativeLayout ll_new_comer;
    @BindView(R.id.fl_adview_parent)
    RelativeLayout adViewParent;
    @BindView(R.id.native_ad_container)
    NativeAdLayout fbNativeAdLayout;
    @BindView(R.id.admob_template)
    TemplateView admobView;
    /**
     * Set once in initData from AdConfigManager; true means the Google Mobile Ads consent and
     * rewarded path, false means the IronSource interstitial path.
     */
    private boolean isAdEnabled;
    /**
     * The list objects below are handed to their adapters at setup and are later cleared and
     * refilled, never reassigned, so each adapter keeps pointing at the list being updated.
     */
    private List<DWealBean> newUserTasks = new ArrayList<>();
    private boolean isNewUserFinished;
    private List<DCheckInBean> checkInDays = new ArrayList<>();
    private List<DWealBean> dayTasks = new ArrayList<>();
    private WealTaskAdapter newUserAdapter;
    private WealTaskAdapter dayTaskAdapter;
    private CheckInAdapter checkInAdapter;
    @Inject
    WealPresenter presenter;
    private LoadingProgressDialog loadingDialog;
    private LoadingProgressDialogV2 loadingDialogV2;

    /**
     * Only the IronSource onAdReady callback stamps this, so the cooldown in isAdCooldownOver
     * applies only to the interstitial path; it starts at 0, so the first ad is never held back.
     */
    protected long lastAdShownTime = 0;

    // admob
    private boolean rewardAdLoadFailed = false;
    /**
     * Default of 1800 seconds (30 minutes); showWealCenter replaces it with the server's
     * rewardAdInterval value.
     */
    public int adIntervalSeconds = 30 * 60;


    /**
     * True once more than adIntervalSeconds have passed since the last IronSource ad; with 1800
     * seconds the gap must exceed 1,800,000 ms, and the long multiply keeps large intervals from
     * overflowing int.
     */
    private boolean isAdCooldownOver() {
        long now = System.currentTimeMillis();
        long intervalMillis = adIntervalSeconds * 1000L;
        return now - lastAdShownTime > intervalMillis;
    }

    private void setupCheckInList() {
        // Seven columns per row for the check-in day cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        rvCheckDays.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(ScreenUtils.dp2px(8));
        rvCheckDays.addItemDecoration(decoration);

        checkInAdapter = new CheckInAdapter(context, checkInDays);
        rvCheckDays.setAdapter(checkInAdapter);
    }

    private void setupDayTaskList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDayTasks.setLayoutManager(layoutManager);

        dayTaskAdapter = new WealTaskAdapter(context, dayTasks,new WealTaskClickListener(MEventEnums.EeveryDayTask));
        rvDayTasks.setAdapter(dayTaskAdapter);

    }

    /**
     * One instance per task list; the stored taskType goes to the presenter's claim calls so the
     * claim is tied to the list the tap came from.
     */
    private class WealTaskClickListener implements OnItemClickListener<DWealBean> {
        private final MEventEnums taskType;

        public WealTaskClickListener(MEventEnums type) {
            this.taskType = type;
        }

        @Override
        public void onItemClick(View view, int position, DWealBean wealTaskInfo) {
            int giftCode = wealTaskInfo.getCode();
            // State 1 runs the task's own action; state 2 claims its reward; any other state
            // ignores the tap.
            if (wealTaskInfo.getCompleteStateCode() == 1) {
                dispatchTaskCode(giftCode);
            } else if (wealTaskInfo.getCompleteStateCode() == 2) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.launch(WealCenterActivity.this);
                    return;
                }
                // 领取礼物
                DialogUtils.show(loadingDialog);
                // A task that carries a group of read tasks is claimed all at once through
                // claimTasks; a task without one is claimed alone by its code.
                List<DWealBean> groupTask = wealTaskInfo.getReadTasks();
                if (null == groupTask) {
                    presenter.claimTask(giftCode, taskType);
                } else {
                    //多个任务
                    presenter.claimTasks(groupTask, taskType);
                }
            }
        }

        /**
         * Maps a task code to its action; most actions send a logged-out user to LoginActivity
         * first, except the store, rating and share cases.
         */
        private void dispatchTaskCode(int giftCode) {
            switch (giftCode) {
                case 1006: {            //看一个广告
                    if (!UserSession.getInstance().isLoggedIn()) {
                        LoginActivity.launch(WealCenterActivity.this);
                        return;
                    }
                    // An enabled ad config goes through consent and the rewarded ad; otherwise the
                    // IronSource interstitial is loaded, subject to its own cooldown.
                    if (isAdEnabled) {
                        showRewardedConsent();
                    } else {
                        loadInterstitialAd();
                    }

                    break;
                }
                case -1000: {        // 去书城
                    // The event is posted before MainActivity opens.
                    LiveEventBus.get("EVENT_UPDATE_HOME_GO_TO_BOOK_STORE", String.class).post("");
                    Intent intent = new Intent(WealCenterActivity.this, MainActivity.class);
                    startActivity(intent);
                    break;
                }
                case 2000: {
                    requireLogin();
                    break;
                }
                case 2005: {        //去搜索页面
                    openSearch();
                    break;
                }
                case 2004: {        //分享
                    shareApp();
                    break;
                }
                case 2006: {        //评分
                    rateApp();
                    break;
                }
                case 2008: {        //line群
                    joinLineGroup();
                    break;
                }
                // Codes 1003 and 2002 both lead to the purchase screen.
                case 1003:
                case 2002: {        //去充值
                    openPurchase();
                    break;
                }
                // Any code not listed closes this activity.
                default:
                    finish();
            }
        }

        private void openPurchase() {
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(WealCenterActivity.this);
                return;
            }
            MPurchaseActivity.start(WealCenterActivity.this);
        }

        /**
         * Only sends a logged-out user to login; a logged-in user stays on this screen with
         * nothing else done.
         */
        private void requireLogin() {
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(WealCenterActivity.this);
                return;
            }
        }

        private void rateApp() {
            try {
                // The market scheme hands the link to an installed store app; without one,
                // startActivity throws, the catch logs it, and the rated flag below is not set.
                String url = "market://details?id=" + context.getPackageName();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(marketIntent);

                Preferences.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);
            } catch (Exception e) {
                Logger.logError("WealCenterActivity", e.toString());
            }
        }

        private void openSearch() {
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(WealCenterActivity.this);
                return;
            }
            SearchActivity.start(WealCenterActivity.this, "");
        }

        private void joinLineGroup() {
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(WealCenterActivity.this);
                return;
            }
            // The LINE_FINISH_TAG flag is written once the channel is opened, without checking
            // whether the user joined.
            CustomerService.getInstance().openLine(context);
            Preferences.getInstance().putBoolean("LINE_FINISH_TAG", true);
        }

        private void shareApp() {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_share));
            // The shared text is the localized message followed by a store link built from this
            // app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.str_share_content)
                    + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());

            sendIntent.setType("text/html");
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
            // Set as soon as the chooser is launched, whether or not the user goes on to share
            // anything.
            Preferences.getInstance().putBoolean("SHARE_FINISH_TAG", true);
        }

    }


    private void setupNewUserTasks() {
        // When the new-user tasks are finished the section is hidden and newUserAdapter is never
        // built; refreshTasks asks for new-user gifts only in the unfinished case, so
        // showNewUserGifts is not reached without an adapter.
        if (isNewUserFinished) {
            ll_new_comer.setVisibility(View.GONE);
            return;
        } else {
            ll_new_comer.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvNewTasks.setLayoutManager(layoutManager);
        newUserAdapter = new WealTaskAdapter(context, newUserTasks, new WealTaskClickListener(MEventEnums.NewUserTask));

        rvNewTasks.setAdapter(newUserAdapter);
    }


    @Override
    public void initViews() {
        presenter.attachView(this);      // 将自己作为View给P层
        RemoteConfigManager.getInstance().fetchRemoteConfig(this, false);
        // Read once here; nothing else on this screen changes it, so the new-user section stays as
        // chosen at startup.
        isNewUserFinished = Preferences.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weal;
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
        // Top padding equal to the status bar height keeps the toolbar below the transparent
        // status bar set in initData.
        toolbar.setPadding(0, com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void initData() {
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        setupCheckInList();
        setupDayTaskList();
        setupNewUserTasks();

        tvCheckInButton.setOnClickListener(this::onCheckInClick);
        isAdEnabled = AdConfigManager.getInstance().isEnableMobAds2();
        if (isAdEnabled) {
            loadingDialogV2 = new LoadingProgressDialogV2(this);
            showConsentIfNeeded();
        } else {
            initIronSource();
        }

        // Shows the last saved coupon balance (0 if none) until a reward result brings a fresh
        // value.
        showCouponBalance(Preferences.getInstance().getInt("bid_beans", 0));

        loadingDialog = new LoadingProgressDialog(this);
        // State 0 is set while loading; showWealCenter switches to 2 and a REQUEST_FAILED error to
        // 1.
        switchStateView(0);
    }

    private void showConsentIfNeeded() {
        // The consent form and the native ad load only when AdLoadManager reports ads enabled.
        if (AdLoadManager.getInstance().isAdEnabled()) {
            MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).showConsent(this, this::handleConsentResult);
        }
    }

    private void showRewardedConsent() {
        // This dialog stays up until the consent result closes it or the SDK setup reaches
        // showRewardedAd.
        DialogUtils.show(loadingDialogV2);
        MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).showConsent(this, this::handleRewardConsentResult);

    }


    private void initMobileAds(@NonNull OnInitializationCompleteListener onInitializationCompleteListener) {
        // A shared flag makes MobileAds.initialize run at most once per process; later callers get
        // their listener called at once with a status whose adapter map is empty.
        if (MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).getIsMobileAdsInitializeCalled()) {
            onInitializationCompleteListener.onInitializationComplete(() -> {
                return new HashMap();
            });
            return;
        }
        // The flag is set before initialize starts, so a second call during setup takes the early
        // branch instead of starting setup again.
        MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).setIsMobileAdsInitializeCalled(true);
        MobileAds.initialize(this, onInitializationCompleteListener);
    }

    private void initIronSource() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                DialogUtils.dismiss(loadingDialog);
                lastAdShownTime = System.currentTimeMillis();
                IronSource.showInterstitial("");
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(final IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                // The reward count and the task state change only when the ad is closed, not when
                // it opens.
                incrementDailyAdCount(1);
                markGiftTaskCompleted();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // Hides the loading dialog so the screen is not left blocked after a failed load.
                DialogUtils.dismiss(loadingDialog);
                // Failed to load an ad
                ToastUtils.showLong(getString(R.string.weal_ad_error));
            }
        });

        // IronSource SDK initialization
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", this::onIronSourceInitialized);
    }

    private void onIronSourceInitialized() {

    }

    private void loadNativeAd(InitializationStatus initializationStatus) {
        // The SDK callback can arrive after the user has left, so nothing is touched on a
        // finishing or destroyed activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        adViewParent.setVisibility(View.VISIBLE);
        // The ad container is made visible before AdLoadManager fills one of the two bound ad
        // views.
        AdLoadManager.getInstance().showNativeAd(this, this, AdConfig.appNativeKey, fbNativeAdLayout, admobView, adViewParent, null);
    }


    private void handleConsentResult(FormError error) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null != error) {
            Logger.logError(String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        // Even after a form error the native ad loads if consent still allows ad requests.
        if (MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).canRequestAds()) {

            initMobileAds(this::loadNativeAd);
        }

    }

    private void onRewardedInitialized(InitializationStatus initializationStatus) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // 关闭进度弹窗
        DialogUtils.dismiss(loadingDialogV2);
        // Runs only after the SDK is set up, which is why the rewarded path goes through consent
        // and initMobileAds first.
        showRewardedAd();
    }


    private void handleRewardConsentResult(FormError error) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // An error shows a network message, but the canRequestAds check below still runs and can
        // go on to load the ad.
        if (null != error) {
            Logger.logError(String.format("%s: %s", error.getErrorCode(), error.getMessage()));
            // 关闭进度弹窗
            DialogUtils.dismiss(loadingDialogV2);
            ToastUtils.showLong(getString(R.string.network_v_error));
        }


        if (MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance()).canRequestAds()) {
            initMobileAds(this::onRewardedInitialized);
        } else {
            // 关闭进度弹窗
            DialogUtils.dismiss(loadingDialogV2);
        }

    }


    private void onCheckInClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }
        // Returns without a request or message if today's cell is already checked.
        for (DCheckInBean dayItem : checkInDays) {
            if (dayItem.isToday() && dayItem.isHasCheck()) {
                return;
            }
        }
        DialogUtils.show(loadingDialog);
        presenter.loadDailyCheck();

    }

    private void showRewardedAd() {
        if (isFinishing() || isDestroyed()) return;

        // The ad goes ahead if AdLoadManager judges the key valid for this interval, or if the
        // last load failed, which lets a retry skip the interval check.
        boolean adValid = AdLoadManager.getInstance().isAdValid(AdConfig.appRewardCoinsKey, adIntervalSeconds);
        if (adValid || rewardAdLoadFailed) {
            DialogUtils.show(loadingDialog);
        } else {
            // Integer division: 1800 seconds shows 30 minutes, while 90 seconds shows 1.
            int minutes = adIntervalSeconds / 60;
            ToastUtils.showLong(String.format(getString(R.string.weal_ad_getdes), minutes));
            return;
        }
        // Loaded through AdLoadManager's loadInterstitialAd with the reward key; the listener
        // shows it on load and gives the reward on onShown.
        AdLoadManager.getInstance().loadInterstitialAd(this, AdConfig.appRewardCoinsKey, new AdListener2() {
            @Override
            public void onShown(AdModel adModel) {
                // A successful show clears the failure flag, so the next tap is again held to the
                // interval check.
                rewardAdLoadFailed = false;
                incrementDailyAdCount(1);
                markGiftTaskCompleted();
            }

            @Override
            public void onLoaded(AdModel adModel, RewardedAd ad) {
                DialogUtils.dismiss(loadingDialog);
                adModel.show();
            }

            @Override
            public void onFailed(int code, AdModel adModel) {
                // Remembered so the next tap skips the interval check in showRewardedAd.
                rewardAdLoadFailed = true;
                DialogUtils.dismiss(loadingDialog);
                ToastUtils.showLong(getString(R.string.weal_ad_error));
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onDisplayed() {
            }
        });
    }
    
    private void refreshTasks() {
        // Once the new-user tasks are finished this does nothing.
        if (!isNewUserFinished) {
            presenter.loadNewUserGift();
            return;
        }
    }

    /**
     * Keeps a per-day ad count in AdSettings under today's key and drops the previous day's key
     * when it holds a nonzero value; with 2 saved for today and num 1, 3 is stored.
     */
    public static void incrementDailyAdCount(int num) {
        String keyToday = DateUtil.todayKey();
        String lastKeyHasAd = DateUtil.previousDayKey();
        if (AdSettings.getInstance().getAdInt(lastKeyHasAd, 0) != 0) {
            AdSettings.getInstance().removeAdKey(lastKeyHasAd);
        }
        int total = AdSettings.getInstance().getAdInt(keyToday, 0) + num;
        AdSettings.getInstance().putAdInt(keyToday, total);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void markGiftTaskCompleted() {
        // Every daily task with code 1006 moves to state 2, so the next tap on it claims the
        // reward.
        for (DWealBean giftItem : dayTasks) {
            if (giftItem.getCode() == 1006) {
                giftItem.setCompleteStateCode(2);
            }
        }
        // Stays true until showTaskResult sees a claimed 1006 reward and sets it back to false.
        Preferences.getInstance().putBoolean("GET_CONIS", true);
        dayTaskAdapter.notifyDataSetChanged();
    }


    private void updateCheckInButton() {
        boolean todayChecked = false;

        // The first cell marked as today decides the button; with no such cell the button stays
        // enabled.
        for (int i = 0; i < checkInDays.size(); i++) {
            DCheckInBean day = checkInDays.get(i);
            if (day.isToday()) {
                todayChecked = day.isHasCheck();
                break;
            }
        }

        if (todayChecked) {
            tvCheckInButton.setText(getResources().getString(R.string.check_in_today));
            tvCheckInButton.setEnabled(false);
        } else {
            tvCheckInButton.setEnabled(true);
            tvCheckInButton.setText(getResources().getString(R.string.check_in_normal));
        }
    }

    private void showCouponBalance(int bidBeans) {
        // Shows the gifts label followed by the count, such as the label then "120" for a balance
        // of 120.
        tvUserGifts.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.mine_type_gifts2), bidBeans));
    }

    // P层
    @Override
    public void showWealCenter(DGiftCenterBean bean) {
        DialogUtils.dismiss(loadingDialog);
        switchStateView(2);
        // The server's interval replaces the 30-minute default and is used by both ad paths.
        adIntervalSeconds = bean.getRewardAdInterval();

        // The presenter builds the displayed list from the server's daily gifts, adding its
        // read-task entry.
        List<DWealBean> bdwealGroup = presenter.insertReadTaskEntry(bean.getDailyGiftList(), this);
        dayTasks.clear();
        dayTasks.addAll(bdwealGroup);
        dayTaskAdapter.notifyDataSetChanged();

        checkInDays.clear();
        checkInDays.addAll(bean.getDailyCheckList());
        checkInAdapter.notifyDataSetChanged();

        updateCheckInButton();

    }

    @Override
    public void showTaskResult(DDailyCheckBean rewardInfo) {
        // update day tasks
        presenter.loadWealCenter();
        refreshTasks();

        DialogUtils.dismiss(loadingDialog);

        // Clears the flag set by markGiftTaskCompleted once the ad reward has been claimed.
        if (rewardInfo.getGiftCode() == 1006) {
            Preferences.getInstance().putBoolean("GET_CONIS", false);
        }
        applyCheckInReward(rewardInfo);
    }


    private void applyCheckInReward(DDailyCheckBean rewardInfo) {

        // The coupon and bid balances are saved before the balance event is posted, so listeners
        // that read Preferences see the new values.
        Preferences.getInstance().putInt("bid_beans", rewardInfo.getCouponBalance());
        Preferences.getInstance().putInt("bid_balance", rewardInfo.getBidBalance());
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");// 刷新书币余额

        showCouponBalance(rewardInfo.getCouponBalance());
        showGiftToast(rewardInfo.getAddCount());

    }

    private void showGiftToast(int addCount) {
        View toastView = getLayoutInflater().inflate(R.layout.toast_weal_add_gifts, null);
        TextView tvGifts = toastView.findViewById(R.id.tv_gifts);
        // A reward of 5 shows as "+5".
        tvGifts.setText(String.format(Locale.getDefault(), "+%d", addCount));
        ToastUtils.showView(toastView, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDailyCheck(DDailyCheckBean rewardInfo) {
        DialogUtils.dismiss(loadingDialog);
        // Reloads the page so the check-in row and button reflect today's check-in.
        presenter.loadWealCenter();
        applyCheckInReward(rewardInfo);
    }

    @Override
    public void showNewUserGifts(List<DWealBean> bList) {
        newUserTasks.clear();
        newUserTasks.addAll(bList);
        newUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {
        DialogUtils.dismiss(loadingDialog);
        // Only REQUEST_FAILED swaps in the error state view, which onRetry leaves; other codes go
        // to the shared handleRequestError.
        if (errorCode == ApiCode.REQUEST_FAILED) {
            switchStateView(1);
        } else {
            handleRequestError(context, errorCode);
        }

    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }


    @Override
    public void onResume() {
        super.onResume();
        // update day tasks
        presenter.loadWealCenter();
        // With loadWealCenter above, this reloads all lists each time the screen comes to the
        // front, including its first start.
        refreshTasks();
        IronSource.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops presenter callbacks from reaching views that are about to be released.
        if (null != presenter) {
            presenter.detachView();
        }
        // The dialogs are dismissed before the window goes away, avoiding a leaked-window error.
        DialogUtils.dismiss(loadingDialog);
        DialogUtils.dismiss(loadingDialogV2);
        super.onDestroy();
    }


    @Override
    protected void onRetry() {
        // Returns to the loading state, then repeats the same requests as onResume.
        switchStateView(0);
        presenter.loadWealCenter();
        refreshTasks();
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        // Fills the @Inject presenter field; it must run before presenter is used in initViews.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    public void loadInterstitialAd(){
        // Starts an IronSource load only after the cooldown; the listener from initIronSource
        // shows it when ready, or a toast gives the wait in whole minutes.
        if (isAdCooldownOver()){
            DialogUtils.show(loadingDialog);
            IronSource.loadInterstitial();
        }else {
            int minutes = adIntervalSeconds / 60;
            ToastUtils.showLong(String.format(getResources().getString(R.string.weal_ad_getdes), minutes));
        }
    }


    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WealCenterActivity.class));
    }
}
