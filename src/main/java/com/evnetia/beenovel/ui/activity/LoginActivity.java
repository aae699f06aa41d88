/*
 * Runs the sign-in flow. It opens the FirebaseUI picker, or resumes an email-link sign-in from a
 * deep link, with request code 100. onActivityResult then records a successful login or logs the
 * failure, and finishes either way. While the picker is shown, a one-shot observer on
 * OPEN_FIREBASE_AUTH_PAGE_EVENT receives the picker Activity, resizes its custom layout to the
 * screen and marks the provider used last. LINE sign-in runs separately: a token arrives on
 * LINE_LOGIN_RESULT, goes to the backend through loginRepository, and LoginResultObserver posts
 * the outcome on another bus key.
 */
package com.evnetia.beenovel.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.RemoteConfigManager;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.DAppUpdateInfoBean;
import com.evnetia.beenovel.utils.MEventEnums;

import app.billing.UserSession;
import app.api.ApiService;
import app.di.ActivityComponents;
import app.di.AppComponent;
import line.LineAuthProvider;
import result.LoginResult;
import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class LoginActivity extends ParentActivity {
    /**
     * Loading overlay, set by LoginActivity_ViewBinding; shown while the ID token is fetched after
     * RESULT_OK and hidden again in handleSignInSuccess.
     */
    @BindView(R.id.rl_progressbar)
    RelativeLayout rlLoadingLayout;
    // 标志位 - 用于判断登录页是否是正常关闭的
    private final String normalFinishKey = "isNormalFinish";
    /**
     * Stays true unless onCreate finds the flag written by onSaveInstanceState, that is, when the
     * activity is recreated from saved state; initViews then finishes at once.
     */
    private boolean normalFinish = true;
    /**
     * Kept so onDestroy can remove it, because it is registered with observeForever, which is not
     * tied to this activity's lifecycle.
     */
    private Observer<Activity> authPageObserver;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy, so a LINE login request
     * still running is dropped with the page.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Static, so shared by all instances: the time in ms of the last accepted launch. onDestroy
     * resets it to 0, so a launch after the page is destroyed is not throttled.
     */
    private static long lastLaunchTime = 0;

    /**
     * Filled in onAppDataLoaded; used only by loginWithLine.
     */
    @Inject
    ApiService loginRepository;

    @Override
    public void initViews() {
        // A recreated instance finishes here, before remote config, observers or the picker are
        // set up.
        if (!normalFinish) {
            //非正常关闭 直接结束不需要进一步的处理
            finish();
            return;
        }
        RemoteConfigManager.getInstance().fetchRemoteConfig(this, false);
        // Lifecycle-bound observer, so it goes away with this activity without explicit removal.
        observeLineLoginResult();
        Intent intent = getIntent();
        // AuthUI decides whether the launching intent is an email sign-in link; if so, the picker
        // is opened with that link instead of the normal picker.
        if (AuthUI.canHandleIntent(intent)) {
            //使用邮件链接登录
            try {
                Uri deepLink = intent.getData();
                if (deepLink != null) {
                    String queryParams = deepLink.getQueryParameter("link");
                    // With no deep link or an empty link parameter, nothing is launched and the
                    // page stays open without a picker.
                    if (!TextUtils.isEmpty(queryParams)) {
                        AuthUI.SignInIntentBuilder builder = AuthUI.getInstance().createSignInIntentBuilder()
                                .setEmailLink(queryParams)
                                .setAvailableProviders(buildIdpConfigs());
                        Intent newIntent = builder.build();
                        // Uses the same request code 100 as startAuthUi, so onActivityResult
                        // handles both paths alike.
                        this.startActivityForResult(newIntent, 100);
                    }
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        } else {
            startAuthUi();
        }
        //点击邮件发送的链接登录成功
        LiveEventBus.get("EMAIL_LINK_SUCCESS").observe(this, this::onEmailLinkSuccess);
    }

    private void onEmailLinkSuccess(Object obj) {
        // Brings the launcher or MainActivity task holding this page to the front before this page
        // closes.
        moveExistingTaskToFront();
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code just closes the page.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                FirebaseUser newUser = FirebaseAuth.getInstance().getCurrentUser();
                rlLoadingLayout.setVisibility(View.VISIBLE);
                // getIdToken(false) may return a cached token; the overlay stays visible until the
                // listener runs handleSignInSuccess, whether the task succeeded or not.
                newUser.getIdToken(false).addOnCompleteListener(task -> {
                    handleSignInSuccess(newUser, data, task);
                });
            } else {
                finishFirebaseLogin(data, resultCode);
            }
        } else {
            finish();
        }
    }

    /**
     * 登录未成功时，非用户取消的情况上报错误事件，然后关闭页面
     *
     * @param data       data intent返回结果
     * @param resultCode 登录返回结果
     */
    private void finishFirebaseLogin(final Intent data, final int resultCode) {
        // Example: RESULT_CANCELED (0) only finishes. Any other non-OK code logs LoginError, with
        // the FirebaseUI error code and provider when the intent carries an IdpResponse, and
        // otherwise with the raw result code.
        if (resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null) {
                Map<String, String> params = new HashMap<>();
                params.put("code", String.valueOf(response.getError().getErrorCode()));
                params.put("providerKey", response.getProviderType());
                EventTracker.logEnumWithParams(MEventEnums.LoginError, params);
            } else {
                EventTracker.logEnumWithParam(MEventEnums.LoginError, "code", String.valueOf(resultCode));
            }
        }
        finish();
    }

    /**
     * 准备普通登录处理登录的数据
     *
     * @param newUser newUser用户
     * @param data    data
     * @param task    task
     */
    private void handleSignInSuccess(final FirebaseUser newUser, final Intent data, final Task<GetTokenResult> task) {
        // Everything is inside a Throwable catch so finish() always runs. A failed token task
        // leaves tokenResult null, so the login state below is still updated.
        try {
            // The stored FIREBASE_MESSAGE_TOKEN is cleared on every successful sign-in.
            Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
            rlLoadingLayout.setVisibility(View.GONE);
            String countryCode = DeviceInfo.getCountryCode();
            // Hands the email and the device country code to the Facebook events logger; the other
            // user-data fields are left null.
            AppEventsLogger.setUserData(newUser.getEmail(), null, null, null, null, null, null, null, null, countryCode);
            // instanceof also rules out a missing extra, so the read below gets a non-null
            // IdpResponse.
            if (data != null && data.getExtras() != null
                    && data.getExtras().getParcelable("extra_idp_response") instanceof IdpResponse) {
                IdpResponse idpResponse = data.getExtras().getParcelable("extra_idp_response");
                if (idpResponse.isNewUser()) {
                    EventTracker.logRegistrationComplete();
                }
            }
            EventTracker.logEnum(MEventEnums.LoginSucc);
            // Paired with getLastLoginEmail, which startAuthUi passes to the picker.
            UserSession.getInstance().saveLastLoginEmail();

            ToastUtils.showShort(getResources().getString(R.string.login_success));
            GetTokenResult tokenResult = task.isSuccessful() ? task.getResult() : null;
            if (tokenResult != null) {
                // The provider string becomes the stored index read by startAuthUi and
                // updateLoginButtonLayout; index 2 is the one updateLoginButtonLayout places
                // beside the Facebook button.
                UserSession.getInstance().setClickIdpIndex(tokenResult.getSignInProvider());
                if (UserSession.getInstance().getClickIdpIndex() == 2) {
                    int fbFirstLogin = UserSession.getInstance().isFbFirstLogin(newUser.getUid());
                    // A per-uid flag: 0 means not yet recorded, so only the first such login
                    // writes 1.
                    if (fbFirstLogin == 0) {
                        UserSession.getInstance().setFbFirstLogin(newUser.getUid(), 1);
                    }
                }
            }
            // Tells other screens to reload balance, premium state, home, history and shelf for
            // the new account; MARK_LOGIN persists that a login happened.
            LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
            LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
            LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
            Preferences.getInstance().putBoolean("MARK_LOGIN", true);
            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
            LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
            // TextUtils.equals tolerates a null provider string.
            if (tokenResult != null && TextUtils.equals(tokenResult.getSignInProvider(), "password")) {
                LiveEventBus.get("EMAIL_LINK_SUCCESS").post(null);
            }
            try {
                // Has its own try, so a Crashlytics failure is only logged.
                FirebaseCrashlytics.getInstance().setCustomKey("uid", UserSession.getInstance().getUid());
                FirebaseCrashlytics.getInstance().setCustomKey("user_country", countryCode);
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        } catch (Throwable t) {
            Logger.logError(t.toString());
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the base setup that follows sees it; a missing key keeps
        // the default true.
        if (savedInstanceState != null) {
            normalFinish = savedInstanceState.getBoolean(normalFinishKey, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any LINE login request still in flight.
        cancelSubscriptions();
        if (authPageObserver != null) {
            // Needed because observeForever is not lifecycle-aware; the observer may already have
            // removed itself in onChanged.
            LiveEventBus.get("OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).removeObserver(authPageObserver);
        }
        // Lets the next launch call start the page at once.
        lastLaunchTime = 0;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //标识没有正常关闭
        outState.putBoolean(normalFinishKey, false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void initData() {
        // Only registers the auth-page observer; the picker itself is started in initViews.
        observeAuthPageOpen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 启动本页面，1秒内的重复启动会被忽略
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        long now = System.currentTimeMillis();
        // Example: after a launch accepted at 5000 ms, a call at 6000 gives 1000 and is ignored,
        // while one at 6001 gives 1001 and starts the page.
        if (now - lastLaunchTime <= 1000) {
            return;
        }
        lastLaunchTime = now;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    // 取消订阅
    private void cancelSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 监听登录页打开事件
     */
    private void observeAuthPageOpen() {
        authPageObserver = new Observer<Activity>() {
            // Closes this page and the picker together so neither is left behind.
            private void finishAuthPage(final Activity authPage, View v) {
                LoginActivity.this.finish();
                authPage.finish();
            }

            @Override
            public void onChanged(final Activity authPage) {
                // One-shot: detached on the first event, before the null check, so a null event
                // also ends observation.
                LiveEventBus.get("OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).removeObserver(this);
                if (authPage == null) {
                    return;
                }
                // Makes the picker's status bar transparent with dark icons.
                com.gyf.immersionbar.ImmersionBar.with(authPage).transparentStatusBar().statusBarDarkFont(true).init();
                View decorView = authPage.getWindow().getDecorView();
                // Margins scale with screen width divided by 755. Example: a 1080 px-wide screen
                // gives a scale of about 1.43, so 30 becomes 42 px.
                float scale = ScreenUtils.getScreenWidth() / 755f;
                // Screens at least 1080 px tall get the larger margins for the Facebook button and
                // the divider hint below it.
                boolean hasNavi = ScreenUtils.getScreenHeight() >= 1080;

                ImageView topBg = decorView.findViewById(R.id.bg_login_top);
                // The casts require each adjusted view to sit directly in a RelativeLayout of the
                // custom picker layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBg.getLayoutParams();
                // Example: a 2340 px-tall screen gives a 1591 px header image.
                layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.68);
                topBg.setLayoutParams(layoutParams);

                TextView tip1TV = decorView.findViewById(R.id.tv_tip_1);
                layoutParams = (RelativeLayout.LayoutParams) tip1TV.getLayoutParams();
                layoutParams.topMargin = (int)(30 * scale);
                tip1TV.setLayoutParams(layoutParams);

                TextView tip2TV = decorView.findViewById(R.id.tv_tip_2);
                layoutParams = (RelativeLayout.LayoutParams) tip2TV.getLayoutParams();
                layoutParams.topMargin = (int)(20 * scale);
                tip2TV.setLayoutParams(layoutParams);

                View fbLogin = decorView.findViewById(R.id.rl_facebook_login);
                layoutParams = (RelativeLayout.LayoutParams) fbLogin.getLayoutParams();
                layoutParams.topMargin = hasNavi ? (int)(45 * scale) : (int)(30 * scale);
                fbLogin.setLayoutParams(layoutParams);

                LinearLayout orLogin = decorView.findViewById(R.id.ll_other_login_hint);
                layoutParams = (RelativeLayout.LayoutParams) orLogin.getLayoutParams();
                layoutParams.topMargin = hasNavi ? (int)(44 * scale) : (int)(30 * scale);
                orLogin.setLayoutParams(layoutParams);

                ImageView emailLogin = decorView.findViewById(R.id.iv_email_login);
                layoutParams = (RelativeLayout.LayoutParams) emailLogin.getLayoutParams();
                layoutParams.topMargin = (int)(24 * scale);
                emailLogin.setLayoutParams(layoutParams);

                TextView textView = decorView.findViewById(R.id.main_tos_and_pp);
                layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Top and bottom margins both get 16 × scale.
                layoutParams.bottomMargin = layoutParams.topMargin = (int)(16 * scale);
                textView.setLayoutParams(layoutParams);

                decorView.findViewById(R.id.iv_back).setOnClickListener(v -> finishAuthPage(authPage, v));
                // Marks the provider used last, or shows the gift tip when there is no valid
                // index.
                updateLoginButtonLayout(decorView);
            }
        };
        // Stays registered across lifecycle states until it removes itself or onDestroy removes
        // it.
        LiveEventBus.get("OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).observeForever(authPageObserver);
    }

    private void addSubscription(rx.Subscription subscription) {
        // Created on first use; once onDestroy has unsubscribed it, RxJava's CompositeSubscription
        // unsubscribes anything added later at once.
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    private void loginWithLine(String lineToken) {
        // The request runs on the io scheduler, and its result reaches LoginResultObserver on the
        // main thread.
        rx.Subscription request = loginRepository.loginByLine(lineToken)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginResultObserver(this));
        addSubscription(request);
    }

    IdpResponse buildIdpResponse(@NonNull FirebaseUser firebaseUser) {
        // Builds the FirebaseUI response for LINE users from the Firebase user's email, name and
        // photo, with line.me as the provider.
        User user = new User.Builder("line.me", firebaseUser.getEmail())
                .setName(firebaseUser.getDisplayName())
                .setPhotoUri(firebaseUser.getPhotoUrl()).build();
        return new IdpResponse.Builder(user).build();
    }


    void postLoginResult(IdpResponse response, Throwable t) {
        // An error wins over a response; the throwable is wrapped in a new Exception as its cause.
        LoginResult result = t != null
                ? LoginResult.failure(new Exception(t))
                : LoginResult.success(response);
        // The result goes out on a different key from the one the token came in on.
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE").post(result);
    }

    private void observeLineLoginResult() {
        // Each token posted on LINE_LOGIN_RESULT starts one backend login request.
        LiveEventBus.get("LINE_LOGIN_RESULT", String.class).observe(this, this::loginWithLine);
    }

    private void moveExistingTaskToFront() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // getAppTasks lists this app's own tasks.
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : tasks) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                // 当前页面所在、且由启动入口或主界面开启的任务栈移到前台
                boolean isOpenFromLauncherActivity = TextUtils.equals(taskInfo.baseIntent.getAction(), Intent.ACTION_MAIN)
                        || (taskInfo.baseActivity != null && TextUtils.equals(taskInfo.baseActivity.getClassName(), MainActivity.class.getName()));
                // Only the task holding this activity qualifies, and only if it started from the
                // main launcher action or has MainActivity at its base. The first match is moved
                // and the loop ends; with no match, nothing moves.
                if (isOpenFromLauncherActivity && (this.getTaskId() == taskInfo.id)) {
                    appTask.moveToFront();
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * 注入依赖
     */
    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        // Fills loginRepository, which loginWithLine needs before any LINE token arrives.
        ActivityComponents.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Both branches keep the order LINE, Google, Facebook, email; startAuthUi and the email-link
     * path use this same list.
     */
    public List<AuthUI.IdpConfig> buildIdpConfigs() {
        // Email-link settings: the link opens this app package, installing it if missing with no
        // minimum version, and the code is handled in the app.
        ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                .setAndroidPackageName("com.wishowex.beenovel", true, null)
                .setHandleCodeInApp(true)
                .setUrl("https://auth-link.example")
                .build();

        AuthUI.IdpConfig emailBuilder = new AuthUI.IdpConfig.EmailBuilder()
                .enableEmailLinkSignIn()
                .setActionCodeSettings(actionCodeSettings)
                .build();

        // When this preference is set, the fourth entry is a plain email config without the action
        // code settings.
        if (Preferences.getInstance().getBoolean("d_need_close_email_dp_login", false)) {
            return Arrays.asList(
                    new LineAuthProvider().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    new AuthUI.IdpConfig.EmailBuilder().build()
            );
        } else {
            return Arrays.asList(
                    new LineAuthProvider().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    emailBuilder
            );
        }
    }

    /**
     * 更新登录按钮布局
     *
     * @param decorView 页面顶层布局
     */
    private void updateLoginButtonLayout(final View decorView) {
        // The gift tip is only touched in the default case.
        TextView firstFbLoginTip = decorView.findViewById(R.id.tv_first_fb_login);
        final View lastLoginTip = decorView.findViewById(R.id.tv_last_login);
        RelativeLayout.LayoutParams lastLoginLayoutParams = (RelativeLayout.LayoutParams) lastLoginTip.getLayoutParams();
        // Without layout params there is nothing to reposition, and both tips keep their current
        // visibility.
        if (lastLoginLayoutParams == null) {
            return;
        }
        // A -34 dp right margin pulls the tip past the button's end edge; the Facebook case leaves
        // the margin as it is.
        int rightDy = ScreenUtils.dpToPx(-34);
        int loginIdpIndex = UserSession.getInstance().getClickIdpIndex();
        // Indexes 0–3 map to the LINE, Google, Facebook and email buttons; any other value hides
        // the tip and may show the gift text.
        switch (loginIdpIndex) {
            case 0:
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_line_login);
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.iv_line_login);
                lastLoginLayoutParams.rightMargin = rightDy;
                lastLoginTip.setLayoutParams(lastLoginLayoutParams);
                lastLoginTip.setVisibility(View.VISIBLE);
                break;
            case 1:
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_google_login);
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.iv_google_login);
                lastLoginLayoutParams.rightMargin = rightDy;
                lastLoginTip.setLayoutParams(lastLoginLayoutParams);
                lastLoginTip.setVisibility(View.VISIBLE);
                break;
            case 2:
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_facebook_login);
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.rl_facebook_login);
                lastLoginTip.setLayoutParams(lastLoginLayoutParams);
                lastLoginTip.setVisibility(View.VISIBLE);
                break;
            case 3:
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_email_login);
                lastLoginLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.iv_email_login);
                lastLoginLayoutParams.rightMargin = rightDy;
                lastLoginTip.setLayoutParams(lastLoginLayoutParams);
                lastLoginTip.setVisibility(View.VISIBLE);
                break;
            default:
                // INVISIBLE keeps the tip's space in the layout.
                lastLoginTip.setVisibility(View.INVISIBLE);
                showFirstFbLoginGift(firstFbLoginTip);
                break;
        }

    }

    /**
     * 展示首次fb登录的礼物
     *
     * @param firstFbLoginTip 礼物描述
     */
    private void showFirstFbLoginGift(final TextView firstFbLoginTip) {
        // The key includes the app version code, so data saved under another version is not read
        // here.
        DAppUpdateInfoBean updateInfo = Preferences.getInstance().getObject("d_request_update_info" + AppUtils.getVersionCode(), DAppUpdateInfoBean.class);
        // With no data, or a count of 0 or less, the gift tip keeps its current state; a count of
        // 3 shows the text formatted with 3.
        if (updateInfo != null && updateInfo.getLoginByFbGiftCount() > 0) {
            firstFbLoginTip.setVisibility(View.VISIBLE);
            firstFbLoginTip.setText(getString(R.string.first_fb_login_gifts, updateInfo.getLoginByFbGiftCount()));
        }
    }

    /**
     * 启动firebase的UI组件
     */
    public void startAuthUi() {
        // The button ids here must match those the auth-page observer resizes and
        // updateLoginButtonLayout aligns to.
        AuthMethodPickerLayout customLayout = new AuthMethodPickerLayout
                .Builder(R.layout.activity_login_auth_custom)
                .setGoogleButtonId(R.id.iv_google_login)
                .setEmailButtonId(R.id.iv_email_login)
                .setFacebookButtonId(R.id.rl_facebook_login)
                .setTosAndPrivacyPolicyId(R.id.main_tos_and_pp)
                .setLineButtonId(R.id.iv_line_login)
                .build();

        // Passes the stored last email and provider index so the picker can reflect the previous
        // login; the result comes back with request code 100.
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(buildIdpConfigs())
                .setLogo(R.mipmap.ic_launcher)
                .setLastLoginEmail(UserSession.getInstance().getLastLoginEmail())
                .setClickIdpIndex(UserSession.getInstance().getClickIdpIndex())
                .setTosAndPrivacyPolicyUrls("https://terms.example/terms-of-service"
                        , "https://terms.example/privacy-policy")
                .setAuthMethodPickerLayout(customLayout)
                .setTheme(R.style.immersive_theme)
                .build();
        startActivityForResult(intent, 100);
    }
}
