/*
 * Settings screen that shows the image and data cache size, the auto-subscription switch and the
 * reader page-turn style, and runs the logout, account-deletion and ad-privacy flows. Views and
 * click handlers are bound by annotation, and initViews needs the presenter already injected by
 * onAppDataLoaded so it can attach this activity as its HomeView. Of the HomeView callbacks, only
 * the token, error and loading ones do work here. Logout is a chain: switch_login shows the
 * loading dialog and asks the presenter to check the stored messaging token, onTokenValid signs
 * out of Firebase, and onSignOutComplete clears the user cache and closes the screen. Cache size
 * is read and cleared on a background thread and written to the view through runOnUiThread.
 */
package com.evnetia.beenovel.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.ads.MGoogleMobileAdsConsentManager;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialogV2;

import app.billing.SearchHistoryCache;
import app.billing.UserSession;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.HomePresenter;
import app.util2.AppUtils;
import app.util2.CacheStore;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import contract.HomeView;

import java.util.List;

import javax.inject.Inject;

public class SettingActivity extends ParentActivity implements HomeView {

    @BindView(R.id.tvCacheSize)
    TextView mTvCacheSize;

    @BindView(R.id.switch_auto)
    Switch mSwitchAuto;

    @BindView(R.id.tvFlipStyle)
    TextView mTvFlipStyle;

    @BindView(R.id.tv_switch_login)
    TextView tvSwitchLogOut;

    @BindView(R.id.tv_european_ads_policy)
    TextView tvEuropeanAdsPolicy;

    @Inject
    HomePresenter presenter;
    /**
     * Created in initData; shown while the logout token check runs and dismissed by showError,
     * hideLoading, onTokenValid and onTokenInvalid.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Created only when adsEnabled is true; shown while the privacy options form is being loaded
     * and dismissed in handleConsentFormError.
     */
    private LoadingProgressDialogV2 loadingDialogV2;
    /**
     * Read once in initViews, and initData relies on it to decide whether to set up the ad-privacy
     * entry, so initViews must run first.
     */
    private boolean adsEnabled;

    /**
     * Starts the screen with no extras; everything it shows comes from stored settings.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    private void showCacheSize(final String cacheSize) {
        mTvCacheSize.setText(cacheSize);
    }

    /**
     * Runs on the background thread started by initViews, so the size lookup stays off the main
     * thread; the label is then set on the UI thread because views may only be touched there.
     */
    private void refreshCacheSize() {
        String cacheSize = SearchHistoryCache.getInstance().getCacheSize();

        runOnUiThread(() -> showCacheSize(cacheSize));
    }

    @Override
    public void showHomeModules(List<DHomeLayoutBean> result, boolean isInitial, boolean hasMore) {

    }

    @Override
    public void onTabLoadFailed(boolean isFirstPage) {

    }

    /**
     * Ends the loading state of a failed request and passes the error code to the shared handler
     * in ParentActivity.
     */
    @Override
    public void showError(int errorCode) {
        DialogUtils.dismiss(loadingDialog);
        ParentActivity.handleRequestError(context, errorCode);
    }

    @OnClick(R.id.tv_about_us)
    public void aboutUs() {
        AboutActivity.start(this);
    }


    @Override
    public void showAppLinkBook(MResponse<DPBookData> response) {

    }


    @Override
    public void showHomeHeader(MResponse<DHomeHeaderData> response, int index) {

    }

    @Override
    public void showHomeBooks(List<DHomeBook> books) {

    }

    @OnClick(R.id.tv_change_lang)
    public void changeLanguage() {
        LanguageChangeActivity.start(this, false);
    }

    /**
     * The presenter reports the token as valid, so logout goes ahead with a Firebase sign-out. The
     * dialog is dismissed at once, although the sign-out itself finishes later in
     * onSignOutComplete.
     */
    @Override
    public void onTokenValid() {
        signOutFirebase();
        DialogUtils.dismiss(loadingDialog);
    }

    /**
     * An invalid token ends the logout here, with no sign-out, and only a toast is shown.
     */
    @Override
    public void onTokenInvalid() {
        DialogUtils.dismiss(loadingDialog);
        ToastUtils.showShort(getString(R.string.setting_logout));
    }


    @Override
    public void initViews() {
        presenter.attachView(this);

        adsEnabled = AdConfigManager.getInstance().isEnableMobAds2();

        // The cache size query is moved off the main thread; refreshCacheSize posts the result
        // back to the UI thread.
        ThreadUtils.getInstance().runOnBackground(this::refreshCacheSize);
        // The observer is tied to this activity's lifecycle, so an account deletion finished in
        // the deletion flow hides the logout entry while this screen is alive.
        LiveEventBus
                .get("EVENT_ACCOUNT_DEL")
                .observe(
                        this,
                        this::onAccountDeleted);
    }

    @OnClick(R.id.tv_feedback)
    public void feedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.mine_setting));
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingProgressDialog(this);
        // The listener is attached after setChecked, so setting the stored value does not call
        // onAutoPayChanged or log an event.
        mSwitchAuto.setChecked(UserSession.getInstance().isAutoSubscription());
        mSwitchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoPayChanged(buttonView, isChecked));
        // The stored read-mode index picks the label from the choice array, and 0 is the first
        // entry. The index must stay within the array, which is the same one the chooser in
        // onClickFlipStyle writes from.
        mTvFlipStyle.setText(getResources().getStringArray(R.array.setting_dialog_style_choice)[Preferences.getInstance().getInt("shared_read_mode", 0)]);
        // INVISIBLE hides the logout entry but keeps its space in the layout.
        tvSwitchLogOut.setVisibility(UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
        if (adsEnabled) {
            loadingDialogV2 = new LoadingProgressDialogV2(this);
            // If the consent manager already knows that privacy options are required, the entry is
            // shown at once; otherwise the answer arrives later in updateAdsPolicyVisibility.
            if (MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance())
                    .isPrivacyOptionsRequired()) {
                tvEuropeanAdsPolicy.setVisibility(View.VISIBLE);
            } else {
                // Ask the consent manager whether the privacy options entry should be shown
                MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance())
                        .requestPrivacyOption(this, this::updateAdsPolicyVisibility);
            }
        }
    }

    /**
     * The consent callback can arrive after the screen has closed, so it returns early instead of
     * touching a view of a dead activity. GONE also removes the entry's space from the layout.
     */
    private void updateAdsPolicyVisibility(boolean isRequired) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        int visible = isRequired ? View.VISIBLE : View.GONE;
        tvEuropeanAdsPolicy.setVisibility(visible);
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        // Fills the @Inject presenter field, which initViews and the logout flow use.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.cleanCache)
    public void onClickCleanCache() {
        // Glide's clearDiskCache must not run on the main thread, so the whole cleanup runs in the
        // background.
        ThreadUtils.getInstance().runOnBackground(this::cleanCache);
    }

    @OnClick(R.id.rlFlipStyle)
    public void onClickFlipStyle() {
        // The dialog preselects the stored read mode, and the chosen index is handled by
        // onFlipStyleChosen.
        DialogUtils.show(new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.setting_reader_des)).setSingleChoiceItems(getResources().getStringArray(R.array.setting_dialog_style_choice), Preferences.getInstance().getInt("shared_read_mode", 0), (dialog, which) -> onFlipStyleChosen(dialog, which)).create());
    }

    /**
     * Clears Glide's disk cache and the app's CacheStore, then reads the size again so the label
     * shows what is left after cleaning.
     */
    private void cleanCache() {
        Glide.get(AppUtils.getContext()).clearDiskCache();
        CacheStore.getInstance().clearAll();
        String cacheSize = SearchHistoryCache.getInstance().getCacheSize();

        runOnUiThread(() -> setCacheSizeText(cacheSize));
    }

    private void setCacheSizeText(final String cacheSize) {
        mTvCacheSize.setText(cacheSize);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if injection never happened; otherwise it is detached so late
        // results do not reach the destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Does nothing unless the user is logged in. An anonymous Firebase user gets a prompt to log
     * in instead. Any other user gets the token check, whose result comes back through
     * onTokenValid or onTokenInvalid.
     */
    @OnClick(R.id.tv_switch_login)
    public void switch_login() {
        if (!UserSession.getInstance().isLoggedIn()) return;
        FirebaseUser userInfo = FirebaseAuth.getInstance().getCurrentUser();
        // Anonymous users are asked to log in instead of logging out
        if (userInfo != null && userInfo.isAnonymous()) {
            DialogUtils.show(new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.login_error_title)).setMessage(getResources().getString(R.string.login_error_content)).setPositiveButton(getResources().getString(R.string.login_error_ok), (dialog, which) -> onLoginErrorConfirmed(dialog, which)).setNegativeButton(getResources().getString(R.string.iap_error_no), (dialog, which) -> onLoginErrorCancelled(dialog, which)).create());
            return;
        }
        DialogUtils.show(loadingDialog);
        String token = Preferences.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        presenter.checkToken(token);
    }

    /**
     * which is the tapped index in the same array read in initData. It is stored under the same
     * key, so the label and the next reader session both use it.
     */
    private void onFlipStyleChosen(DialogInterface dialog, int which) {
        mTvFlipStyle.setText(getResources().getStringArray(R.array.setting_dialog_style_choice)[which]);
        Preferences.getInstance().putInt("shared_read_mode", which);
        DialogUtils.dismiss((Dialog) dialog);
    }

    /**
     * Only a successful sign-out clears the cached user data and closes the screen; a failure
     * leaves the user on this screen with a network error toast.
     */
    private void onSignOutComplete(Task task) {
        if (task.isSuccessful()) {
            ToastUtils.showShort(getString(R.string.logout_succ));
            ParentActivity.clearUserCache();
            finish();
        } else {
            ToastUtils.showShort(getString(R.string.network_v_error));
        }
    }

    private void signOutFirebase() {
        AuthUI.getInstance().signOut(this).addOnCompleteListener(task -> onSignOutComplete(task));
    }

    /**
     * Stores every change of the switch, but logs an event only when auto-pay is turned on.
     */
    private static void onAutoPayChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession.getInstance().setAutoSubscription(isChecked);
        if (isChecked) EventTracker.logEnum(MEventEnums.OpenAutoPay);
    }

    private static void onLoginErrorCancelled(DialogInterface dialog, int which) {
    }

    private void onLoginErrorConfirmed(DialogInterface dialog, int which) {
        goToLogin();
    }

    /**
     * A logged-out user gets a toast. Otherwise the deletion flow starts, and its end is reported
     * back through the EVENT_ACCOUNT_DEL observer set up in initViews.
     */
    @OnClick(R.id.tv_account_cancel)
    public void account_cancel() {
        if (!UserSession.getInstance().isLoggedIn()) {
            ToastUtils.showShort(getString(R.string.token_un_login_error));
            return;
        }
        LDelAccountFirstStepActivity.start(SettingActivity.this);
    }

    /**
     * The event payload is not used; any deletion event hides the logout entry.
     */
    private void onAccountDeleted(Object model) {
        tvSwitchLogOut.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_european_ads_policy)
    public void changeEuropeanAdsPolicy() {
        // Shows the second loading dialog until the privacy options form either opens or reports
        // an error through handleConsentFormError.
        DialogUtils.show(loadingDialogV2);
        MGoogleMobileAdsConsentManager.getInstance(MainApplication.getInstance())
                .showPrivacyOptionsForm(this, formError -> {
                    handleConsentFormError(formError);
                });
    }

    /**
     * Returns early if the screen has already closed. Otherwise it dismisses the loading dialog,
     * and a non-null error is logged with its code and message and shown as a network error toast.
     * A null error produces no message.
     */
    private void handleConsentFormError(FormError formError) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        DialogUtils.dismiss(loadingDialogV2);
        if (formError != null) {
            Logger.logError(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            ToastUtils.showLong(getString(R.string.network_v_error));
        }
    }

    private void goToLogin() {
        LoginActivity.launch(this);
    }


}
