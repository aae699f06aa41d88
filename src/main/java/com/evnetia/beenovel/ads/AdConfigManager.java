/*
 * Reads the ads configuration as JSON and parses it with Gson into MAdsConfig. It prefers the copy
 * stored in Preferences under AdConfig.adsConfigPrefsName and falls back to a bundled asset. Every
 * query method calls loadConfig afresh, so each answer reflects whatever JSON is stored at the
 * moment of the call, and a value written by RemoteConfigManager takes effect on the next query.
 * Access goes through a lazily created singleton.
 */
package com.evnetia.beenovel.ads;

import com.google.gson.Gson;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.bean.DUpdateBean;
import com.evnetia.beenovel.ui.activity.AboutActivity;

import java.util.List;

import app.config.AdConfig;
import app.util2.AppUtils;
import app.util2.Preferences;

public class AdConfigManager {

    /**
     * Overwritten by every loadConfig call; no method here reads it back.
     */
    private MAdsConfig adsConfig;
    private volatile static AdConfigManager instance;
    private AdConfigManager(){}
    /**
     * Double-checked locking; the field is volatile, so another thread never sees a partly
     * constructed instance.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }
    public boolean isAutolock2() {
        MAdsConfig config = loadConfig();
        return config.isAutolock();
    }
    /**
     * A stored APPLINK_BOOKID wins; without one, "-2" is returned when subVersions is 99,
     * otherwise "". Any exception is printed and also yields "".
     */
    public String getAppLinkBookId() {
        try {
            String appLinkBookId = Preferences.getInstance().getString("APPLINK_BOOKID", null);
            if (appLinkBookId != null) {
                return appLinkBookId;
            } else {
                MAdsConfig config = loadConfig();
                if (config.subVersions == 99) {
                    return "-2";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }
    public boolean isEnableMobAds2() {
        MAdsConfig config = loadConfig();
        return config.isEnableMobAds();

    }
    // Cached remote config first, bundled asset as fallback
    public MAdsConfig loadConfig() {
        String cacheJson = Preferences.getInstance().getString(AdConfig.adsConfigPrefsName, "");
        String adsconfigJson;
        if (cacheJson == null || cacheJson.trim().isEmpty()) {
            adsconfigJson = AppUtils.readAssetAsString(AdConfig.adsConfigFileName);
        } else {
            adsconfigJson = cacheJson;
        }
        adsConfig = new Gson().fromJson(adsconfigJson, MAdsConfig.class);
        return adsConfig;
    }
    /**
     * Returns the title of the first update entry whose verid equals the running version name,
     * ignoring case; returns "" if the list is absent or nothing matches.
     */
    public String getUpdateTitle() {
        String versionName = AboutActivity.getVersionName(MainApplication.getContext());
        MAdsConfig adConfig = loadConfig();
        List<DUpdateBean> updateList = adConfig.getUpdateList();
        if (updateList == null) return "";
        for (DUpdateBean updateBean : updateList) {
            if (updateBean.getVerid().equalsIgnoreCase(versionName)){
                return updateBean.getTitle();
            }
        }
        return "";
    }
    public boolean isSubVersionEnabled() {
        MAdsConfig config = loadConfig();
        return config.getSubVersions() == 99;
    }
    public boolean hasUpdateForCurrentVersion() {
        String versionName = AboutActivity.getVersionName(MainApplication.getContext());
        MAdsConfig adConfig = loadConfig();
        List<DUpdateBean> updateList = adConfig.getUpdateList();
        if (updateList == null) return false;
        for (DUpdateBean updateBean : updateList) {
            if (updateBean.getVerid().equalsIgnoreCase(versionName)){
                return true;
            }
        }
        return false;
    }
}
