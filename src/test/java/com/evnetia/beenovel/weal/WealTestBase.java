package com.evnetia.beenovel.weal;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.wishowex.beenovel.R;

import org.robolectric.Robolectric;

import app.util2.Preferences;

/** Opens the welfare centre as a user does (profile tab, then its entry) and reads the server's state. */
public abstract class WealTestBase extends AppTestBase {

    static int beans(String uid) throws Exception {
        return call(uid, "getBalance").getAsJsonObject("data").get("couponBalance").getAsInt();
    }

    static int coins(String uid) throws Exception {
        return call(uid, "getBalance").getAsJsonObject("data").get("bidBalance").getAsInt();
    }

    /** The app's start past the privacy consent: splash, then MainActivity on its profile tab. */
    static MainActivity startApp() {
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        return main;
    }

    /** The last opened welfare centre's controller. */
    static org.robolectric.android.controller.ActivityController<WealCenterActivity> controller;

    /** The app's start, the profile tab's welfare entry; waits until the check-in days and tasks are shown. */
    static WealCenterActivity openFromProfile() {
        MainActivity main = startApp();
        waitFor(() -> main.findViewById(R.id.rl_weal_center) != null);
        main.findViewById(R.id.rl_weal_center).performClick();
        controller = Robolectric.buildActivity(WealCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        WealCenterActivity a = controller.get();
        RecyclerView days = a.findViewById(R.id.recyclerview_checkin_days);
        RecyclerView tasks = a.findViewById(R.id.recyclerview_weal_list);
        waitFor(() -> days.getAdapter().getItemCount() == 7 && tasks.getAdapter().getItemCount() > 0);
        return a;
    }

    /** The next activity a started, past permission requests. */
    static android.content.Intent started(android.app.Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown task row titled title in list, or null. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            for (int id : new int[]{R.id.tv_task_title, R.id.tv_read_tasks_title}) {
                TextView t = v.findViewById(id);
                if (t != null && t.getText().toString().equals(title)) return v;
            }
        }
        return null;
    }

    /** Taps a task row (each bound row has its own one-second tap filter). */
    static void tap(RecyclerView list, String title) {
        waitFor(() -> row(list, title) != null);
        row(list, title).performClick();
    }

    /** The state label of a task row (Go / Claim / Received / Watch). */
    static String state(RecyclerView list, String title) {
        View r = row(list, title);
        return r == null ? null : text(r, R.id.tv_task_go);
    }
}
