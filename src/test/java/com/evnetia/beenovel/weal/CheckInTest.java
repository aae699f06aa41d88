/*
 * Checks the daily check-in of WealCenterActivity, opened from the profile tab. Results are read
 * both from the server (beans, call) and from the app (the bid_beans preference, the button text,
 * tv_user_gifts). A second tap, a check-in already made on the server, and a guest's tap must each
 * add nothing.
 */
package com.evnetia.beenovel.weal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.Preferences;

/** The daily check-in of the welfare centre. */
public class CheckInTest extends WealTestBase {

    @Test
    public void checkInFromProfileAddsTheDaysBeansOnce() throws Exception {
        signIn("r1");
        WealCenterActivity a = openFromProfile();
        TextView button = a.findViewById(R.id.tv_check_in_button);
        assertEquals(a.getString(R.string.check_in_normal), button.getText().toString());
        int before = beans("r1");
        // One check-in adds 5 beans; the button is disabled and shows check_in_today.
        button.performClick();
        waitFor(() -> !button.isEnabled());
        assertEquals(a.getString(R.string.check_in_today), button.getText().toString());
        assertEquals(before + 5, beans("r1"));
        assertEquals(before + 5, Preferences.getInstance().getInt("bid_beans", 0));
        // The shown total ends in the new bean count; 20 beans before gives a text ending in "
        // 25".
        assertTrue(text(a, R.id.tv_user_gifts).endsWith(" " + (before + 5)));
        // The server marks the first dailyCheckList entry as checked.
        assertTrue(call("r1", "getWealCenter").getAsJsonObject("data").getAsJsonArray("dailyCheckList")
                .get(0).getAsJsonObject().get("hasCheck").getAsBoolean());

        // A tap on the disabled button must leave the beans unchanged.
        button.performClick();
        waitFor(() -> true);
        assertEquals(before + 5, beans("r1"));
    }

    @Test
    public void checkingInTwiceInADayShowsTheServersRefusalAndAddsNothing() throws Exception {
        signIn("r2");
        WealCenterActivity a = openFromProfile();
        // Checks in on the server first, so the app's request is the second one of the day.
        call("r2", "getDailyCheck");
        int after = beans("r2");
        a.findViewById(R.id.tv_check_in_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already checked in today", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // the page is usable again: the loading dialog shown for the request is gone
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(after, beans("r2"));
        // Another direct call is still refused with code 600.
        assertEquals(600, call("r2", "getDailyCheck").get("code").getAsInt());
    }

    @Test
    public void guestIsSentToSignIn() {
        WealCenterActivity a = openFromProfile();
        a.findViewById(R.id.tv_check_in_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A guest gets no bid_beans stored.
        assertFalse(Preferences.getInstance().getInt("bid_beans", 0) > 0);
    }
}
