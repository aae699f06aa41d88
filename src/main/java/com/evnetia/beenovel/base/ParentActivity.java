/*
 * Serves as the base for activities. onCreate applies the locale and status bar, inflates the
 * subclass layout, binds views, passes in the app component, then wires an optional toolbar and
 * the optional loading and error panels before calling initViews and initData. Subclasses supply
 * the layout and the abstract hooks, and toggle the shared panels with switchStateView, showViews
 * and hideViews. Static helpers react to request error codes and reset cached user data through
 * preferences and bus events. onResume recreates the activity when the night-mode preference
 * changes, and receivers registered through this class get a not-exported default on Android 13
 * and later.
 */
package com.evnetia.beenovel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;

import app.config.ApiCode;
import app.di.AppComponent;

import app.billing.BookshelfStore;
import app.billing.CustomerService;
import app.billing.UserSession;

import app.util2.ToastUtils;
import app.util2.FontScaleUtils;
import app.util2.DeviceUtils;
import app.util2.Logger;
import app.util2.StatusBarUtils;
import app.util2.DeviceInfo;
import app.util2.Preferences;

public abstract class ParentActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView titleView;
    protected Context context;
    private LinearLayout progressView;
    private LinearLayout errorView;
    private ImageView errorImage;
    private TextView errorCopyView;
    protected LinearLayout errorSupportView;
    /**
     * Night-mode preference as read at the end of onCreate; onResume compares the current
     * preference against it to decide whether to recreate.
     */
    private boolean isNight;

    /**
     * Chooses a toast by code. A token verify error also forces a Firebase ID token refresh when a
     * user is signed in. A login error posts EVENT_NEED_LOGIN for listeners. Any other code shows
     * the generic network message with the code appended, so 500 yields the message followed by "
     * code:500".
     */
    public static void handleRequestError(final Context mContext, int code) {
        if (code == ApiCode.TOKEN_VERIFY_ERROR) {
            ToastUtils.showShort(mContext.getString(R.string.token_v_error));
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // Passing true forces a fresh token from the server instead of the cached one; the
                // returned task is not awaited here.
                user.getIdToken(true);
            }
        } else if (code == ApiCode.TOKEN_LOGIN_ERROR) {
            ToastUtils.showShort(mContext.getString(R.string.token_login_error));
            LiveEventBus.get("EVENT_NEED_LOGIN").post("");
        } else {
            ToastUtils.showShort(mContext.getResources().getString(R.string.network_v_error) + " code:" + code);
        }
    }

    /**
     * Click handler for the error view's retry button, which forwards to the overridable onRetry.
     */
    private void onRetryClick(View view) {
        onRetry();
    }

    /**
     * Lưu ý: hàm tính năng liên hệ
     */
    private void onSupportClick(View view) {
        CustomerService.getInstance().openService(this);
    }

    /**
     * Resets the cached balances, premium and upload flags and the message count to zero or false,
     * then notifies premium and history listeners. The shelf collection is cleared before
     * EVENT_REFRESH_SHELF is posted, so listeners reload an empty shelf.
     */
    public static void clearUserCache() {
        Preferences.getInstance().putInt("bid_balance", 0);
        Preferences.getInstance().putInt("bid_beans", 0);
        Preferences.getInstance().putBoolean("isPremium", false);
        Preferences.getInstance().putBoolean("USER_UPLOADED", false);
        Preferences.getInstance().putInt("messageCount", 0);
        UserSession.getInstance().updatePremium(false);

        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");

        LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");

        BookshelfStore.getInstance().clearCollection();
        LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
        // Passes null for every user-data field of the Facebook app events logger so no earlier
        // user details are sent with later events.
        AppEventsLogger.setUserData(null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the locale from DeviceUtils.getLocale to the incoming context before super
        // attaches it as the base context.
        DeviceUtils.applyLocale(newBase, DeviceUtils.getLocale(newBase));
        super.attachBaseContext(newBase);
    }

    /**
     * Layout inflated in onCreate; its root is searched by id for the optional toolbar, progress
     * view and error view.
     */
    public abstract int getLayoutId();

    /**
     * Called in onCreate after ButterKnife binding and before the toolbar and state views are
     * looked up, with the application's AppComponent.
     */
    protected abstract void onAppDataLoaded(AppComponent appComponent);

    /**
     * Hook run by the error view's retry button; the default does nothing.
     */
    protected void onRetry() {
    }

    /**
     * Sets each non-null view to GONE; a null or empty array does nothing, and null entries are
     * skipped.
     */
    protected void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this);
        StatusBarUtils.setStatusBarColorDefault(this, getResources().getColor(R.color.white2));
    }

    /**
     * Routes every resource lookup made through this activity via
     * FontScaleUtils.normalizeFontScale.
     */
    @Override
    public Resources getResources() {
        return FontScaleUtils.normalizeFontScale(super.getResources());
    }

    /**
     * When the layout has a custom title view, the title goes there and the toolbar's own title is
     * blanked so it is not drawn twice; otherwise the toolbar shows it. The back icon is set in
     * both cases. Nothing happens when the layout has no toolbar.
     */
    protected void setToolbarTitle(String title) {
        if (toolbar == null) {
            return;
        }

        if (titleView != null) {
            titleView.setText(title);
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationIcon(R.mipmap.ab_back);
    }

    /**
     * Flag 0 shows progress and hides the error view, 1 hides progress and shows the error view,
     * and 2 hides both; any other value changes nothing. Either view may be missing from the
     * layout, so each one is null-checked.
     */
    protected void switchStateView(int flag) {
        if (flag == 0) {//加载中
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        } else if (1 == flag) {//加载失败
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (2 == flag) {//加载完毕
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only to pass the current resources through normalizeFontScale;
        // its return value is not used.
        if (FontScaleUtils.isLargeFont(newConfig)) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // DeviceInfo is notified before super.onCreate, and the locale is applied again after it.
        DeviceInfo.onActivityCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        DeviceUtils.applyLocale(this, DeviceUtils.getLocale(this));
        initStatusBar();
        // Inflated with a null parent so the root can be searched by id below.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        // context is set only here, so it is null in any code that runs earlier in onCreate.
        this.context = this;
        // Binding must follow setContentView so ButterKnife finds the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        onAppDataLoaded(MainApplication.getInstance().getAppComponent());
        toolbar = (Toolbar) view.findViewById(R.id.common_toolbar);
        titleView = (TextView) view.findViewById(R.id.tv_toolbar_title);
        // initToolbar runs before setSupportActionBar, and only when the layout contains
        // common_toolbar.
        if (toolbar != null) {
            initToolbar();
            setSupportActionBar(toolbar);
        }
        progressView = (LinearLayout) view.findViewById(R.id.ll_progressbar);
        errorView = (LinearLayout) view.findViewById(R.id.ll_error_view);
        // When the error view exists, the layout must also contain btn_retry and tv_error_support,
        // because their listeners are set without null checks.
        if (errorView != null) {
            errorImage = (ImageView) view.findViewById(R.id.iv_error_pic);
            errorCopyView = (TextView) view.findViewById(R.id.tv_error_copy);
            ((Button) view.findViewById(R.id.btn_retry)).setOnClickListener(view1 -> onRetryClick(view1));
            errorSupportView = (LinearLayout) view.findViewById(R.id.ll_error_support);
            ((TextView) view.findViewById(R.id.tv_error_support)).setOnClickListener(view1 -> onSupportClick(view1));

        }
        // initViews runs after all shared views are found. Any Throwable from initData is printed
        // and logged rather than ending onCreate.
        initViews();
        try {
            initData();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug("configView error!");
        }
        // Read last in onCreate, so onResume's first comparison uses the value current at
        // creation.
        isNight = Preferences.getInstance().getBoolean("isNight");

    }

    public abstract void initViews();

    public abstract void initToolbar();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's home or back item finishes the activity; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the preference differs from the value captured in onCreate, the app-wide default
        // night mode is switched to match and the activity is recreated. Recreation runs onCreate
        // again and refreshes isNight.
        if (Preferences.getInstance().getBoolean("isNight", false) != isNight) {
            if (Preferences.getInstance().getBoolean("isNight", false)) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                );
            } else {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                );
            }
            recreate();
        }
    }

    /**
     * Counterpart of hideViews that sets each non-null view to VISIBLE.
     */
    protected void showViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On TIRAMISU and later, the two-argument form is routed to the flags overload with
     * RECEIVER_NOT_EXPORTED; earlier versions use the platform call unchanged.
     */
    @Override
    @Nullable
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * On TIRAMISU and later, flags that carry neither export flag get RECEIVER_NOT_EXPORTED added,
     * so flags 0 become RECEIVER_NOT_EXPORTED, while flags that already hold an export flag pass
     * through. A Throwable from registration is logged and null is returned.
     */
    @Override
    @Nullable
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Each test compares the whole flag mask, so a flag counts as present only when all of
            // its bits are set.
            boolean missingExported = (flags & Context.RECEIVER_EXPORTED) != Context.RECEIVER_EXPORTED;
            boolean missingNotExported = (flags & Context.RECEIVER_NOT_EXPORTED) != Context.RECEIVER_NOT_EXPORTED;
            try {
                // Without an export flag, default to not exported
                if (missingExported && missingNotExported) {
                    return super.registerReceiver(receiver, filter, flags | Context.RECEIVER_NOT_EXPORTED);
                } else {
                    return super.registerReceiver(receiver, filter, flags);
                }
            } catch (Throwable e){
                Logger.logError(e.toString());
            }
        } else {
            return super.registerReceiver(receiver, filter, flags);
        }

        return null;
    }
}
