/*
 * Starts MainActivity under Robolectric and checks the work done at start-up: the update dialog
 * for an optional (type 1) and a forced (type 2) upgrade, the ad config taken from the shipped
 * asset or a cached copy, a retry after an unreadable config, book dialogs opened from an app
 * link, the clipboard or the first-open answer, and events posted to the server. Each test sets
 * server state through serverState or preferences before calling start, then polls with waitLong
 * for the result. Tests that change the upgrade type put it back to 0 in finally so the next test
 * starts without an update dialog.
 */
package com.evnetia.beenovel.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.ads.MAdsConfig;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.home.MAppLinkDialog;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing.BookshelfStore;
import app.config.AdConfig;
import app.util2.AppUtils;
import app.util2.Preferences;

/** Update check, remote configuration, books reached by link, events to the server. */
public class AppStartJobsTest extends StoreTestBase {

    /**
     * Builds and sets up MainActivity with the given intent through launch, and returns only the
     * activity.
     */
    private MainActivity start(Intent launch) {
        return launch(MainActivity.class, launch).get();
    }

    /**
     * Reaches appUpdate.upgrade inside the server state "d". The update tests set its "type" here
     * and reset it in finally.
     */
    private static JsonObject upgrade() throws Exception {
        return ((JsonObject) serverState("d")).getAsJsonObject("appUpdate").getAsJsonObject("upgrade");
    }

    /**
     * ShadowAlertDialog keeps the latest AlertDialog until reset() is called. Tests that start
     * twice reset it in between, so this does not return the first start's dialog.
     */
    private static AlertDialog waitForAlert() {
        waitLong(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The app-link dialog's book name, once it shows. */
    private View appLinkDialog(MainActivity main) {
        // The fragment, tagged with MAppLinkDialog's class name, can be found before its Dialog
        // exists or shows, so all three are checked.
        waitLong(() -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MAppLinkDialog.class.getName());
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        // Returns the dialog window's decor view, so findText can search it and callers can find
        // tv_go_read in it.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MAppLinkDialog.class.getName()))
                .getDialog().getWindow().getDecorView();
    }

    @Test
    public void optionalUpdateOfferedOncePerVersion() throws Exception {
        // Type 1 is the optional update, which has a negative button that dismisses it.
        upgrade().addProperty("type", 1);
        try {
            MainActivity main = start(new Intent());
            AlertDialog dialog = waitForAlert();
            assertNotNull(findText(dialog.getWindow().getDecorView(), "New version"));
            assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            // The positive button leaves for the store, as an ACTION_VIEW intent on appStoreUrl.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(upgrade().get("appStoreUrl").getAsString(), store.getDataString());

            // The next start shows the cached answer, then asks again: neither offers it twice.
            ShadowAlertDialog.reset();
            // The cached check time is kept per version code; for version code 12 the key is
            // "d_request_update_time12".
            String timeKey = "d_request_update_time" + AppUtils.getVersionCode();
            long cachedAt = Preferences.getInstance().getLong(timeKey, 0);
            start(new Intent());
            // A later stored time shows that the second start asked the server again. The extra
            // waitFor with an always-true condition gives a dialog posted late one more chance to
            // appear before the null check.
            waitLong(() -> Preferences.getInstance().getLong(timeKey, 0) > cachedAt);
            waitFor(() -> true);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Restores type 0 even when an assertion fails.
            upgrade().addProperty("type", 0);
        }
    }

    @Test
    public void forcedUpdateStaysAndIsShownEachStart() throws Exception {
        // Type 2 is the forced update: no negative button, cannot be cancelled, and shown again at
        // every start.
        upgrade().addProperty("type", 2);
        try {
            start(new Intent());
            AlertDialog dialog = waitForAlert();
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(dialog).isCancelable());
            // Clears the first dialog, so the wait below only passes if the second start shows a
            // new one.
            ShadowAlertDialog.reset();
            start(new Intent());
            assertNotNull(waitForAlert());
        } finally {
            upgrade().addProperty("type", 0);
        }
    }

    @Test
    public void firstRemoteConfigFetchOpensHomeWithShippedConfig() {
        // The link is on the clipboard before start, so the start-up clipboard check can see it.
        ClipboardManager clip = clipboardWithLink();
        MainActivity main = start(new Intent());
        waitLong(() -> findText(main.getWindow().getDecorView(), "Hot") != null);
        // The flag defaults to true and must be false once the first fetch has run.
        assertFalse(Preferences.getInstance().getBoolean(AdConfig.firstFetchFireKey, true));
        // The stand-in answers its defaults (""), so the shipped asset drives the app.
        assertEquals("", Preferences.getInstance().getString(AdConfig.adsConfigPrefsName, null));
        // With the stored config empty, loadConfig falls back to the shipped asset: ads on, an
        // appNative space, no sub version and no update for this version.
        MAdsConfig config = AdConfigManager.getInstance().loadConfig();
        assertTrue(config.getEnableAds2());
        assertNotNull(config.getAdSpace().get("appNative"));
        assertFalse(AdConfigManager.getInstance().isSubVersionEnabled());
        assertFalse(AdConfigManager.getInstance().hasUpdateForCurrentVersion());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // subVersions 0: a web link on the clipboard is left alone.
        for (int i = 0; i < 10; i++) waitFor(() -> true);
        assertTrue(clip.hasPrimaryClip());
        assertNull(Preferences.getInstance().getString("WEB2NATIVE_TRACEID", null));
    }

    @Test
    public void unreadableRemoteConfigShowsRetryThatLoadsHomeOnceFixed() throws Exception {
        // A file holding text that is not JSON, named by the remote.config.file property, makes
        // the config load fail, so the home tab shows ll_error_view.
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), "not json {".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", file.getPath());
        try {
            MainActivity main = start(new Intent());
            MHomeFragment home = (MHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MHomeFragment).findFirst().get();
            waitLong(() -> home.getView().findViewById(R.id.ll_error_view).getVisibility() == View.VISIBLE);
            // Writes valid JSON before tapping retry, so the same home fragment must load its
            // "Hot" section.
            Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
            home.getView().findViewById(R.id.btn_retry).performClick();
            waitLong(() -> findText(main.getWindow().getDecorView(), "Hot") != null);
        } finally {
            // Clears the property so later tests do not read this file.
            System.clearProperty("remote.config.file");
        }
    }

    @Test
    public void appLinkPutsBookOnShelfAndOpensReader() {
        // Signed in: a guest's cached shelf is cleared by the profile tab at each start.
        signIn("u1");
        // The link arrives as the APPLINK_URL extra, a Uri carrying bookid 1003.
        Intent launch = new Intent().putExtra("APPLINK_URL", Uri.parse("https://link.example/open?bookid=1003&type=book"));
        MainActivity main = start(launch);
        View dialog = appLinkDialog(main);
        assertNotNull(findText(dialog, "Moonlight Over Harbor Street"));
        // The book is already on the shelf while the dialog shows, before any tap.
        assertTrue(BookshelfStore.getInstance().containsBook("1003"));
        // "Go read" must start ReadViewActivity.
        dialog.findViewById(R.id.tv_go_read).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), read.getComponent().getClassName());
    }

    private static ClipboardManager clipboardWithLink() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, "beenovel://open?bookid=1004&type=book&traceid=t1"));
        return clip;
    }

    @Test
    public void clipboardLinkOpensItsBookWhenConfigAllows() {
        ClipboardManager clip = clipboardWithLink();
        // A config fetched within the interval is kept; its subVersions 99 lets web links through.
        Preferences.getInstance().putLong(AdConfig.lastFetchFireBaseTimeKey, System.currentTimeMillis());
        Preferences.getInstance().putBoolean(AdConfig.firstFetchFireKey, false);
        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName, "{\"subVersions\":99}");
        MainActivity main = start(new Intent());
        assertNotNull(findText(appLinkDialog(main), "The Silent Witness"));
        // The trace id from the clipboard link is kept, and the clip is removed so it is not used
        // again.
        assertEquals("t1", Preferences.getInstance().getString("WEB2NATIVE_TRACEID", null));
        assertFalse(clip.hasPrimaryClip());
    }

    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    public void firstOpenAnswerBringsItsBook() {
        // This advertising id makes the test expect book 1002 from the first-open answer, kept
        // under APPLINK_BOOKID with EVENT_DP_FINISH set.
        ShadowAdvertisingIdClient.id = "device-new";
        MainActivity main = start(new Intent());
        assertNotNull(findText(appLinkDialog(main), "Ashes of the Dragon Crown"));
        assertEquals("1002", Preferences.getInstance().getString("APPLINK_BOOKID", null));
        assertTrue(Preferences.getInstance().getBoolean("EVENT_DP_FINISH", false));
    }

    /** The events the stand-in received from this device, as type[:value:currency]. */
    @SuppressWarnings("unchecked")
    private static List<String> eventTypes() {
        // Reads a copy of the events list, taken at the start of the loop, and keeps only bodies
        // whose rdid is device-1. A body of type in_app_purchase with value 4.99 and currency_code
        // USD gives "in_app_purchase:4.99:USD".
        List<String> types = new ArrayList<>();
        try {
            for (Map<String, Object> e : new ArrayList<>((List<Map<String, Object>>) serverState("events"))) {
                JsonObject body = (JsonObject) e.get("body");
                if ("device-1".equals(body.get("rdid").getAsString())) {
                    String type = body.get("app_event_type").getAsString();
                    types.add(body.has("value") ? type + ":" + body.get("value").getAsString()
                            + ":" + body.get("currency_code").getAsString() : type);
                }
            }
        } catch (Exception e) {
            // Wraps any failure to read the state or its fields as an AssertionError, so the
            // helper needs no throws clause.
            throw new AssertionError(e);
        }
        return types;
    }

    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    public void sessionStartAndPurchaseReachServer() {
        // device-1 matches the rdid that eventTypes filters on.
        ShadowAdvertisingIdClient.id = "device-1";
        start(new Intent());
        waitLong(() -> eventTypes().contains("session_start"));
        // Reports a purchase of "4.99". The event must reach the server with that value and USD.
        MPurchaseActivity.reportPurchase("4.99");
        waitLong(() -> eventTypes().contains("in_app_purchase:4.99:USD"));
    }
}
