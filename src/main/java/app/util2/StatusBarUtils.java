/*
 * Colors the status bar and requests dark status-bar icons. setStatusBarColor2 darkens the
 * requested color by an alpha amount before applying it; setLightStatusBar first tries
 * vendor-specific dark-icon flags reached by reflection, which do nothing where the vendor classes
 * or fields are absent, then sets the decor view's system UI visibility.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class StatusBarUtils {
    // Darkens each color channel by alpha/255 and returns an opaque color.
    private static int applyAlpha(@ColorInt int color, int alpha) {
        // Alpha 0 returns the color unchanged, keeping its own alpha byte; any other alpha makes
        // the result fully opaque.
        if (alpha == 0) {
            return color;
        }
        // E.g. color 0xFF8040 with alpha 51: factor 0.8, red 255 to 204, green 128 to 102, blue 64
        // to 51, giving 0xFFCC6633; alpha 255 gives opaque black.
        float factor = 1.0f - alpha / 255.0f;
        int red = (int) (((color >> 16) & 0xff) * factor + 0.5);
        int green = (int) (((color >> 8) & 0xff) * factor + 0.5);
        int blue = (int) ((color & 0xff) * factor + 0.5);
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

    public static void setStatusBarColor2(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().clearFlags(67108864);
        activity.getWindow().setStatusBarColor(applyAlpha(color, statusBarAlpha));
    }

    public static void setStatusBarColorDefault(Activity activity, @ColorInt int statusColor) {
        // Alpha 0 applies the color exactly as given.
        setStatusBarColor2(activity, statusColor, 0);
    }

    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        // Both vendor calls always pass true and run before the standard visibility call.
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);
        activity.getWindow().getDecorView().setSystemUiVisibility(9216);
    }

    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // The flag value comes from a class that exists only on some ROMs; elsewhere
            // Class.forName throws and the empty catch makes this a no-op. The flag is passed as
            // the mask, with either the flag or 0 as the value.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(activity.getWindow(), new Object[]{Integer.valueOf(darkmode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
        } catch (Exception e) {
        }
    }

    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Reads a static flag bit and an instance flags field reflectively; if either field is
            // missing, the exception is swallowed and nothing changes.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only that one bit is set or cleared; the params are then written back so the window
            // applies them.
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
}
