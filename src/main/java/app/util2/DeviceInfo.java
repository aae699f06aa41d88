/*
 * Reads device and app facts such as brand, model, OS release, language, version code and country
 * as strings for the analytics code, and sets the app's class loader on restored activity state
 * bundles on API 28 and 29.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evnetia.beenovel.MainApplication;

import java.util.Locale;

public class DeviceInfo {
    private static boolean isAndroid9or10(Context context) {
        // Checks only the API level 28 or 29; the context argument is not consulted.
        switch (Build.VERSION.SDK_INT) {
            case 28:
            case 29:
                return true;
            default:
                return false;
        }
    }

    // On Android 9/10, sets the app's class loader on the restored saved-state bundles.
    public static void onActivityCreate(Context context, Bundle bundle) {
        try {
            if (bundle != null && isAndroid9or10(context)) {
                bundle.setClassLoader(context.getClass().getClassLoader());
                // Each value under this androidx saved-state key that is itself a Bundle gets the
                // same class loader through fixNestedBundle.
                Bundle savedStateBundle = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (savedStateBundle != null) {
                    savedStateBundle.keySet().forEach(key -> fixNestedBundle(savedStateBundle, context, key));
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private static void fixNestedBundle(Bundle bundle, Context context, String key) {
        // Values that are not Bundles are left untouched.
        Object value = bundle.get(key);
        if (value instanceof Bundle) {
            ((Bundle) value).setClassLoader(context.getClass().getClassLoader());
        }
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Any Throwable leaves packageInfo null, so the method returns an empty string.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // The version code becomes a decimal string, e.g. 42 gives "42".
            return packageInfo.versionCode + "";
        }
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountryCode() {
        String cc = null;
        try {
            TelephonyManager telManager = (TelephonyManager) MainApplication.getAppContext().getSystemService("phone");
            // SIM country comes first, then network country when the SIM value is empty; e.g. "us"
            // becomes "US" (default-locale uppercasing). Exceptions and empty results both give
            // "".
            cc = telManager.getSimCountryIso();
            if (TextUtils.isEmpty(cc)) {
                cc = telManager.getNetworkCountryIso();
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (TextUtils.isEmpty(cc)) {
            return "";
        }
        return cc.toUpperCase();
    }
}
