// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x): BillingClient.
// The "store" knows every queried product (price from setTestPrice, default "$0.99") but sells
// nothing: a billing flow ends USER_CANCELED unless a test queued a purchase for that product with
// queueTestPurchase. Bought, unconsumed purchases are owned (queryPurchasesAsync) until consumed.
// Results arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    private static final Map<String, Integer> queuedPurchases = new HashMap<>();
    private static final Map<String, String> testPrices = new HashMap<>();
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<>();
    private static int purchaseCount = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub and the client keeps no reference to it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the next billing flow for productId ends in a purchase in the given state (Purchase.PurchaseState). */
    public static synchronized void queueTestPurchase(String productId, int purchaseState) {
        queuedPurchases.put(productId, purchaseState);
    }

    /** Test hook: the store's formatted price for productId. */
    public static synchronized void setTestPrice(String productId, String formattedPrice) {
        testPrices.put(productId, formattedPrice);
    }

    /** Test hook: forgets queued and owned purchases and prices. */
    public static synchronized void resetTestStore() {
        queuedPurchases.clear();
        testPrices.clear();
        ownedPurchases.clear();
    }

    /**
     * Connects at once and always reports OK, and nothing here ever calls
     * onBillingServiceDisconnected, unlike the real client, which binds to the Play service,
     * passes through CONNECTING and can fail or lose the connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!isReady()) {
            mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                String price = testPrices.containsKey(product.getProductId()) ? testPrices.get(product.getProductId()) : "$0.99";
                details.add(new ProductDetails(product.getProductId(), product.getProductType(), price));
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.getProductDetails().getProductId();
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (ownedPurchases.containsKey(productId)) {
                mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return result(BillingResponseCode.OK);
            }
            Integer state = queuedPurchases.remove(productId);
            if (state != null) {
                purchase = newPurchase(productId, state);
                ownedPurchases.put(productId, purchase);
            }
        }
        if (purchase == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            List<Purchase> purchases = Collections.singletonList(purchase);
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        }
        return result(BillingResponseCode.OK);
    }

    /**
     * Ignores the product type and does not check isReady, so owned purchases of every type come
     * back even before connecting, unlike the real client, which answers SERVICE_DISCONNECTED when
     * not connected.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(ownedPurchases.values());
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /**
     * Skips the isReady check the real client makes; only a PURCHASED entry with a matching token
     * is removed, so a pending purchase answers ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed = false;
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Purchase> entry : ownedPurchases.entrySet()) {
                if (entry.getValue().getPurchaseToken().equals(params.getPurchaseToken())
                        && entry.getValue().getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    ownedPurchases.remove(entry.getKey());
                    consumed = true;
                    break;
                }
            }
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    private static Purchase newPurchase(String productId, int state) {
        purchaseCount++;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + purchaseCount)
                    .put("packageName", "com.wishowex.beenovel")
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    // The JSON purchaseState is the Play store's: 0 purchased, 4 pending.
                    .put("purchaseState", state == Purchase.PurchaseState.PENDING ? 4 : 0)
                    .put("purchaseToken", "purchase-token-" + productId + "-" + purchaseCount)
                    .put("quantity", 1);
            return new Purchase(json.toString(), "stand-in-signature");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Checks neither for a listener nor for a call to enablePendingPurchases, both of which
         * the real 5.x builder requires before build.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
