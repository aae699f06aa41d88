/*
 * Covers the screens that show web content and how they hand results back to the app: web pay
 * while Google Play is marked failing, the checkout page's WebView following the activity's life
 * cycle and the back key, a push that opens a web page, and the home banner's sale page whose
 * JavaScript bridge starts a purchase. WebViews are found by walking the view tree. JavaScript
 * calls are made directly on the interface objects the screens register, or through the bridge
 * view's receiveFromJs. purchaseEventOf reads the server's recorded events under the server lock
 * to confirm that a page's report arrived.
 */
package com.evnetia.beenovel.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evnetia.beenovel.store.ShadowAdvertisingIdClient;
import com.evnetia.beenovel.ui.activity.JsBridgeActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MEasyWebActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.evnetia.beenovel.ui.home.StoreItemFragment;
import com.evnetia.beenovel.ui.paymodel.MVOSelectDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter2.HomeSectionAdapter;
import app.base.WebJsBridge;
import app.config.AdConfig;
import app.util2.AppUtils;
import app.util2.Preferences;

/** Paying on the web, plain web pages, the home banner's sale page, the checkout page's life cycle. */
public class WebPagesTest extends ShopTestBase {

    /** The web view a screen put under parent (AgentWeb adds its own). */
    private static WebView webView(View parent) {
        // The predicate accepts any WebView, so the first one findView reaches under parent is
        // returned.
        return findView(parent, WebView.class, w -> true);
    }

    private static void pressBack(Activity a) {
        // Sends a whole press, down then up, as the hardware key does.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @SuppressWarnings("unchecked")
    private static boolean purchaseEventOf(String uid, String value) throws Exception {
        // Locks on server while copying the event list, so the copy is not taken part way through
        // a change.
        synchronized (server) {
            for (Map<String, Object> e : new ArrayList<>((List<Map<String, Object>>) serverState("events"))) {
                JsonObject body = (JsonObject) e.get("body");
                // Matches that user's in_app_purchase event whose value string is exactly the
                // given one, such as 4.99.
                if (uid.equals(e.get("uid")) && "in_app_purchase".equals(body.get("app_event_type").getAsString())
                        && value.equals(body.get("value").getAsString())) return true;
            }
        }
        return false;
    }

    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class) // the purchase event carries the device's advertising id
    public void billingUnavailableOffersWebPayWhosePageReportsBack() throws Exception {
        // the remote config (fetched within its interval, so kept) marks Google Play as failing
        Preferences.getInstance().putLong(AdConfig.lastFetchFireBaseTimeKey, System.currentTimeMillis());
        // The asset's config is stored with gpError flipped to true; the replace needs the asset's
        // exact spacing, or nothing changes.
        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName, AppUtils.readAssetAsString(AdConfig.adsConfigFileName)
                .replace("\"gpError\": false", "\"gpError\": true"));
        MPurchaseActivity buy = fromProfileTopUp("w1");
        View card = card(buy, 500);
        assertEquals("$4.99", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        card.performClick();
        // The tap shows MVOSelectDialog at once, so the latest dialog is read straight after it.
        Dialog ways = ShadowDialog.getLatestDialog();
        assertTrue(ways instanceof MVOSelectDialog && ways.isShowing());
        RecyclerView items = ways.findViewById(R.id.rv_pay_list);
        waitFor(() -> items.getChildCount() > 0);
        // Google Play is left out while it fails
        assertEquals(1, items.getChildCount());
        assertEquals("Web pay", ((TextView) items.getChildAt(0).findViewById(R.id.tv_pay_name)).getText().toString());
        items.getChildAt(0).performClick();
        // Choosing a way closes the dialog before the web page starts.
        assertFalse(ways.isShowing());
        Intent web = started(buy, MEasyWebActivity.class);
        // The expected url carries the web mode, the product id coins_500 and the signed-in uid
        // w1.
        String url = "https://pay.reader-app.example/checkout?m=web&productId=coins_500&uid=w1";
        assertEquals(url, web.getStringExtra("url"));

        MEasyWebActivity page = Robolectric.buildActivity(MEasyWebActivity.class, web).setup().get();
        WebView view = webView(page.findViewById(R.id.container));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page registers a WebJsBridge under the name android; calling it here does what the
        // page's script would.
        WebJsBridge android = (WebJsBridge) shadowOf(view).getJavascriptInterface("android");
        // The paid amount arrives in field a; 4.99 becomes the value of the purchase event checked
        // below.
        android.successCallback("{\"a\":\"4.99\"}");
        // purchaseEventOf throws checked exceptions, so they are wrapped inside the waitFor
        // condition.
        waitFor(() -> {
            try {
                return purchaseEventOf("w1", "4.99");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int[] updates = {0};
        // Registered before completeCallback so the balance update it posts is counted.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").observeForever(o -> updates[0]++);
        android.completeCallback();
        waitFor(page::isFinishing);
        // Completing the payment posts exactly one balance update.
        assertEquals(1, updates[0]);
    }

    @Test
    public void checkoutPageFollowsLifeCycleAndBackKey() {
        // Only a title and a url, the extras the checkout page reads, with no product or user.
        Intent web = new Intent().putExtra("title", "Web pay").putExtra("url", "https://pay.reader-app.example/checkout?m=web");
        ActivityController<MEasyWebActivity> c = Robolectric.buildActivity(MEasyWebActivity.class, web).setup();
        MEasyWebActivity page = c.get();
        WebView view = webView(page.findViewById(R.id.container));
        // the page's title goes to the toolbar
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Checkout");
        assertEquals("Checkout", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        c.pause();
        // The activity's pause and resume are passed on to the WebView.
        assertTrue(shadowOf(view).wasOnPauseCalled());
        c.resume();
        assertTrue(shadowOf(view).wasOnResumeCalled());
        // back walks the page's history first (a link was followed), then leaves
        shadowOf(view).pushEntryToHistory("https://pay.reader-app.example/checkout?m=web");
        shadowOf(view).pushEntryToHistory("https://pay.reader-app.example/checkout/step2");
        // With two history entries the first back press goes back inside the page and keeps the
        // activity open.
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        pressBack(page);
        assertTrue(page.isFinishing());
        // Destroying the activity destroys the WebView and detaches it, so its parent is null
        // afterwards.
        c.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertEquals(null, view.getParent());
    }

    @Test
    public void pushWithWebTypeOpensThePage() {
        // A push intent with type web, a url and a title, handed to MainActivity at launch.
        Intent push = new Intent().putExtra("type", "web").putExtra("url", "https://help.reader-app.example/unlock")
                .putExtra("title", "Reading tips");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // MainActivity passes the push on to MWebViewActivity with the same url and title.
        Intent next = started(main, MWebViewActivity.class);
        MWebViewActivity page = Robolectric.buildActivity(MWebViewActivity.class, next).setup().get();
        WebView view = page.findViewById(R.id.webview);
        assertEquals("https://help.reader-app.example/unlock", shadowOf(view).getLastLoadedUrl());
        assertEquals("Reading tips", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        shadowOf(view).pushEntryToHistory("https://help.reader-app.example/unlock");
        shadowOf(view).pushEntryToHistory("https://help.reader-app.example/unlock/more");
        // The same back rule as the checkout page, here through onBackPressed: one step back in
        // the history first, then finishing.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void saleBannerPageBuysItsProductOrAsksToSignIn() throws Exception {
        signIn("w2");
        // Coins before the banner purchase; the later check adds 1000 to this.
        int coins = callOk("w2", "getBalance").getAsJsonObject("data").get("bidBalance").getAsInt();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreItemFragment[] tab = new StoreItemFragment[1];
        // Polls until the home screen's first tab exists and has a view; the assignment keeps the
        // tab for use below.
        waitFor(() -> (tab[0] = firstStoreTab(main)) != null && tab[0].getView() != null);
        RecyclerView list = tab[0].getView().findViewById(R.id.recyclerview);
        // Position 1 of the section list is expected to hold the image banner.
        waitFor(() -> list.getAdapter() != null && ((HomeSectionAdapter) list.getAdapter()).getCount() > 0
                && list.findViewHolderForAdapterPosition(1) != null);
        // the image banner's first page: "Coin sale", jump=web
        RecyclerView pages = firstRecycler(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.banner));
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the banner page starts JsBridgeActivity with the sale url as its url extra.
        Intent sale = started(main, JsBridgeActivity.class);
        assertEquals("https://reader-app.example/sale", sale.getStringExtra("url"));
        JsBridgeActivity page = Robolectric.buildActivity(JsBridgeActivity.class, sale).setup().get();
        BridgeWebView view = page.findViewById(R.id.JsBridgeWebView);
        assertEquals("https://reader-app.example/sale", shadowOf(view).getLastLoadedUrl());

        // the page's buy button opens the purchase of its product, which buys it at once
        BillingClient.queueTestPurchase("coins_1000", Purchase.PurchaseState.PURCHASED);
        // Delivers the handler name and its JSON data as a script call from the page would;
        // productId chooses the product to buy.
        view.receiveFromJs("clickBuyButton", "{\"productId\":\"coins_1000\",\"price\":\"9.99\"}");
        // The purchase screen is started from the bridge page and finishes at once because a
        // PURCHASED answer was queued.
        MPurchaseActivity buy = Robolectric.buildActivity(MPurchaseActivity.class, started(page, MPurchaseActivity.class)).setup().get();
        waitFor(buy::isFinishing);
        // coins_1000 credits 1000 coins.
        assertEquals(coins + 1000, callOk("w2", "getBalance").getAsJsonObject("data").get("bidBalance").getAsInt());
        assertTrue(ownedPurchases().isEmpty());

        // Once signed out, the same bridge call must start LoginActivity instead; started fails
        // the test if it did not.
        FirebaseAuth.getInstance().signOut();
        view.receiveFromJs("clickBuyButton", "{\"productId\":\"coins_1000\",\"price\":\"9.99\"}");
        started(page, LoginActivity.class);
    }

    private static RecyclerView firstRecycler(View v) {
        return findView(v, RecyclerView.class, r -> true);
    }

    /**
     * Looks through the home fragment's child fragments for the tab with tabIndex 0, returning
     * null until it exists so the caller's waitFor retries.
     */
    private static StoreItemFragment firstStoreTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MHomeFragment)) continue;
            for (Fragment t : f.getChildFragmentManager().getFragments()) {
                if (t instanceof StoreItemFragment && ((StoreItemFragment) t).tabIndex == 0) return (StoreItemFragment) t;
            }
        }
        return null;
    }
}
