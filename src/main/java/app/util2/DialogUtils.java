/*
 * Shows and closes Dialog, DialogFragment and PopupWindow objects so callers can pass null, or one
 * already in the wanted state, and get a quiet no-op. show also refuses when the dialog's context
 * unwraps to an Activity that is finishing or destroyed, as found by isActivityGone. Dialog and
 * popup dismissal log exceptions through Logger instead of throwing. showDialog and dismissDialog
 * only forward to show and dismiss.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

/**
 * Shows and closes dialogs and popups without failing on a null one, one already in that
 * state, or one whose activity is gone.
 */
public class DialogUtils {

    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || isActivityGone(dialog.getContext())) {
            return;
        }
        dialog.show();
    }

    public static void showDialog(Dialog dialog) {
        show(dialog);
    }

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static void dismiss(DialogFragment dialog) {
        if (dialog == null || !dialog.isAdded()) {
            return;
        }
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises once the host has
        // saved its state.
        dialog.dismissAllowingStateLoss();
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    public static void dismissDialog(DialogFragment dialog) {
        dismiss(dialog);
    }

    public static void dismissPopup(PopupWindow popup) {
        if (popup == null || !popup.isShowing()) {
            return;
        }
        try {
            popup.dismiss();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private static boolean isActivityGone(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            // Unwrapping stops at the first context that is not a ContextWrapper; getting there
            // without meeting an Activity returns false, so the dialog still shows.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
