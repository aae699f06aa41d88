/*
 * Stores ad-related ints and per-user longs in the shared PrefsStore through one lazily created
 * instance. Ad keys get the suffix "Ads", and user keys get the logged-in user's uid appended, so
 * each account keeps its own value under the same base key.
 */
package app.util2;

import app.billing.UserSession;

public class AdSettings {
    private static AdSettings instance;

    private AdSettings() {
    }

    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    public int getAdInt(String key, int dfVal) {
        return PrefsStore.getInstance().getInt(key + "Ads", dfVal);
    }

    public long getLongForUser(String key, long dfVal) {
        // While logged out this returns 0, not dfVal, and putLongForUser silently stores nothing.
        if (!UserSession.getInstance().isLoggedIn()) {
            return 0;
        }
        return PrefsStore.getInstance().getLong(key + UserSession.getInstance().getUid(), dfVal);
    }

    public void putAdInt(String key, int value) {
        PrefsStore.getInstance().putInt(key + "Ads", value);
    }

    public void putLongForUser(String key, long value) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        PrefsStore.getInstance().putLong(key + UserSession.getInstance().getUid(), value);
    }

    public void removeUserKey(String key) {
        // Unlike the getter and setter, this does not check isLoggedIn before building the key.
        PrefsStore.getInstance().remove(key + UserSession.getInstance().getUid());
    }

    public void removeAdKey(String key) {
        PrefsStore.getInstance().remove(key + "Ads");
    }
}
