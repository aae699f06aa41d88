/*
 * Drives the Settings screen and the screens it opens under Robolectric, checking both the visible
 * UI and the fake server state read back through call(). Each test seeds state through signIn,
 * Preferences or CacheStore, builds SettingActivity with openSettings, clicks real views, then
 * uses waitFor until asynchronous work settles before asserting. The default Locale and the
 * "ump.geography" system property are process-wide, so the @After hook restores both after every
 * test, and the tests that change them depend on that cleanup. Started activities are taken from
 * the shadow's queue with getNextStartedActivity, which removes each intent as it is read.
 */
package com.evnetia.beenovel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.AboutActivity;
import com.evnetia.beenovel.ui.activity.LDelAccountFinalStepActivity;
import com.evnetia.beenovel.ui.activity.LDelAccountFirstStepActivity;
import com.evnetia.beenovel.ui.activity.LanguageChangeActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.SettingActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.wishowex.beenovel.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.billing.UserSession;
import app.config.AdConfig;
import app.util2.AppUtils;
import app.util2.CacheStore;
import app.util2.Preferences;

/** Log out, delete the account, the settings rows and About, language from Settings. */
public class SettingsTest extends AccountTestBase {

    /**
     * Read when the instance is constructed, and JUnit builds a new instance for each test, so
     * this is the locale that was in effect just before the current test.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocaleAndRegion() {
        Locale.setDefault(startLocale);
        // settingsRowsSaveChoicesAndClearCache sets this property to place the run in the EEA.
        // Clearing it stops that consent region from carrying over into later tests.
        System.clearProperty("ump.geography");
    }

    private static SettingActivity openSettings() {
        // setup() runs create, start, postCreate, resume and visible, so views are attached and
        // their click listeners set before a test clicks them.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutUnbindsPushTokenAndClearsUserCache() throws Exception {
        signIn("u37");
        // The token bound on the server matches the one stored locally on the next line. The
        // following test makes the two differ and expects logout to stop.
        call("u37", "submitMessageToken", "token", "fcm-37");
        Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "fcm-37");
        // Seeded with a nonzero value, so the later assertion of 0 shows the cache was cleared and
        // was not simply empty.
        Preferences.getInstance().putInt("bid_balance", 88);
        SettingActivity settings = openSettings();
        TextView logout = settings.findViewById(R.id.tv_switch_login);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Logout completes asynchronously. Waiting until the activity is finishing keeps the
        // sign-out and cache assertions from running too early.
        waitFor(settings::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, Preferences.getInstance().getInt("bid_balance"));
        assertEquals(settings.getString(R.string.logout_succ), ShadowToast.getTextOfLatestToast());
        // the token was unbound: any token now passes the server's check
        assertEquals(0, call("u37", "checkToken", "openId", "other").get("code").getAsInt());
    }

    @Test
    public void logoutWithForeignPushTokenKeepsUserSignedIn() throws Exception {
        signIn("u37b");
        call("u37b", "submitMessageToken", "token", "fcm-mine");
        // The stored token differs from the one the server holds for this user, which is the case
        // where logout must not go through.
        Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "fcm-other");
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.tv_switch_login).performClick();
        // Waits for the toast and not for finishing, because on this path the activity stays open.
        waitFor(() -> settings.getString(R.string.setting_logout).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        assertEquals("u37b", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void guestSeesNoLogoutAndCannotDelete() {
        SettingActivity settings = openSettings();
        // INVISIBLE rather than GONE, so for guests the logout row keeps its space in the layout.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.tv_switch_login).getVisibility());
        settings.findViewById(R.id.tv_account_cancel).performClick();
        assertEquals(settings.getString(R.string.token_un_login_error), ShadowToast.getTextOfLatestToast());
        // Null shows the delete click only raised the toast and started no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void deleteAccountInTwoSteps() throws Exception {
        signIn("u39");
        // Gives the account a nickname through the server's updateAvatar call. The empty nickname
        // at the end then shows the record was dropped, not that it never had a name.
        call("u39", "updateAvatar", "result", "Old Nick");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_account_cancel).performClick();
        Intent first = shadowOf(settings).getNextStartedActivity();
        assertEquals(LDelAccountFirstStepActivity.class.getName(), first.getComponent().getClassName());
        // Building with the intent Settings started keeps whatever extras it passed to the first
        // step.
        LDelAccountFirstStepActivity step1 = Robolectric.buildActivity(LDelAccountFirstStepActivity.class, first).setup().get();
        step1.findViewById(R.id.tv_delete).performClick();
        Intent last = shadowOf(step1).getNextStartedActivity();
        LDelAccountFinalStepActivity step2 = Robolectric.buildActivity(LDelAccountFinalStepActivity.class, last).setup().get();

        View delete = step2.findViewById(R.id.tv_delete);
        // The delete button stays disabled until the agreement box is checked. The two assertions
        // check both states.
        assertFalse(delete.isEnabled());
        ((CheckBox) step2.findViewById(R.id.rb_agree)).setChecked(true);
        assertTrue(delete.isEnabled());
        delete.performClick();
        waitFor(step2::isFinishing);
        // Finishing step 2 also finishes step 1, and the still-open Settings screen switches its
        // logout row to the guest state.
        assertTrue(step1.isFinishing());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.tv_switch_login).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // the server dropped the account: the same uid starts over as a new reader
        assertEquals("", nickname("u39"));
    }

    @Test
    public void settingsRowsSaveChoicesAndClearCache() {
        // The EEA region plus ads enabled in the stored config are the conditions under which the
        // privacy-options row appears later in this test.
        System.setProperty("ump.geography", "EEA");
        // Reads the bundled ads config from assets and flips enableMobAds with a plain text
        // replace. The asset must contain exactly "\"enableMobAds\": false", spacing included, or
        // the stored config is left unchanged.
        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName,
                AppUtils.readAssetAsString(AdConfig.adsConfigFileName).replace("\"enableMobAds\": false", "\"enableMobAds\": true"));
        // A 4096-byte entry makes the cache size start above zero, so the "0B" checked later
        // proves a real clear.
        CacheStore.getInstance().put("cached", new byte[4096]);
        SettingActivity settings = openSettings();

        // auto-unlock switch
        boolean auto = UserSession.getInstance().isAutoSubscription();
        settings.findViewById(R.id.switch_auto).performClick();
        // Compared with the value read before the click, not a fixed one, so the test holds
        // whatever default the session starts with.
        assertEquals(!auto, UserSession.getInstance().isAutoSubscription());

        // page-flip style
        settings.findViewById(R.id.rlFlipStyle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 3 is expected to be stored as read mode 3 and to be labelled "Scroll" on the
        // row.
        shadowOf(dialog).clickOnItem(3);
        assertEquals(3, Preferences.getInstance().getInt("shared_read_mode", 0));
        assertEquals("Scroll", ((TextView) settings.findViewById(R.id.tvFlipStyle)).getText().toString());

        // cache clearing
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.cleanCache).performClick();
        TextView size = settings.findViewById(R.id.tvCacheSize);
        // Both conditions must hold together: the entry is gone from the store and the label reads
        // "0B".
        waitFor(() -> CacheStore.getInstance().get("cached") == null && "0B".equals(size.getText().toString()));

        // ads privacy options: in the EEA the entry shows and opens the form, which closes without error
        TextView adsPolicy = settings.findViewById(R.id.tv_european_ads_policy);
        // The row becomes visible asynchronously, after the consent information for the region is
        // known.
        waitFor(() -> adsPolicy.getVisibility() == View.VISIBLE);
        adsPolicy.performClick();
        // Right after the click, the latest dialog is the loading dialog shown while the privacy
        // form is fetched.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // A clean close is judged by the absence of the network error toast, since the form itself
        // cannot be inspected here.
        assertNotEquals(settings.getString(R.string.network_v_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTermsAndPrivacyPages() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_about_us).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The About page's version label is expected to begin with "Build No:".
        assertTrue(((TextView) about.findViewById(R.id.tv_app_name_code)).getText().toString().startsWith("Build No:"));

        about.findViewById(R.id.rl_item1).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // rl_item1 leads to the terms page and rl_item2 to the privacy page. Only the URL suffix
        // is checked, so the host may change.
        assertTrue(terms.getStringExtra("url").endsWith("terms-of-service"));
        about.findViewById(R.id.rl_item2).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith("privacy-policy"));
    }

    @Test
    public void languageChosenInSettingsAppliesAfterRestart() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_change_lang).performClick();
        Intent toLanguage = shadowOf(settings).getNextStartedActivity();
        // The default is true, so a missing extra fails the check. Settings must pass
        // is_first_open=false explicitly.
        assertFalse(toLanguage.getBooleanExtra("is_first_open", true));
        LanguageChangeActivity language = Robolectric.buildActivity(LanguageChangeActivity.class, toLanguage).setup().get();
        // When the picker is opened from Settings rather than on first launch, the
        // default-language row is shown.
        assertEquals(View.VISIBLE, language.findViewById(R.id.rl_default).getVisibility());

        language.findViewById(R.id.tv_pt).performClick();
        language.findViewById(R.id.tv_confirm).performClick();
        // Confirming a language finishes the picker and queues a restart through SplashActivity,
        // which is the intent checked next.
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("pt", UserSession.getInstance().getCurrentLang());

        // a new process starts in the system's English
        Locale.setDefault(Locale.ENGLISH);
        // Appends the English qualifier to Robolectric's resource configuration, so the device
        // side looks English as well.
        RuntimeEnvironment.setQualifiers("+en");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, restart).create().get();
        // The language saved in the session, pt, must override the English system setting when the
        // app starts again.
        assertEquals("pt", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
