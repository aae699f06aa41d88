package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * App language and restart. The saved language is 0 (follow the system), 1 English,
 * 2 Portuguese or 3 Korean.
 */
public class DeviceUtils {

    private static final String KEY_LANGUAGE = "app_language";

    public static void saveLanguagePref(Context context, int language) {
        Preferences.getInstance().putInt(KEY_LANGUAGE, language);
    }

    public static int getSavedLanguage(Context context) {
        return Preferences.getInstance().getInt(KEY_LANGUAGE, 0);
    }

    public static boolean isLanguageSaved(Context context, int language) {
        return getSavedLanguage(context) == language;
    }

    public static void applyLanguagePref(Context context, int language) {
        applyLocale(context, localeOf(language));
    }

    /**
     * The locale of the saved language, or the system's when none is saved.
     */
    public static Locale getLocale(Context context) {
        return localeOf(getSavedLanguage(context));
    }

    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The language the app shows (1 to 3): the saved one, else the one matching the system
     * locale, Korean and Portuguese being told apart and anything else counting as English.
     */
    public static int getScreenType(Context context) {
        int language = getSavedLanguage(context);
        if (language != 0) {
            return language;
        }
        String system = localeOf(0).getLanguage();
        if ("ko".equals(system)) {
            return 3;
        } else if ("pt".equals(system)) {
            return 2;
        }
        return 1;
    }

    /**
     * Starts the app again from its launcher activity in a new task.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static Locale localeOf(int language) {
        switch (language) {
            case 1:
                return Locale.ENGLISH;
            case 2:
                return new Locale("pt");
            case 3:
                return Locale.KOREAN;
            default:
                return Resources.getSystem().getConfiguration().locale;
        }
    }
}
