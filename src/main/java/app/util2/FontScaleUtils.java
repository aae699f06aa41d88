/*
 * Resets a Resources object to the default configuration when the system font scale is above 1.1,
 * so enlarged system text does not enlarge the app's text.
 */
package app.util2;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {
    private static Float inverseFontScale;

    public static Resources normalizeFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (inverseFontScale == null) {
            // Set once from the first call's scale, e.g. 1.3 gives about 0.769; later calls never
            // update it.
            inverseFontScale = Float.valueOf(1.0f / configuration.fontScale);
        }
        if (isLargeFont(configuration)) {
            Configuration config = new Configuration();
            // setToDefaults resets every configuration field, not only fontScale, before
            // updateConfiguration applies it.
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static boolean isLargeFont(Configuration configuration) {
        return configuration.fontScale > 1.1f;
    }
}
