/*
 * Builds and shows toasts on the application context captured from AppUtils when this class first
 * loads, so AppUtils.init must have run by then. Every toast goes through applyTokenHook, which
 * below API 26 replaces the toast's internal handler with a wrapper that forwards messages and
 * catches BadTokenException.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {
    private static Context appContext = AppUtils.getContext();

    public static Toast makeToast(String message, int duration) {
        Toast toast = Toast.makeText(appContext, message, duration);
        applyTokenHook(toast);
        return toast;
    }

    // Below Android O, wraps the toast's internal handler so a BadTokenException does not crash the app.
    public static void applyTokenHook(Toast toast) {
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        try {
            // Reaches the private mTN object and its mHandler field by reflection; if either is
            // absent, the exception is logged and the toast keeps its own handler.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeToastHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static void showLong(String message) {
        makeToast(message, 1).show();
    }

    public static void showView(View view, int duration) {
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(17, 0, 0);
        applyTokenHook(toast);
        toast.show();
    }

    public static void showShort(String message) {
        makeToast(message, 0).show();
    }

    /**
     * Forwards each message to the wrapped handler and catches only BadTokenException.
     */
    private static class SafeToastHandler extends Handler {
        private Handler target;

        public SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calls the wrapped handler's handleMessage directly; exceptions other than
                // BadTokenException still propagate.
                this.target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Logger.logError(e.toString());
            }
        }
    }
}
