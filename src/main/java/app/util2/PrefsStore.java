package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnetia.beenovel.MainApplication;

/**
 * Counters and lists kept in their own SharedPreferences file (ad counts, per-user read time,
 * search history). Objects are stored as Gson JSON strings.
 */
public class PrefsStore {

    private static volatile PrefsStore instance;

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(MainApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * null when nothing is stored under the key or its JSON does not parse as the class.
     */
    public <T> T get(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        return GsonUtils.fromJson(json, clazz);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, GsonUtils.toJson(value)).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
