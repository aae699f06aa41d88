package app.util2;

import com.evnetia.beenovel.MainApplication;

import java.io.File;

/**
 * Cache file names and count labels.
 */
public class CacheStore2 {

    /**
     * The path of the cache file for name in the app's cache folder, used as the key of
     * JsonUtils' cached responses.
     */
    public static String getString(String name) {
        return new File(MainApplication.getInstance().getCacheDir(), name).getPath();
    }

    /**
     * Short count label: 999 stays "999", 1500 gives "1.5K", 2300000 gives "2.3M".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(count / 1000.0) + "K";
        }
        return trimZero(count / 1000000.0) + "M";
    }

    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
