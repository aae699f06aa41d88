/*
 * Wraps one Google Play BillingClient for in-app products and turns its asynchronous results into
 * calls on a single PurchaseView callback. startConnection builds the client and connects; attach
 * sets the callback and the Activity whose UI thread carries nearly every notification. Product
 * lookups, purchase launches, purchase queries and consumption all go through the shared client,
 * and their listeners map Play response codes to callback methods or numeric error codes. If no
 * Activity is attached, most results are dropped instead of delivered. Play's purchase updates
 * arrive in onPurchasesUpdated, which either hands each purchase to the callback or, when none is
 * attached, shows a completion dialog.
 */
package billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.bean.payment.DProduct;
import com.evnetia.beenovel.bean.payment.DRecProduct;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiCode;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.PurchaseView;

public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Single shared instance, created lazily by getInstance. It is volatile so that the
     * double-checked locking there never hands a half-built object to another thread.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BillingManager instance;

    /**
     * Null until startConnection runs. Methods that use it without a null check throw
     * NullPointerException if called earlier. A new client replaces the old one on each
     * startConnection call.
     */
    private BillingClient billingClient;
    /**
     * Receiver of every result. It is set only through attach, and each notify path checks it for
     * null first, so results are lost silently while it is unset.
     */
    private PurchaseView callback;
    /**
     * Used mainly to post callback work onto the UI thread with runOnUiThread. When it is null,
     * almost every notification is skipped, even if callback is set.
     */
    private Activity activity = null;
    /**
     * True after a failed billing setup, or once getPendingError sees the config flag. Only a
     * successful onBillingSetupFinished clears it again.
     */
    private boolean billingError = false;
    private static final String TAG = "i3.l";

    /*
      Constructs a new BillingManager instance.
    */
    private BillingManager() {

    }

    /*
      Singleton pattern. Thread-safe.
    */
    public static BillingManager getInstance() {
        // Double-checked locking: the first test skips the lock on the common path, and the second
        // test, inside the lock, stops two threads that both saw null from each making an
        // instance.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * This and the other small notify helpers expect to run on the UI thread; their callers post
     * them through activity.runOnUiThread.
     */
    private void notifyEmptyPurchase() {
        if (callback != null) {
            callback.onPurchaseError(2005);
        }
    }

    private void notifyPurchaseCancelled() {
        if (callback != null) {
            callback.onPurchaseCanceled();
        }
    }

    private void notifyPurchaseError() {
        if (callback != null) {
            callback.onPurchaseError(2005);
        }
    }

    /**
     * Moves the state check to the UI thread before any callback runs. With no attached activity,
     * the purchase is not reported at all.
     */
    private void handlePurchase(Purchase purchase) {
        Logger.logDebug(TAG, "handlePurchase...");
        if(activity != null){
            activity.runOnUiThread(() -> applyPurchaseState(purchase));
        }
    }

    private void notifyFlowLaunchFailed() {
        if (callback != null) {
            callback.onPurchaseError(2005);
        }
    }

    /**
     * Routes one purchase by its state: PURCHASED logs a success event and reports success,
     * PENDING reports the first product id, and any other state, including unspecified, reports
     * error 2005.
     */
    private void applyPurchaseState(Purchase purchase){
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            EventTracker.logEnum(MEventEnums.PurchaseSuccessful);
            Logger.logDebug(TAG, "PurchaseState.PURCHASE...");
            if (callback != null) {
                callback.onPurchaseSuccess(purchase);
            }
        } else if (purchase.getPurchaseState() ==
                Purchase.PurchaseState.PENDING) {
            Logger.logDebug(TAG, "PurchaseState.PENDING...");
            if (callback != null) {
                // A pending purchase with an empty product list produces no callback at all.
                if (purchase.getProducts().size() > 0) {
                    callback.onPurchasePending(purchase.getProducts().get(0));
                }
            }
        } else {
            Logger.logDebug(TAG, "PurchaseState.ERR_PURCHASE_FAIL...");
            if (callback != null) {
                callback.onPurchaseError(2005);
            }
        }
    }

    /*
     For restoring the purchases or check the current purchased item.
   */
    public void restorePurchases() {
        // Returns without any callback if the client was never built or is not currently
        // CONNECTED, for example after a disconnect.
        if (billingClient == null){
            return;
        }
        if (billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
            Logger.logDebug(TAG, "restoreIAP...");
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            // Outcomes: an OK result with purchases sends each one through
                            // handlePurchase; an OK result with an empty list calls
                            // onRestoreResult(false); any non-OK result calls
                            // onRestoreResult(true).
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (list.size() > 0) {
                                    for (Purchase purchase : list) {
                                        handlePurchase(purchase);
                                    }
                                } else {
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> onNothingToRestore());
                                    }
                                }
                            } else {
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onRestoreError());
                                }
                            }
                        }

                        private void onRestoreError() {
                            if (callback != null) {
                                callback.onRestoreResult(true);
                            }
                        }

                        private void onNothingToRestore() {
                            if (callback != null) {
                                callback.onRestoreResult(false);
                            }
                        }
                    });
        }
    }

    /**
     * Must be called before any request whose results should reach the UI, because every listener
     * reads these two fields when its response arrives, not when the request is made.
     */
    public void attach(PurchaseView callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Needs startConnection to have run first. The result comes back later on the Play listener
     * and is posted to the attached activity's UI thread.
     */
    public void querySkuDetails(QueryProductDetailsParams params) {
        billingClient.queryProductDetailsAsync(
                params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                        // Load-failure codes from this listener: a null result gives 101 and an OK
                        // result with no products gives 103. Any non-OK code goes to
                        // onPurchaseError with ApiCode.QUERY_ERROR instead.
                        if (billingResult == null) {
                            if (activity != null) {
                                activity.runOnUiThread(() -> onNullResult());
                            }
                            return;
                        }
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onProductsLoaded(list));
                                }
                            } else {
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onEmptyResult());
                                }
                            }
                        } else {
                            if (activity != null) {
                                activity.runOnUiThread(() -> onQueryError());
                            }
                        }
                    }

                    private void onQueryError() {
                        if (callback != null) {
                            callback.onPurchaseError(ApiCode.QUERY_ERROR);
                        }
                    }

                    private void onEmptyResult() {
                        if (callback != null) {
                            callback.onLoadFailed(103);
                        }
                    }

                    private void onProductsLoaded(List<ProductDetails> list) {
                        if (callback != null) {
                            callback.onProductDetailsLoaded(list);
                        }
                    }

                    private void onNullResult() {
                        if (callback != null) {
                            callback.onLoadFailed(101);
                        }
                    }
                });
    }

    /*
      Gets the actual IAp products from the Google Play.
     */
    public void loadProducts(QueryProductDetailsParams inapp, List<DProduct> inappTmp, List<DRecProduct> recTemp) {
        // The two DProduct and DRecProduct lists are not read here; they are passed unchanged to
        // onProductsLoaded together with the Play product details.
        billingClient.queryProductDetailsAsync(
                inapp,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                        if (billingResult == null) {
                            if (activity != null) {
                                activity.runOnUiThread(() -> onFailed());
                            }
                            return;
                        }
                        // Each response code leads to exactly one callback, or none, through the
                        // UI thread.
                        switch (billingResult.getResponseCode()) {
                            // These three codes end the request with no callback at all, so the
                            // caller gets neither products nor a failure.
                            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                                break;
                            // Connection, availability, developer and generic errors all become
                            // load failure 102, the same code used for unrecognised codes in the
                            // default branch.
                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                            case BillingClient.BillingResponseCode.ERROR:
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onServiceError());
                                }
                                break;
                            // A null or empty product list is reported as load failure 104. Only a
                            // non-empty list reaches onLoaded.
                            case BillingClient.BillingResponseCode.OK:
                                if (list != null && list.size() > 0) {
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> onLoaded(list, inappTmp, recTemp));
                                    }
                                } else {
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> onNoProducts());
                                    }
                                }
                                break;
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onUserCanceled());
                                }
                                break;
                            default:
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onUnknownError());
                                }
                                break;
                        }
                    }

                    private void onUserCanceled() {
                        if (callback != null) {
                            callback.onPurchaseCanceled();
                        }
                    }

                    private void onServiceError() {
                        if (callback != null) {
                            callback.onLoadFailed(102);
                        }
                    }

                    private void onNoProducts() {
                        if (callback != null) {
                            callback.onLoadFailed(104);
                        }
                    }

                    // Delivers the product list first and then starts queryActivePurchases, so the
                    // callback gets onProductsLoaded before any onActivePurchase. The purchase
                    // query is started even when no callback is set.
                    private void onLoaded(List<ProductDetails> skuDetailsRems, List<DProduct> inappTmp, List<DRecProduct> recTemp) {
                        if (callback != null) {
                            Logger.logDebug(TAG, "onSkuDetailsResponse...");
                            callback.onProductsLoaded(skuDetailsRems, inappTmp, recTemp);
                        }
                        queryActivePurchases();
                    }

                    private void onFailed() {
                        if (callback != null) {
                            callback.onLoadFailed(101);
                        }
                    }

                    private void onUnknownError() {
                        if (callback != null) {
                            callback.onLoadFailed(102);
                        }
                    }
                });
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Records whether setup succeeded, then queries purchases with whichever activity the
        // application reports as current. That query does nothing unless the client reports ready,
        // so a failed setup usually ends here.
        int billingResponseCode = billingResult.getResponseCode();
        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
            EventTracker.logEnum(MEventEnums.BillingInit);
            billingError = false;
        } else {
            billingError = true;
        }
        Logger.logDebug(TAG, "onBillingSetupFinished...");
        queryPurchasesAndShowDialog(MainApplication.getInstance().getCurrentActivity());
    }

    /**
     * Left empty: a dropped connection changes no field. Afterwards restorePurchases returns early
     * because it checks CONNECTED, while the other query methods still call the client.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /*
      Handles the purchases and performs specific action accordingly.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A null result is treated like a failed purchase and reported as error 2005.
        if (billingResult == null) {
            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPurchaseError(2005);
                        }
                    }
                });
            }
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with no purchase list also ends as error 2005, through
            // notifyEmptyPurchase.
            if (purchases == null) {
                if(activity != null){
                    activity.runOnUiThread(() -> notifyEmptyPurchase());
                }
                return;
            }
            // With no callback attached, the purchase is not processed here. The user instead sees
            // a completion dialog on the application's current activity, whose OK button opens
            // MPurchaseActivity.
            if(callback == null){
                Logger.logDebug(TAG, "orderUnHandle...");
                showPurchaseCompleteDialog(MainApplication.getInstance().getCurrentActivity());
            }else {
                Logger.logDebug(TAG, "handlePurchase...");
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Re-queries owned in-app items so the existing purchase goes through handlePurchase.
            // For a PURCHASED item this reports success just as a fresh purchase would.
            queryPurchases();
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel is logged as an analytics event before the callback is notified. Every
            // other non-OK code falls through to error 2005.
            EventTracker.logEnum(MEventEnums.PurchaseAndCancel);
            if(activity != null){
                activity.runOnUiThread(() -> notifyPurchaseCancelled());
            }
        } else {
            if(activity != null){
                activity.runOnUiThread(() -> notifyPurchaseError());
            }
        }
    }

    /*
    launchBillingFlow method starts the Google Play purchase flow
    for the given product.
       */
    public void launchBillingFlow(Activity activity, ProductDetails mSkuDetails) {
        Logger.logDebug(TAG, "BillingFlow...");
        // Play's flow takes a list of product parameters; this call always buys exactly one
        // product with its default settings.
        List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>(1);
        productParams.add(
                BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(mSkuDetails)
                        .build());
        BillingFlowParams billingFlowParams =
                BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(productParams)
                        .build();
        // The flow launches on the Activity passed in, but a failure is posted through the
        // attached activity field, which may be a different object or null.
        int responseCode =
                billingClient
                        .launchBillingFlow(activity, billingFlowParams)
                        .getResponseCode();
        // An OK code only means the purchase screen opened; the actual outcome arrives later in
        // onPurchasesUpdated.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (this.activity != null) {
                this.activity.runOnUiThread(() -> notifyFlowLaunchFailed());
            }
        }
    }

    /*
      Queries the user purchases from play store
      which acts as checking for the active in-app
      purchases.
     */
    public void queryActivePurchases() {
        Logger.logDebug(TAG, "checkPurchasse...");
        // Reports each owned in-app purchase through onActivePurchase, whatever its state. An OK
        // result with no purchases produces no callback; a failed query reports
        // ApiCode.QUERY_ERROR.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                if (activity != null) {
                                    activity.runOnUiThread(() -> onPurchasesFetched(list));
                                }
                            }
                        } else {
                            if (activity != null) {
                                activity.runOnUiThread(() -> onFetchError());
                            }
                        }
                    }

                    private void onPurchasesFetched(List<Purchase> list) {
                        for (Purchase purchase : list) {
                            if (callback != null) {
                                callback.onActivePurchase(purchase);
                            }
                        }
                    }

                    private void onFetchError() {
                        if (callback != null) {
                            callback.onPurchaseError(ApiCode.QUERY_ERROR);
                        }
                    }
                });
    }

    /*
 Consumes the purchase with the given purchase token.
 */
    public void consumePurchase(String purchaseToken) {
        // Consuming a purchase lets the same in-app product be bought again. Only failures are
        // reported (as error 2005); a successful consume is silent, and the returned token string
        // is ignored.
        Logger.logDebug(TAG, "consumeSKU...");
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(
                consumeParams,
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            if(activity != null){
                                activity.runOnUiThread(() -> onConsumeError());
                            }
                        }
                    }

                    private void onConsumeError() {
                        if (callback != null) {
                            callback.onPurchaseError(2005);
                        }
                    }
                });
    }

    /*
    Ends the connection with Google Play billing.
  */
    public void disconnect() {
        // Ends the connection only if the client is ready; the client object is kept. Calling this
        // before startConnection throws NullPointerException, since the client is not checked for
        // null.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /*
      Returns 1 when billing is marked as failed, otherwise null.
     */
    public Integer getPendingError() {
        // The remote config flag can force the error state, and the flag then stays set in
        // billingError until a later successful setup clears it.
        if (AdConfigManager.getInstance().loadConfig().isGpError()) {
            billingError = true;
        }
        // Returns 1 or null rather than true or false, so callers get null when there is no
        // billing error.
        return billingError ? 1 : null;
    }

    /*
 Queries Google Play for in-app purchases and handles each one found.
 */
    public void queryPurchases() {
        Logger.logDebug(TAG, "handleQueryPurchases...");
        // Same query as restorePurchases, but without the CONNECTED check and without a callback
        // for an empty result. Failures report ApiCode.QUERY_ERROR.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                for (Purchase purchase : list) {
                                    handlePurchase(purchase);
                                }
                            }
                        } else {
                            if (activity != null) {
                                activity.runOnUiThread(() -> onQueryFailed());
                            }
                        }
                    }

                    private void onQueryFailed() {
                        if (callback != null) {
                            callback.onPurchaseError(ApiCode.QUERY_ERROR);
                        }
                    }
                });
    }

    /**
     * Shows the purchase-complete dialog when Play reports any owned in-app purchase, pending ones
     * included. It runs on connection setup and uses the Activity passed in, not the attached one.
     */
    public void queryPurchasesAndShowDialog(Activity activity) {
        // Nothing is queried unless the client is ready and an activity is given. Query failures
        // and empty results are ignored.
        if (billingClient.isReady()) {
            if(activity != null){
                Logger.logDebug(TAG, "handleQueryPurchases2...");
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (list.size() > 0) {
                                        // The activity is checked again when the response arrives,
                                        // because it may have been destroyed, be finishing, or be
                                        // recreating for a configuration change while the query
                                        // was in flight. A dialog on such an activity would not be
                                        // shown.
                                        if(activity != null &&
                                                (activity.isDestroyed() ||
                                                        activity.isFinishing() ||
                                                        activity.isChangingConfigurations())){
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // OK opens MPurchaseActivity; the negative button
                                                // has an empty handler, so that click only closes
                                                // the dialog through AlertDialog's default
                                                // behaviour.
                                                DialogUtils.showDialog(new AlertDialog.Builder(activity)
                                                        .setTitle(activity.getResources().getString(R.string.iap_complete_title))
                                                        .setMessage(activity.getResources().getString(R.string.iap_complete_content))
                                                        .setPositiveButton(activity.getResources().getString(R.string.iap_complete_ok), (dialog, which) -> {
                                                            MPurchaseActivity.start(activity);
                                                        })
                                                        .setNegativeButton(activity.getResources().getString(R.string.iap_error_no), (dialog, which) -> {

                                                        })
                                                        .create());
                                            }
                                        });
                                    }
                                }
                            }
                        });
            }
        }


    }

    /**
     * Same dialog as in queryPurchasesAndShowDialog, but without the lifecycle check on the
     * activity. It is reached when a purchase update arrives while no callback is attached.
     */
    private void showPurchaseCompleteDialog(Activity activity) {
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialog(new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.iap_complete_title))
                        .setMessage(activity.getResources().getString(R.string.iap_complete_content))
                        .setPositiveButton(activity.getResources().getString(R.string.iap_complete_ok), (dialog, which) -> {
                            MPurchaseActivity.start(activity);
                        })
                        .setNegativeButton(activity.getResources().getString(R.string.iap_error_no), (dialog, which) -> {

                        })
                        .create());
            }
        });
    }

    public void startConnection() {
        // Built with the application context, so the client does not hold an Activity. Pending
        // purchases must be enabled for the PENDING state in applyPurchaseState to ever be
        // delivered. This object receives both purchase updates and connection events.
        billingClient = BillingClient.newBuilder(MainApplication.getInstance())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // A freshly built client is not yet connected, so this check passes. The previous client,
        // if any, is replaced without ending its connection.
        if (!billingClient.isReady()) {
            Logger.logDebug(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Lets callers tell whether startConnection has run before they use the methods that call the
     * client without a null check.
     */
    public boolean isBillingClientNull() {
        return billingClient == null;
    }

    public boolean isBillingError() {
        return billingError;
    }
}
