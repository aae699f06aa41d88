/*
 * Starts the app: onCreate stores itself for the static getters, builds the AppComponent, applies
 * the saved night mode and locale, raises ENTER_APP_COUNT and schedules a unique periodic
 * AppWorker every 15 minutes. A lifecycle callback then tracks the last resumed activity and how
 * many are started. It posts a LiveEventBus event when the app returns from the background, and
 * another when the FirebaseUI sign-in picker opens.
 */
package com.evnetia.beenovel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.evnetia.beenovel.base.AppWorker;
import com.evnetia.beenovel.network.module.MAppModule;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.concurrent.TimeUnit;

import app.di.AppComponent;
import app.di.AppComponents;
import app.module.NetworkModule;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.Preferences;

/**
 * The application: holds the app-wide component, tracks the activity in front and sets up the
 * helpers, night mode, locale and the periodic worker at start.
 */
public class MainApplication extends Application implements Configuration.Provider {

    /**
     * Set at the start of onCreate; the static getters return null before that.
     */
    private static MainApplication instance;

    public FirebaseAnalytics firebaseAnalytics;

    private AppComponent appComponent;

    private Activity currentActivity;

    // Started activities; 0 means the app is in the background.
    private int startedCount;

    /**
     * Set only when the started count falls to zero, so the first start after launch posts no
     * return event.
     */
    private boolean wasInBackground;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // AppUtils must hold the context before ToastUtils is first loaded.
        AppUtils.init(this);
        AppUtils.clearWebViewLocksAsync();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appComponent = AppComponents.builder()
                .appModule(new MAppModule(this))
                .repositoryModule(new NetworkModule())
                .build();

        // Set before any activity is created, so the first screen opens in the saved theme; an
        // unset isNight means day mode.
        AppCompatDelegate.setDefaultNightMode(Preferences.getInstance().getBoolean("isNight", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        DeviceUtils.applyLocale(this, DeviceUtils.getLocale(this));
        // getInt without a default reads 0 when unset, so the first launch stores 1.
        Preferences.getInstance().putInt("ENTER_APP_COUNT", Preferences.getInstance().getInt("ENTER_APP_COUNT") + 1);

        // MainActivity cancels this work by the same tag when it is destroyed.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("TAG_PERIODIC_WORK_REQUEST",
                ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(AppWorker.class, 15, TimeUnit.MINUTES)
                        .addTag("TAG_PERIODIC_WORK_REQUEST")
                        .build());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // LoginActivity restyles the FirebaseUI sign-in picker when it opens.
                if (activity.getClass().getSimpleName().equals("AuthMethodPickerActivity")) {
                    // The picker is matched by simple class name and the activity itself is
                    // posted, so listeners can reach its views.
                    LiveEventBus.get("OPEN_FIREBASE_AUTH_PAGE_EVENT", Activity.class).post(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The old value is compared, so only the step from 0 to 1 counts; switching
                // activities starts the new one before stopping the old, so the count goes 1, 2, 1
                // and never hits 0.
                if (startedCount++ == 0 && wasInBackground) {
                    wasInBackground = false;
                    LiveEventBus.get("EVENT_D_APP_RETURN_FOREGROUND").post("");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Zero means no activity of the app is started, which marks the background state.
                if (--startedCount == 0) {
                    wasInBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one recorded, so destroying one
                // behind it leaves the front one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * Lets WorkManager initialize itself on first use.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The activity last resumed, or null when no activity of the app is alive.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
