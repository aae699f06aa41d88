/*
 * Drives the launcher screen through its first-run and returning-user paths, checking the intent
 * each screen starts rather than following real navigation. On a fresh run an agreement dialog
 * appears. Agreeing starts the language screen flagged as first open, cancelling finishes without
 * starting anything, and the dialog's one link opens the web page activity. With DEFAULT_NEW_USER
 * set to true the launcher skips the dialog and goes to the main screen. The language test chains
 * screens by hand, building each next activity from the intent the previous one started, so the
 * order of builds follows the navigation.
 */
package com.evnetia.beenovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.LanguageChangeActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.billing.UserSession;
import app.util2.DeviceUtils;
import app.util2.Preferences;

/** The launcher's first run (agreement, privacy page, language, restart) and a returning user. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsAgreementThenLanguage() {
        // setup() runs create, start and resume. The test then waits for the dialog rather than
        // assuming it already exists when setup returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree);
        agree.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so any later call
        // returns the next one started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageChangeActivity.class.getName(), next.getComponent().getClassName());
        // With this extra the language screen hides its default row, as the last test checks.
        assertTrue(next.getBooleanExtra("is_first_open", false));
        // The launcher must finish after handing off to the language screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserGoesToMain() {
        // A true flag marks the device as past the agreement, so no dialog is expected here.
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        // The launcher must copy the type extra onto the intent for the main screen; the test
        // checks that "book" arrives there.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("type", "book");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the get on the next line still
        // returns it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book", next.getStringExtra("type"));
    }

    @Test
    public void disagreeClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Cancel finishes the launcher without starting any screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The default of true passed to getBoolean means a false result can only come from an
        // actual write made on cancel.
        assertFalse(Preferences.getInstance().getBoolean("DEFAULT_NEW_USER", true));
    }

    @Test
    public void privacyLinkOpensWebPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView des = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_des);
        Spanned text = (Spanned) des.getText();
        // Collects every clickable span over the whole description; exactly one is expected,
        // covering the text "Privacy Policy".
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span's handler directly, with the text view as the widget, as a tap on the
        // link would.
        links[0].onClick(des);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MWebViewActivity web = Robolectric.buildActivity(MWebViewActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The shadow records the last URL passed to the WebView, which must equal the url extra
        // the launcher sent.
        assertEquals(next.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shows(web.getWindow().getDecorView(), "Privacy Policy"));
    }

    @Test
    public void firstRunLanguageRestartsIntoMain() {
        // Marks the user as returning so the launcher started by the restart goes to the main
        // screen instead of the dialog.
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), LanguageChangeActivity.class)
                .putExtra("is_first_open", true);
        LanguageChangeActivity language = Robolectric.buildActivity(LanguageChangeActivity.class, first).setup().get();
        assertEquals(View.GONE, language.findViewById(R.id.rl_default).getVisibility());
        language.findViewById(R.id.tv_pt).performClick();
        language.findViewById(R.id.tv_confirm).performClick();
        // Choosing Portuguese saves language code 2 and sets the session language to "pt".
        assertEquals(2, DeviceUtils.getSavedLanguage(language));
        assertEquals("pt", UserSession.getInstance().getCurrentLang());
        assertTrue(language.isFinishing());
        // A changed language restarts once when saved and once more on leaving the screen.
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The second queued start has the same target as the first, which is the double restart
        // described above.
        assertEquals(restart.getComponent(), shadowOf(language).getNextStartedActivity().getComponent());
        // The launcher is rebuilt from the restart intent so it starts under the new language.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The main screen's tabs read in Portuguese.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(shows(main.getWindow().getDecorView(), "Loja"));
        assertTrue(shows(main.getWindow().getDecorView(), "Biblioteca"));
    }

    /**
     * Looks through the view tree for a TextView whose text matches by characters, with
     * contentEquals so spanned text also matches. isShown requires the view and every ancestor to
     * be visible and attached, so hidden copies of the text do not count.
     */
    static boolean shows(View view, String text) {
        return findView(view, TextView.class, t -> text.contentEquals(t.getText()) && t.isShown()) != null;
    }
}
