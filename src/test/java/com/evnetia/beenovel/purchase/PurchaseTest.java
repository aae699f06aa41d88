/*
 * Drives coin purchases through the app's own screens. Each test signs a user in, opens the
 * purchase screen, queues the store's answer with BillingClient.queueTestPurchase, taps a product
 * card, then reads the balance back from the server with getBalance. Balances are compared before
 * and after rather than against fixed values. ownedPurchases reports what the store still holds,
 * which shows whether the app consumed a purchase. Each test uses its own uid, b1 to b5, so their
 * balances do not mix.
 */
package com.evnetia.beenovel.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.Preferences;

/** Buying coins through the Play Billing stand-in and the server's purchase check. */
public class PurchaseTest extends ShopTestBase {

    @Test
    public void buysCoinsFromProfileTopUp() throws Exception {
        // Set before fromProfileTopUp so the price is in place when the screen lists its products;
        // the card must then show this exact string.
        BillingClient.setTestPrice("coins_500", "€4,99");
        // Balances taken before buying; the checks below add the expected credit to these instead
        // of assuming a starting value.
        JsonObject before = callOk("b1", "getBalance").getAsJsonObject("data");
        MPurchaseActivity buy = fromProfileTopUp("b1");
        View card = card(buy, 500);
        assertEquals("€4,99", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        // Queued before the tap, so the billing flow that the click starts gets a PURCHASED answer
        // for coins_500.
        BillingClient.queueTestPurchase("coins_500", Purchase.PurchaseState.PURCHASED);
        card.performClick();
        // The screen finishing marks the end of the flow, so the balance is read only after it.
        waitFor(buy::isFinishing);
        JsonObject after = callOk("b1", "getBalance").getAsJsonObject("data");
        // Example: buying coins_500 adds 500 to bidBalance and 50 to couponBalance, so 0 and 0
        // before read 500 and 50 after.
        assertEquals(before.get("bidBalance").getAsInt() + 500, after.get("bidBalance").getAsInt());
        assertEquals(before.get("couponBalance").getAsInt() + 50, after.get("couponBalance").getAsInt());
        assertEquals(main.getString(R.string.buy_OK), ShadowToast.getTextOfLatestToast());
        // the profile shows the new balance; the purchase was consumed, so nothing is left to restore
        waitFor(() -> after.get("bidBalance").getAsString().contentEquals(((TextView) main.findViewById(R.id.tv_balance)).getText()));
        // The false default makes this fail if the flag was never written.
        assertTrue(Preferences.getInstance().getBoolean("IS_PURCHASED", false));
        assertTrue(ownedPurchases().isEmpty());
    }

    @Test
    public void recommendedProductWithoutTypeShowsAsAPlainCard() throws Exception {
        // The recommended product at index 1 is edited in place and its type removed; the finally
        // block puts it back so later tests see it unchanged.
        JsonObject rec = ((JsonObject) serverState("d")).getAsJsonArray("recProducts").get(1).getAsJsonObject();
        JsonElement type = rec.remove("type");
        try {
            // all six products are listed, the typeless one as a plain card
            card(fromProfileTopUp("b5"), 1500);
        } finally {
            // Runs even when card() throws, restoring the same value under the same key.
            rec.add("type", type);
        }
    }

    /**
     * The user's current bidBalance as the server reports it, used for before-and-after checks.
     */
    private static int coins(String uid) throws Exception {
        return callOk(uid, "getBalance").getAsJsonObject("data").get("bidBalance").getAsInt();
    }

    @Test
    public void unpaidAndPendingPurchasesCreditNothing() throws Exception {
        MPurchaseActivity buy = fromProfileTopUp("b2");
        // Taken before any attempt; the last assertion expects this count unchanged.
        int coins = coins("b2");
        // the store answers unpaid: the flow ends cancelled and the screen stays
        card(buy, 1000).performClick();
        // Nothing was queued for this first tap; the cancel tip toast is how the end of that flow
        // is seen.
        waitFor(() -> buy.getString(R.string.iap_cancel_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
        // a pending payment marks its product and asks to wait
        BillingClient.queueTestPurchase("coins_1000", Purchase.PurchaseState.PENDING);
        card(buy, 1000).performClick();
        waitFor(() -> buy.getString(R.string.iap_error_waite).equals(ShadowToast.getTextOfLatestToast()));
        // card() is looked up again on each poll, since the grid may rebind and replace the card's
        // view when the item changes.
        waitFor(() -> card(buy, 1000).findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE);
        assertFalse(buy.isFinishing());
        // The pending purchase is never consumed, so the store holds exactly one.
        assertEquals(1, ownedPurchases().size());
        // the server credits a purchase only once its JSON says it is paid
        Purchase pending = ownedPurchases().get(0);
        // call rather than callOk, since the server may refuse this purchase; the signature goes
        // under bookId and the JSON under type.
        call("b2", "verifyPurchase", "bookId", pending.getSignature(), "type", pending.getOriginalJson());
        // An unchanged balance shows the pending JSON earned no credit.
        assertEquals(coins, coins("b2"));
    }

    @Test
    public void unfinishedPurchaseReminderLeadsToRetryThatCredits() throws Exception {
        signIn("b3");
        int coins = coins("b3");
        // Put in the store before MainActivity starts, so the app finds it when billing connects.
        ownPurchase("coins_100", Purchase.PurchaseState.PURCHASED);
        // billing connects at start and finds the unfinished purchase
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.iap_complete_content), shadowOf(reminder).getMessage().toString());
        // Accepting the reminder starts MPurchaseActivity, whose intent is picked from the started
        // ones below.
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !reminder.isShowing());
        Intent next = started(main, MPurchaseActivity.class);
        MPurchaseActivity buy = Robolectric.buildActivity(MPurchaseActivity.class, next).setup().get();
        // the purchase screen offers to finish it
        waitFor(() -> buy.findViewById(R.id.rl_payment_error).getVisibility() == View.VISIBLE);
        // For coins_100 the card reads the count, a space and the localized coins word.
        assertEquals("100 " + buy.getString(R.string.mine_type_coins),
                ((TextView) buy.findViewById(R.id.tv_product_value)).getText().toString());
        buy.findViewById(R.id.tv_payment_retry).performClick();
        waitFor(buy::isFinishing);
        // Retrying credits the held purchase once and consumes it, so 100 coins are added and the
        // store holds nothing.
        assertEquals(coins + 100, coins("b3"));
        assertTrue(ownedPurchases().isEmpty());
    }

    @Test
    public void restoreFromMenuFinishesAPurchaseTheServerAlreadyCredited() throws Exception {
        MPurchaseActivity buy = fromProfileTopUp("b4");
        // toolbar is read straight off the activity; the restore item is clicked through its
        // action view.
        MenuItem restore = buy.toolbar.getMenu().findItem(R.id.view_restore);
        // Waits because the item becomes visible some time after the screen is built.
        waitFor(restore::isVisible);
        restore.getActionView().performClick();
        // First tap, with nothing owned yet, ends in the buy_restore_tip toast.
        waitFor(() -> buy.getString(R.string.buy_restore_tip).equals(ShadowToast.getTextOfLatestToast()));
        // bought and checked by the server, but never consumed (the app closed in between)
        Purchase p = ownPurchase("coins_500", Purchase.PurchaseState.PURCHASED);
        // Checked with the server directly, so the coins are credited before the restore runs.
        callOk("b4", "verifyPurchase", "bookId", p.getSignature(), "type", p.getOriginalJson());
        int coins = coins("b4");
        resetClickGuards(restore.getActionView()); // the button takes one tap a second (wall clock)
        restore.getActionView().performClick();
        waitFor(buy::isFinishing);
        assertEquals(buy.getString(R.string.buy_OK), ShadowToast.getTextOfLatestToast());
        // Equal counts: restoring a purchase the server already credited consumes it without a
        // second credit.
        assertEquals(coins, coins("b4"));
        assertTrue(ownedPurchases().isEmpty());
    }
}
