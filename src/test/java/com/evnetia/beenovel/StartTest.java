package com.evnetia.beenovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.LanguageChangeActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util2.Preferences;

/** J-1: the launcher's first run and a returning user. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsAgreementThenLanguage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree);
        agree.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageChangeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first_open", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserGoesToMain() {
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("type", "book");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book", next.getStringExtra("type"));
    }
}
