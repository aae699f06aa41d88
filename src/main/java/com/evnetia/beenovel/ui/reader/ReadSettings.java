/*
 * Lazily created singleton over Preferences that reads and writes reader options under fixed keys.
 * Every getter supplies a default when the key is unset. Modes and styles are stored as enum
 * ordinals, so reordering PageMode or PageStyle changes what stored values mean, and a stored
 * ordinal beyond the current enum size makes the getter throw.
 */
package com.evnetia.beenovel.ui.reader;

import android.app.Activity;

import app.util2.BrightnessUtils;
import app.util2.Preferences;
import app.util2.ScreenUtils;

public class ReadSettings {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ReadSettings mInstance;
    private Preferences mPreferences;

    private ReadSettings() {
        mPreferences = Preferences.getInstance();
    }

    public static ReadSettings getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (ReadSettings.class) {
                if (mInstance == null) {
                    mInstance = new ReadSettings();
                }
            }
        }
        return mInstance;
    }

    public int getReadBrightness(Activity activity) {
        // Until a value is saved, this falls back to the current screen brightness read from the
        // activity.
        return mPreferences.getInt("shared_read_brightness", BrightnessUtils.getScreenBrightness(activity));
    }

    public boolean isChapterOrderUser() {
        return mPreferences.getBoolean("ChapterOrderUser", false);
    }

    public PageMode getReadMode() {
        int value = mPreferences.getInt("shared_read_mode", PageMode.COVER.ordinal());
        // The stored int is used directly as an index, with no range check.
        return PageMode.values()[value];
    }

    public PageStyle getReadStyle() {
        int value = mPreferences.getInt("shared_read_bg", PageStyle.BG_0.ordinal());
        return PageStyle.values()[value];
    }

    public int getReadTextSize() {
        // The default is 18dp converted to pixels, so saved sizes are pixel values too.
        return mPreferences.getInt("shared_read_text_size", ScreenUtils.dp2px(18));
    }

    public boolean isReadFullScreen() {
        return mPreferences.getBoolean("shared_read_full_screen", false);
    }

    public boolean isNightMode() {
        return mPreferences.getBoolean("shared_night_mode", false);
    }

    public boolean isVolumeTurnPage() {
        return mPreferences.getBoolean("shared_read_volume_turn_page", false);
    }

    public void setReadBrightness(int brightness) {
        mPreferences.putInt("shared_read_brightness", brightness);
    }

    public void setChapterOrderUser(boolean ChapterOrderUser) {
        mPreferences.putBoolean("ChapterOrderUser", ChapterOrderUser);
    }

    public void setNightMode(boolean isNight) {
        mPreferences.putBoolean("shared_night_mode", isNight);
    }

    public void setReadMode(PageMode pageMode) {
        mPreferences.putInt("shared_read_mode", pageMode.ordinal());
    }

    public void setReadStyle(PageStyle pageStyle) {
        mPreferences.putInt("shared_read_bg", pageStyle.ordinal());
    }

    public void setReadTextSize(int fontSize) {
        mPreferences.putInt("shared_read_text_size", fontSize);
    }
}
