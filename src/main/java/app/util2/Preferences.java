/*
 * Wraps one private SharedPreferences file, app_preferences, behind a lazily built singleton that
 * needs the MainApplication instance. Reads fall back to the given default, or to false, 0 or null
 * in the overloads without one. Objects go through GsonUtils as JSON strings and come back with
 * getObject. Every write opens its own editor and ends with apply, so readers see the value at
 * once while the disk write happens in the background.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnetia.beenovel.MainApplication;

/**
 * App settings kept in one SharedPreferences file. Objects are stored as Gson JSON strings.
 */
public class Preferences {

    private static volatile Preferences instance;

    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds a single instance even when threads
     * race; it needs MainApplication.getInstance() to be set already, which happens at the start
     * of its onCreate.
     */
    public static Preferences getInstance() {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences(MainApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * A flag that was never set reads as false.
     */
    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * null when the key was never set.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * null when the key was never set or its JSON does not parse as the class.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        // A value stored under the key as another type, such as one written by putInt, makes
        // getString throw ClassCastException instead of returning null.
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return GsonUtils.fromJson(json, clazz);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, GsonUtils.toJson(value)).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
