/*
 * Fetches the ads configuration from Firebase Remote Config and stores it in Preferences, where
 * AdConfigManager.loadConfig picks it up on its next call. fetchRemoteConfig throttles itself with
 * a stored timestamp unless called manually. On completion it posts LiveEventBus events so screens
 * can refresh, and the first successful fetch posts two extra events.
 */
package com.evnetia.beenovel.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.config.AdConfig;
import app.util2.Logger;
import app.util2.Preferences;

public class RemoteConfigManager {

    private volatile static RemoteConfigManager instance;
    FirebaseRemoteConfig remoteConfig;
    private RemoteConfigManager(){initRemoteConfig();}
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // 21600 seconds is six hours, the SDK-side minimum between fetches, and a fetch gives up
        // after 5 seconds.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600L)
                .setFetchTimeoutInSeconds(5L)
                .build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
    }
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void fetchRemoteConfig(Activity activity, boolean isManual) {
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        // Defaults to 0 when no fetch has succeeded yet, so the elapsed time is then the full
        // current epoch time in milliseconds.
        long lastFetchTime = Preferences.getInstance().getLong(AdConfig.lastFetchFireBaseTimeKey,0);
        long currentTime = System.currentTimeMillis();
        //手动刷新时不判断时间间隔，直接刷新，否则间隔须超过设定值
        if ((currentTime - lastFetchTime) > AdConfig.intervalSixHours || isManual) {
            // Registering with the Activity ties the listener to its lifecycle, so the callback is
            // dropped once the activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        // The timestamp is written only on success, so a failed fetch leaves the
                        // throttle open for the next call.
                        Preferences.getInstance().putLong(AdConfig.lastFetchFireBaseTimeKey,System.currentTimeMillis());
                        String adsconfigJson = remoteConfig.getString(AdConfig.androidAdsConfigKey);
                        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName, adsconfigJson);
                        LiveEventBus.get("EVENT_NEED_UPDATE").post("");
                        // The flag reads as true until cleared here, so the extra events go out
                        // once per stored preferences state.
                        if (Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey, true)) {
                            Preferences.getInstance().putBoolean(AdConfig.firstFetchFireKey, false);
                            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                            Logger.logDebug("web2native", "第一次获取firebase远程配置");
                            LiveEventBus.get("EVENT_WEB_UPDATE").post("");
                        }
                    } else {
                            LiveEventBus.get("EVENT_FIREBASE_ERROR").post("");
                    }
                }
            });
        }
    }
}
