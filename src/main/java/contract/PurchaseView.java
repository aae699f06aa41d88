/*
 * Reports each stage of a store purchase to the screen: loading products, a purchase that
 * succeeds, is pending, is canceled or fails, an already active purchase, and the outcome of a
 * restore.
 */
package contract;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evnetia.beenovel.bean.payment.DProduct;
import com.evnetia.beenovel.bean.payment.DRecProduct;

import java.util.List;

/**
 * Callbacks BillingManager makes on the attached purchase screen.
 */
public interface PurchaseView extends BaseView {
    void onActivePurchase(Purchase purchase);
    void onLoadFailed(int code);
    void onProductDetailsLoaded(List<ProductDetails> list);
    /**
     * Hands over the store's product details together with the server's products and recommended
     * products in one call.
     */
    void onProductsLoaded(List<ProductDetails> details, List<DProduct> products, List<DRecProduct> recProducts);
    void onPurchaseCanceled();
    void onPurchaseError(int code);
    void onPurchasePending(String productId);
    void onPurchaseSuccess(Purchase purchase);
    void onRestoreResult(boolean failed);
}
