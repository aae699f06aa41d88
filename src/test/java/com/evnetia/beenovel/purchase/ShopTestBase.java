/*
 * Shared steps for the purchase tests: reaching the purchase screen as a user does, finding a
 * product card by its coin count, picking a started screen's intent, and reading or seeding what
 * the store holds. fromProfileTopUp sets the main field as a side effect, so tests read main only
 * after calling it. ownedPurchases and ownPurchase each build a new BillingClient through
 * storeClient and block with waitFor until its callback has run.
 */
package com.evnetia.beenovel.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.wishowex.beenovel.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared steps: the purchase screen from the profile, its cards, the Play store's state. */
public abstract class ShopTestBase extends AppTestBase {

    /** The main screen fromProfileTopUp started. */
    MainActivity main;

    /** Signs uid in, opens the profile tab and taps top-up: the purchase screen it starts, with its products. */
    MPurchaseActivity fromProfileTopUp(String uid) {
        signIn(uid);
        // Built after signIn so the main screen starts signed in, and kept in main for tests that
        // check the profile later.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        main.findViewById(R.id.rl_top_up).performClick();
        // Under Robolectric the top-up tap only records an intent, so the purchase screen is built
        // here from that intent.
        MPurchaseActivity buy = Robolectric.buildActivity(MPurchaseActivity.class, started(main, MPurchaseActivity.class)).setup().get();
        RecyclerView grid = buy.findViewById(R.id.rv_buy_item);
        // Waits for all six products and at least one laid-out card, since card() searches only
        // the children the grid has laid out.
        waitFor(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() > 0);
        return buy;
    }

    /** The product card showing the given coin count. */
    static View card(MPurchaseActivity buy, int coins) {
        RecyclerView grid = buy.findViewById(R.id.rv_buy_item);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            // Exact text match, so 500 does not match a card showing 1500.
            if (String.valueOf(coins).contentEquals(((TextView) c.findViewById(R.id.tv_coins)).getText())) return c;
        }
        throw new AssertionError("no card for " + coins);
    }

    /** The last screen of the given class that the activity started (other intents, e.g. permission requests, skipped). */
    static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        // Drains every recorded intent and keeps the last match, skipping intents with no
        // component; a second call on the same activity therefore sees only intents started after
        // the first.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull("no " + screen.getSimpleName() + " started", found);
        return found;
    }

    /** The purchases the store still holds (bought, not consumed). */
    static List<Purchase> ownedPurchases() {
        BillingClient client = storeClient();
        List<Purchase> owned = new ArrayList<>();
        // A one-element array so the callback lambda can set the flag.
        boolean[] done = {false};
        // Only in-app products are queried; the callback collects them and raises the flag that
        // waitFor polls.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (r, list) -> {
            owned.addAll(list);
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return owned;
    }

    /** An unfinished purchase: bought in the store (in the given state) but never checked or consumed by the app. */
    static Purchase ownPurchase(String productId, int state) {
        BillingClient client = storeClient();
        List<ProductDetails> details = new ArrayList<>();
        // Product details come first, since the billing flow below needs a ProductDetails.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build()))
                .build(), (r, list) -> details.addAll(list));
        // An unknown productId leaves this list empty and the wait never succeeds.
        waitFor(() -> !details.isEmpty());
        // Queued right before the flow so this launch takes the given state.
        BillingClient.queueTestPurchase(productId, state);
        // Launched with a null activity and a purchases listener that does nothing, so the app
        // never sees this purchase and it stays owned.
        client.launchBillingFlow(null, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
        List<Purchase> owned = ownedPurchases();
        // Exactly one owned purchase is expected, so the store must hold no other when this is
        // called.
        assertEquals(1, owned.size());
        return owned.get(0);
    }

    private static BillingClient storeClient() {
        // A listener that ignores purchase updates; purchases made through this client are read
        // back only by queryPurchasesAsync.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((r, l) -> { }).build();
        // Both setup callbacks are empty, so the connection's result is not checked here.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return client;
    }
}
