/*
 * Shows the user's profile page: coin and coupon balances, nickname, avatar and an unread-message
 * dot, with entries to account, purchase, history, settings and writer features. Balance data
 * moves in one direction. BalancePresenter loads it, showBalance writes it to Preferences, and
 * updateLoginStatus repaints only from those stored values. lastRefreshTime throttles loads
 * triggered from onResume. Login events reset it, and bus events or pull-to-refresh repaint or
 * reload. The presenter is injected in onUserLoaded and must be in place before initEvent attaches
 * this view.
 */
package com.evnetia.beenovel.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MAccountDetailActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivity;
import com.evnetia.beenovel.ui.activity.RechargeHistoryActivity;
import com.evnetia.beenovel.ui.activity.SettingActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.evnetia.beenovel.ui.activity.WritersListActivity;

import app.base.BaseFragment;

import app.di.ActivityComponents;
import app.di.AppComponent;

import app.billing.CustomerService;
import app.billing.ImageLoader;
import app.billing.UserSession;

import java.util.Locale;

import javax.inject.Inject;

import contract.BalanceView;

import app.presenter.BalancePresenter;

import app.config.AdConfig;

import app.util2.Logger;
import app.util2.DialogUtils;
import app.util2.Preferences;

public class ProfileFragment extends BaseFragment implements BalanceView {

    /**
     * Tag for the debug log written by updateLoginStatus.
     */
    public static final String TAG = "com.evnetia.beenovel.ui.profile.ProfileFragment";

    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_bean)
    TextView tv_bean;
    @BindView(R.id.rl_top_up)
    RelativeLayout rlTopUp;
    @BindView(R.id.tv_message_center)
    TextView tvMessageCenter;
    @BindView(R.id.rl_weal_center)
    RelativeLayout rl_weal_center;
    @BindView(R.id.tv_read_history)
    TextView tvReadHistory;
    @BindView(R.id.tv_my_account)
    TextView tvMyAccount;
    @BindView(R.id.tv_read_setting)
    TextView tvReadSetting;
    @BindView(R.id.tv_feedback)
    TextView tvFeedBack;
    @BindView(R.id.tv_follow_author)
    TextView tvFollowAuthor;
    @BindView(R.id.tv_write)
    TextView tvWrite;
    @BindView(R.id.tv_rate)
    TextView tvRateUs;
    @BindView(R.id.tv_user_click_hint)
    TextView tvUserClickHint;
    @BindView(R.id.view_unread_tip)
    View viewMessageTip;

    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Millisecond timestamp of the last balance request or response. A value of 0 makes the next
     * onResume reload.
     */
    public long lastRefreshTime = 0;

    /**
     * Injected in onUserLoaded and null before that, which is why onDetach checks it.
     */
    @Inject
    BalancePresenter presenter;

    @Override
    protected void onUserLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        }
    }

    @Override
    public void showError(int errorCode) {
        // Stops the pull-to-refresh spinner before the error code is handled elsewhere.
        mSwipeRefreshLayout.setRefreshing(false);
        ParentActivity.handleRequestError(context, errorCode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before injection has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tv_balance == null) return;
        if (!UserSession.getInstance().isLoggedIn()) return;
        // Reload the balance only when the last load is older than the configured interval
        if (System.currentTimeMillis() - lastRefreshTime > AdConfig.intervalFourHours) {
            // The timestamp is set before the request, so quick repeated resumes do not start
            // duplicate loads.
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadBalance();
        }
    }

    @Override
    public void initListener() {
        // With no signed-in Firebase user, cached user data is cleared. Otherwise the last login
        // email is saved.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            ParentActivity.clearUserCache();
        } else {
            UserSession.getInstance().saveLastLoginEmail();
        }
    }

    @Override
    public void initEvent() {
        // Attaching the presenter comes first, because the refresh and event handlers below call
        // it.
        presenter.attachView(this);
        bindClicks();
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Each observer is bound to the fragment's lifecycle through observe(this, ...).
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::onLoginBalanceEvent);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, this::onPremiumEvent);
        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(this, this::onBalanceEvent);
        LiveEventBus.get("EVENT_UPDATE_PROFILE", String.class).observe(this, this::onProfileEvent);
        LiveEventBus.get("REFRESH_MESSAGE_TIP_EVENT").observe(this, this::onMessageTipEvent);

        // Paints the cached values right away, before any network load finishes.
        updateLoginStatus();
    }

    /**
     * The account, top-up, recharge history, message center and follow-author handlers send guests
     * to LoginActivity and return. The other handlers open their screens without that check.
     */
    private void bindClicks() {
        rl_login.setOnClickListener(this::onLoginClick);
        rlTopUp.setOnClickListener(this::onTopUpClick);
        tvReadHistory.setOnClickListener(this::onReadHistoryClick);
        tvMyAccount.setOnClickListener(this::onRechargeHistoryClick);
        tvMessageCenter.setOnClickListener(this::onMessageCenterClick);
        rl_weal_center.setOnClickListener(this::onWealCenterClick);
        tvReadSetting.setOnClickListener(this::onSettingClick);
        tvFeedBack.setOnClickListener(this::onFeedbackClick);
        tvFollowAuthor.setOnClickListener(this::onFollowAuthorClick);
        tvWrite.setOnClickListener(this::onWriteClick);
        tvRateUs.setOnClickListener(this::onRateClick);
    }

    private void showWriterContactDialog() {
        // Index 0 is the page entry and index 1 the messenger entry. -1 leaves nothing
        // preselected, and choosing an entry both dismisses the dialog and opens the link.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getContext().getString(R.string.str_writer_name)).setSingleChoiceItems(new String[]{getContext().getString(R.string.str_facebook_page), getContext().getString(R.string.str_facebook_msg)}, -1, this::onWriterContactChosen).setNegativeButton(activity.getString(R.string.cancel), null).create();
        DialogUtils.show(dialog);
    }

    private void onReadHistoryClick(View v) {
        ReadHistoryActivity.start(getActivity());
    }

    private void onRechargeHistoryClick(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(getActivity());
            return;
        }
        RechargeHistoryActivity.start(getActivity());
    }

    private void onMessageCenterClick(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(getActivity());
            return;
        }
        MMessageCenterActivity.start(getActivity());
    }

    private void onWealCenterClick(View v) {
        WealCenterActivity.start(getActivity());
    }

    private void onSettingClick(View v) {
        SettingActivity.start(getActivity());
    }

    private void onFeedbackClick(View v) {
        CustomerService.getInstance().openService(getActivity());
    }

    private void onFollowAuthorClick(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(getActivity());
            return;
        }
        WritersListActivity.start(getActivity());
    }

    private void onWriteClick(View v) {
        showWriterContactDialog();
    }

    private void onRateClick(View v) {
        try {
            // If nothing on the device handles the market URI, startActivity throws. The catch
            // only logs the error, so the tap has no visible effect.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

    }

    private void onLoginClick(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(getActivity());
            return;
        }
        MAccountDetailActivity.start(getActivity());
    }

    private void onTopUpClick(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(getActivity());
            return;
        }
        MPurchaseActivity.start(getActivity());
    }

    private void onWriterContactChosen(DialogInterface dialog, int position) {
        // The DialogInterface passed in is the AlertDialog itself, which lets it be cast and
        // dismissed.
        DialogUtils.dismiss((Dialog) dialog);
        openWriterContact(position);
    }

    /**
     * Runs whether or not getIdToken succeeded, and the token result is not read before reloading
     * the balance.
     */
    private void onTokenRefreshed(Task<GetTokenResult> task) {
        presenter.loadBalance();
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh handler. The balance reload happens only after the ID token task completes,
     * and a missing user clears the cache instead.
     */
    private void onRefresh() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            user.getIdToken(false).addOnCompleteListener(this::onTokenRefreshed);
        } else {
            ParentActivity.clearUserCache();
        }
        // Stops the spinner after 2000 ms in any case. hideLoading or showError can stop it
        // earlier.
        new Handler().postDelayed(this::stopRefreshing, 2000);
        UserSession.getInstance().reloadUser();
    }

    private void onLoginBalanceEvent(String str) {
        // Resetting to 0 makes the next onResume reload the balance for the newly logged-in user.
        lastRefreshTime = 0;
    }

    private void onPremiumEvent(String str) {
        updateLoginStatus();
    }

    private void onBalanceEvent(String str) {
        updateLoginStatus();
    }

    private void onProfileEvent(String str) {
        updateLoginStatus();
    }

    /**
     * Reloads the balance because showBalance is what stores the unread message count behind the
     * dot.
     */
    private void onMessageTipEvent(Object object) {
        presenter.loadBalance();
    }

    /**
     * Repaints from stored values only and makes no request. "%,d" adds locale grouping, so 12345
     * shows as "12,345" in an English locale.
     */
    private void updateLoginStatus() {
        Logger.logDebug(TAG, "updateLoginStatus");
        String nickName = UserSession.getInstance().getDisplayName(context);
        String photoUrl = UserSession.getInstance().getPhotoUrl();
        int bidBalance = Preferences.getInstance().getInt("bid_balance");
        int bidBeans = Preferences.getInstance().getInt("bid_beans");

        tv_balance.setText(String.format(Locale.getDefault(), "%,d", bidBalance));
        tv_bean.setText(String.format(Locale.getDefault(), "%,d", bidBeans));

        // A null, empty or whitespace-only nickname is treated as logged out and shows the login
        // prompts.
        if (nickName == null || nickName.trim().length() <= 0) {
            tvUserClickHint.setText(getString(R.string.click_to_login));
            tv_login.setText(context.getResources().getString(R.string.profile_login_des));
        } else {
            tvUserClickHint.setText(getString(R.string.click_edit_profile_hint));
            tv_login.setText(nickName);
        }

        ImageLoader.loadImageSafely(context, photoUrl, R.drawable.img_profile_user_default, iv_profile);

        // An unread count of 0, or no stored value, hides the dot. INVISIBLE keeps its layout
        // space.
        if (Preferences.getInstance().getInt("messageCount", 0) == 0) {
            viewMessageTip.setVisibility(View.INVISIBLE);
        } else {
            viewMessageTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 1 opens the messenger link with its title, and any other position opens the writer
     * page. Both URLs come from AdConfigManager's loaded config.
     */
    public void openWriterContact(int position) {
        String url = AdConfigManager.getInstance().loadConfig().getWriterPage();
        String writerMessanger = AdConfigManager.getInstance().loadConfig().getWriterMessanger();
        String title = getContext().getString(R.string.str_facebook_page);

        if (position == 1) {
            title = getContext().getString(R.string.str_facebook_msg);
            url = writerMessanger;
        }

        Intent webIntent = new Intent(getActivity(), MWebViewActivity.class);
        webIntent.putExtra("title", getResources().getString(R.string.str_facebook_help));
        // This put uses the same "title" key as the line above, so the chosen title is what
        // reaches the web view.
        webIntent.putExtra("title", title);
        webIntent.putExtra("url", url);

        startActivity(webIntent);
    }

    @Override
    public void showBalance(MResponse<DBalanceBean> response) {
        // The timestamp is refreshed when the response arrives, so the onResume interval counts
        // from the last successful load.
        lastRefreshTime = System.currentTimeMillis();
        // The values are cached in Preferences first so that updateLoginStatus, which reads only
        // from there, shows them.
        Preferences.getInstance().putInt("bid_balance", response.getData().getBidBalance());
        Preferences.getInstance().putInt("bid_beans", response.getData().getCouponBalance());

        Preferences.getInstance().putBoolean("bid_ads", response.getData().isEnableAds());
        Preferences.getInstance().putInt("messageCount", response.getData().getUnreadCount());
        // Premium status is taken from the same response before the repaint.
        UserSession.getInstance().updatePremium(response.getData().isVip());
        updateLoginStatus();
    }

    @Override
    public void hideLoading() {
        // Called by the presenter when a load ends, which stops the spinner before the 2000 ms
        // fallback.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
