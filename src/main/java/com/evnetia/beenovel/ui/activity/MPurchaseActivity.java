/*
 * Shows the coin packs for sale in a two-column grid and runs in-app purchases through the shared
 * BillingManager, with a web payment page as the other route. initData attaches this activity as
 * the billing listener, and onRetry asks BalancePresenter2 for the product list. showProducts then
 * either lists server prices directly when billing is in error, or queries the store so that
 * onProductsLoaded can fill the shared products list and skuDetailsMap. A click launches the
 * billing flow for the chosen id, onPurchaseSuccess sends the receipt to the presenter, and
 * showBalance consumes the purchase, updates UserSession and closes the screen.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.bean.payment.DPopVO;
import com.evnetia.beenovel.bean.payment.DProduct;
import com.evnetia.beenovel.bean.payment.DProductsBean;
import com.evnetia.beenovel.bean.payment.DRecProduct;
import com.evnetia.beenovel.network.module.GEventManger;
import com.evnetia.beenovel.ui.paymodel.MVOSelectDialog;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import billing.BillingManager;
import app.billing.CustomerService;
import app.billing.UserSession;
import app.config.ApiCode;
import app.config.DebouncedClickListener;
import app.di.AppComponent;
import app.di.ActivityComponents;
import app.presenter.BalancePresenter2;
import app.recyclerview.decoration.GridEdgeSpacingDecoration;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import contract.PaymentView;
import purchase.PurchaseAdapter;
import contract.PurchaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Implements PurchaseView and PaymentView to receive presenter and billing callbacks, and the
 * dialog listener to receive the payment route chosen in MVOSelectDialog.
 */
public class MPurchaseActivity extends ParentActivity implements
        PurchaseView, PaymentView, MVOSelectDialog.OnPayItemSelectedListener {

    private LoadingProgressDialog loadingDialog;
    private PurchaseAdapter productAdapter;

    /**
     * Store product details keyed by product id, filled in onProductsLoaded and
     * onProductDetailsLoaded. If the map is empty while billing is not in error, the store has not
     * answered yet, and onProductClick treats that as an error.
     */
    private Map<String, ProductDetails>
            skuDetailsMap = new HashMap<>();
    /**
     * Id of the product being bought. It is set by grid clicks, by the PRODUCT_ID extra and by an
     * active purchase, and read when labelling the payment error and when deciding whether
     * showBalance consumes.
     */
    private String selectedProductId = "";
    /**
     * Price given to the placeholder product built in onProductDetailsLoaded; it is replaced by
     * the price in the PRODUCT_ID extra when that extra parses.
     */
    private String defaultPrice = "19.99";
    /**
     * Restore action, hidden when the menu is created and shown only after onProductsLoaded.
     */
    private MenuItem restoreMenuItem;

    @BindView(R.id.rv_buy_item)
    RecyclerView rv_buy_show;
    @BindView(R.id.btn_purchase_line)
    TextView btn_purchase_line;
    @BindView(R.id.rl_payment_error)
    RelativeLayout rlPaymentError;
    @BindView(R.id.tv_payment_retry)
    TextView tvPaymentRetry;
    @BindView(R.id.tv_product_value)
    TextView tvProductValue;
    @BindView(R.id.tv_user_coins)
    TextView tvUserCoins;
    @BindView(R.id.tv_user_gift)
    TextView tvUserGifts;

    @Inject
    BalancePresenter2 presenter;

    /**
     * The same list instance is handed to PurchaseAdapter in setupRecyclerView. It is therefore
     * cleared and refilled in place, followed by notifyDataSetChanged, and never replaced.
     */
    private List<DProduct> products =
            new ArrayList<>();
    private DPopVO popVO = null;
    private MVOSelectDialog selectDialog = null;

    /**
     * Set when the launch extra names a product; onProductsLoaded clears it so the automatic
     * purchase starts only once.
     */
    private boolean autoBuy = false;
    private BillingManager billingManager = null;

    /**
     * Purchase token of the last successful purchase, consumed once the server has returned the
     * balance.
     */
    private String cousumeid = "";

    // handles a click on a product item
    private void onProductClick(PurchaseAdapter adapter, View view, int position) {

        // An empty details map while the billing client is not in error means store prices never
        // arrived. The click then becomes code 0, which showError passes to the base request-error
        // handling.
        if ((skuDetailsMap.isEmpty() &&
                !billingManager.isBillingError())) {

            showError(0);
            return;
        }

        var item = productAdapter.getItem(position);
        if (item == null) {
            return;
        }

        selectedProductId = item.getId();

        // With a non-empty popVO.i and popVO.firstV set, the user first picks a payment route in
        // the dialog. Otherwise the store flow starts directly, and nothing happens when billing
        // is in error.
        if (popVO != null && (popVO.i.size() > 0 && popVO.firstV)) {
            showSelectDialog(selectedProductId, item);
        } else {
            if (!billingManager.isBillingError()) {
                showLoading();
                billingManager.launchBillingFlow(this,
                        skuDetailsMap.get(selectedProductId));

            }

        }


    }

    // opens customer service
    private void onPurchaseLineClick(View view) {
        checkLogin();
    }

    // report purchase event
    public static void reportPurchase(String userCoins_val) {

        // Empty or null values are skipped. Any other value must parse as a decimal, because
        // BigDecimal throws NumberFormatException otherwise; it is logged as a US dollar purchase
        // to the Facebook logger and to GEventManger.
        if (TextUtils.isEmpty(userCoins_val))
            return;
        var facebookLogger =
                AppEventsLogger.newLogger(MainApplication.getInstance().
                        getApplicationContext());
        facebookLogger.logPurchase(new BigDecimal(userCoins_val),
                Currency.getInstance(Locale.US));
        GEventManger.getInstance().sendPurchaseEvent(userCoins_val);

    }

    // call a select dialog
    private void showSelectDialog(String productId, DProduct product) {

        // The dialog is created once and reused, so later calls only refresh its data; finish
        // dismisses it and drops the reference.
        if (selectDialog == null) {
            selectDialog = new MVOSelectDialog(this, this);
        }

        selectDialog.setData(popVO.i, productId, product);
        DialogUtils.show(selectDialog);
    }

    // showing billing error
    private void handleBillingError(int i) {
        // Moves the screen to state view 1, the same state showError uses for code 1001, and logs
        // the code. Code 103 is passed when building the store query or the list throws.
        switchStateView(1);
        hideLoading();
        EventTracker.logEnumWithParam(MEventEnums.BillingFail,
                "code",
                String.valueOf(i)
        );
    }

    public static void start(Context context) {
        context.startActivity(new Intent(
                context,
                MPurchaseActivity.class)
        );
    }

    /**
     * productId must be JSON text with productId and price, for example
     * {"productId":"p1","price":"4.99"}, because initViews parses it as a JSONObject. A plain id
     * fails to parse, so no automatic purchase starts.
     */
    public static void startWithProductId(Context context, String productId) {
        context.startActivity(new Intent(context,
                MPurchaseActivity.class).
                putExtra("PRODUCT_ID", productId)
        );
    }

    private void queryProductDetails(DProductsBean DProductsBean) {
        List<DProduct> products =
                DProductsBean.getDProduct();

        List<DRecProduct> recProducts =
                DProductsBean.getRecProduct();
        popVO = DProductsBean.getPopVo();

        try { // prepare a list of product id
            ArrayList<QueryProductDetailsParams.Product> productList =
                    new ArrayList<>();

            for (var i = 0; i < products.size(); i++) {
                productList.add(i, QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(products.get(i).getId())
                        .setProductType("inapp")
                        .build());

            }

            if (recProducts != null) {
                for (var i = 0; i < recProducts.size(); i++) {
                    // Inserting at index i instead of appending puts recommended products ahead of
                    // the regular ones, in their own order. With regular [A, B] and recommended
                    // [R1, R2], add(0, R1) gives [R1, A, B] and add(1, R2) gives [R1, R2, A, B].
                    productList.add(i, QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(recProducts.get(i).getId())
                            .setProductType("inapp")
                            .build());

                }
            }


            // pass to google
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();


            // The server product lists go along with the query so that onProductsLoaded can match
            // them against the returned ProductDetails.
            billingManager.loadProducts(params, products, recProducts);

        } catch (Exception e) {
            e.printStackTrace();
            handleBillingError(103);
        }
    }

    /**
     * Used when the billing client is in error. It builds the grid from server data alone,
     * prefixing each server price with a dollar sign instead of using store-formatted prices, and
     * puts nothing in skuDetailsMap.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateProductList(DProductsBean DProductsBean) {
        List<DProduct> dProducts =
                DProductsBean.getDProduct();

        List<DRecProduct> recProducts =
                DProductsBean.getRecProduct();
        popVO = DProductsBean.getPopVo();

        if (billingManager.isBillingError()) {
            // Drops the first entry of popVO.i only while at least one other entry remains, so
            // this step never empties the list.
            if (popVO != null && popVO.i.size() > 1) {
                popVO.i.remove(0);
            }
        }
        try {
            products.clear();
            if (recProducts != null) {
                for (var i = 0; i < recProducts.size(); i++) {
                    var product = recProducts.get(i);
                    product.setPriceGP("$" + product.getPrice());
                    // Recommended products get item type 1 and countdown products type 3; both get
                    // span 2, the full width of the two-column grid. A product flagged as both
                    // counts as recommended.
                    if (product.isRec()) {
                        product.setItemType(1);
                    } else if (product.isCountdown()) {
                        product.setItemType(3);
                    }
                    product.setSpanSize(2);
                    products.add(product);
                }
            }
            for (var i = 0; i < dProducts.size(); i++) {

                var product = dProducts.get(i);
                product.setPriceGP("$" + product.getPrice());
                products.add(product);
            }

            productAdapter.notifyDataSetChanged();
            switchStateView(2);
        } catch (Exception e) {
            e.printStackTrace();
            handleBillingError(103);
        }
    }

    /**
     * Asks the store about the single product named by selectedProductId; onProductDetailsLoaded
     * then launches the billing flow for that same id. It is called only from onProductsLoaded
     * when autoBuy is set.
     */
    private void queryCurrentProduct() {
        try {

            ArrayList<QueryProductDetailsParams.Product> productList =
                    new ArrayList<>(1);
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(selectedProductId)
                    .setProductType("inapp")
                    .build());

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            billingManager.querySkuDetails(params);

        } catch (Exception e) {
            e.printStackTrace();
            handleBillingError(103);
        }
    }


    /**
     * Opens the customer service screen from this activity; the purchase-line button leads here.
     */
    private void checkLogin() {
        CustomerService.getInstance().openService(this);
    }


    /**
     * Builds the product text for the payment error panel: the bid count plus the coins string,
     * then the gifts format filled with the coupon count when it is positive. For example, 500
     * bids and 50 coupons give "500 " + coins text + " " + gifts text with 50. Ids match
     * case-insensitively, and an unknown id yields "No Product ID".
     */
    private String getProductLabel(String productId) {
        var e = "No Product ID";

        for (var i = 0; i < products.size(); i++) {
            var product = products.get(i);
            var id = product.getId();
            if (productId.equalsIgnoreCase(id)) {

                String d_coin = product.getBidCount() + " " + getResources().getString(R.string.mine_type_coins);

                if (product.getCouponCount() > 0) {
                    var couponCount = product.getCouponCount();
                    var d_gift = " " + String.format(
                            getResources().getString(R.string.iap_gifts),
                            couponCount);
                    d_coin = d_coin + d_gift;
                }
                return d_coin;
            }
        }

        return e;
    }


    private void setupRecyclerView() {
        productAdapter = new PurchaseAdapter(products);

        // Two columns: items with span size 2, which the list builders give to recommended and
        // countdown products, fill a whole row.
        var layoutManager = new GridLayoutManager(this, 2);
        rv_buy_show.setLayoutManager(layoutManager);
        rv_buy_show.setAdapter(productAdapter);

        var res = new GridEdgeSpacingDecoration(
                ScreenUtils.dpToPx(16),
                ScreenUtils.dpToPx(16)
        );

        rv_buy_show.addItemDecoration(res);

        productAdapter.setSpanSizeLookup(this::getSpanSize2);

        productAdapter.setOnItemClickListener(this::onProductClick);
    }


    // span size of the item at the given position
    private int getSpanSize2(GridLayoutManager layoutManager, int position) {
        return productAdapter.getItem(position).getSpanSize();
    }

    // show loading progress
    public void showLoading() {
        // Once the activity is finishing, the dialog is neither shown nor dismissed.
        if (!isFinishing()) {
            DialogUtils.show(loadingDialog);
        }
    }


    // show payment error message
    public void showPaymentError() {
        rlPaymentError.setVisibility(View.VISIBLE);
        tvProductValue.setText(getProductLabel(selectedProductId));
        // Retry shows the loading dialog and asks the billing manager to query owned purchases
        // again.
        tvPaymentRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showLoading();
                billingManager.queryPurchases();
            }
        });
    }

    // on purchase succeed
    @Override
    public void onPurchaseSuccess(Purchase p) {
        // Clears the pending marker and keeps the token, so that showBalance or showBalanceStatus
        // can consume the purchase after the server has been given the signature and original
        // JSON.
        productAdapter.setPendingProductId(null);
        cousumeid = p.getPurchaseToken();
        presenter.loadBalance(p.getSignature(), p.getOriginalJson());
    }

    
    @Override
    public void onActivePurchase(Purchase p) {
        var productIds = p.getProducts();
        if (productIds.isEmpty()) {
            productAdapter.setPendingProductId(null);
            return;
        }

        // Only the first product of a purchase is considered; a purchase with no products just
        // clears the pending marker.
        selectedProductId = productIds.get(0);

        // State 2 is PENDING in the Play Billing library, so the product is marked pending in the
        // grid. Any other state shows the payment error panel for that product, with a retry.
        if (p.getPurchaseState() == 2) {
            productAdapter.setPendingProductId(selectedProductId);
        } else {
            showPaymentError();
        }
    }


    // on product loaded
    @Override
    public void showProducts(MResponse<DProductsBean> DProductsBeanMResponse) {

        // When billing is in error, server data is shown as is; otherwise the store is queried
        // first, and the grid fills in onProductsLoaded.
        if (billingManager.isBillingError()) {
            updateProductList(DProductsBeanMResponse.getData());
        } else {
            queryProductDetails(DProductsBeanMResponse.getData());
        }
    }



    @Override
    public void onLoadFailed(int i) {
        handleBillingError(i);
    }


    // handles request error codes
    @Override
    public void showError(int code) {
        hideLoading();

        // Code 1001 shows the error state view. Codes 1002 and 102 pass 1002 to showErrorToast and
        // open the payment error panel. Any other code, including the 0 from onProductClick, goes
        // to the base request-error handling.
        if (code == 1001) {
            switchStateView(1);
            EventTracker.logEnumWithParam(MEventEnums.BillingFail,
                    "code", String.valueOf(code));
        } else if (code == 1002 || code == 102) {
            showErrorToast(1002);
            showPaymentError();
        } else {
            handleRequestError(context, code);
        }
    }

    // showing you cancel buying
    @Override
    public void onPurchaseCanceled() {
        hideLoading();
        ToastUtils.showLong(getResources().getString(
                R.string.iap_cancel_tip));
    }

    // restore result
    @Override
    public void onRestoreResult(boolean failed) {
        if (failed) {
            ToastUtils.showLong(getResources().
                    getString(R.string.network_more_error));
        } else {
            productAdapter.setPendingProductId(null);
            ToastUtils.showLong(getResources().getString(R.string.buy_restore_tip));
        }
    }

    // marks the product as pending and asks the user to wait
    @Override
    public void onPurchasePending(String productId) {
        productAdapter.setPendingProductId(productId);
        hideLoading();
        ToastUtils.showLong(getResources().getString(R.string.iap_error_waite));
    }

    @Override
    protected void onRetry() {
        // State 0 while loading: the list builders later set 2, and failures set 1. The billing
        // manager's pending error goes along with the product request.
        switchStateView(0);
        presenter.loadProducts(billingManager.getPendingError());
    }

    // on balance loaded
    @Override
    public void showBalance(MResponse<DBalanceBean> DBalanceBeanMResponse) {
        // The purchase is consumed only when a product was selected, which lets it be bought
        // again. The session, the cached flags and the balance listeners are then updated from the
        // returned balance before the screen closes.
        if (cousumeid != null && selectedProductId.length() > 0) {
            billingManager.consumePurchase(cousumeid);
        }

        UserSession.getInstance().updatePremium(DBalanceBeanMResponse.getData().isVip());
        DBalanceBean DBalanceBean = DBalanceBeanMResponse.getData();


        reportPurchase(DBalanceBean.getPrice());


        UserSession.getInstance().setBidBeans(DBalanceBean.getCouponBalance());
        UserSession.getInstance().setBidBalance(DBalanceBean.getBidBalance());

        UserSession.getInstance().setUserPaid(true);

        // sending a post to notify that your update balance
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
        hideLoading();

        // Stored in Preferences, so the purchased state outlives this screen.
        Preferences.getInstance().putBoolean("IS_PURCHASED", true);

        EventTracker.logEnum(MEventEnums.BalanceSuccessful);
        ToastUtils.showLong(getResources().
                getString(R.string.buy_OK));
        finish();
    }

    // init views
    @Override
    public void initViews() {
        presenter.attachView(this);
        // optional product to buy right away, passed as JSON
        var g_intent = getIntent();
        var productId =
                g_intent.getStringExtra("PRODUCT_ID");

        // The extra is parsed as JSON with productId and price. If price is missing,
        // selectedProductId is already set but autoBuy stays false; any parse failure is only
        // printed.
        if (productId != null && productId.length() > 0) {
            try {
                var r = new JSONObject(productId);
                selectedProductId = r.getString("productId");
                defaultPrice = r.getString("price");
                autoBuy = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tags crash reports with the user id; a failure here is only logged and does not stop
        // setup.
        try {
            FirebaseCrashlytics.getInstance()
                    .setCustomKey("uid",
                            UserSession.getInstance().getUid());
        } catch (Exception e) {
            Logger.logError(e.toString());
        }


    }

    // product details loaded from the store
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onProductsLoaded(List<ProductDetails> list,
                                   List<DProduct> dProducts, List<DRecProduct> recProducts) {
        // Matches each server product against the store results by case-insensitive id. A product
        // with no match, or whose details have no one-time purchase offer, is left out of both the
        // grid and the map. Recommended products come first, then regular ones, each group in
        // server order, with the store's formatted price.
        products.clear();
        if (recProducts != null) {
            for (var i = 0; i < recProducts.size(); i++) {
                var r = recProducts.get(i);
                for (var x = 0; x < list.size(); x++) {

                    var skuDetail = list.get(x);
                    var data = skuDetail.getOneTimePurchaseOfferDetails();
                    if (r.getId().equalsIgnoreCase(skuDetail.getProductId())
                            && data != null) {
                        r.setPriceGP(data.getFormattedPrice());
                        skuDetailsMap.put(r.getId(),
                                skuDetail);
                        if (r.isRec()) {
                            r.setItemType(1);
                        } else if (r.isCountdown()) {
                            r.setItemType(3);
                        }
                        r.setSpanSize(2);
                        products.add(r);
                        break;
                    }
                }
            }
        }
        for (var i = 0; i < dProducts.size(); i++) {
            var product = dProducts.get(i);
            for (var x = 0; x < list.size(); x++) {

                var skuDetail = list.get(x);
                var data = skuDetail.getOneTimePurchaseOfferDetails();
                if (product.getId().equalsIgnoreCase(skuDetail.getProductId())
                        && data != null) {

                    product.setPriceGP(data.getFormattedPrice());

                    skuDetailsMap.put(product.getId(),
                            skuDetail);

                    products.add(product);
                    break;
                }
            }
        }

        productAdapter.notifyDataSetChanged();
        switchStateView(2);

        // The menu may not have been created yet when products arrive, hence the null check.
        if (restoreMenuItem != null) {
            restoreMenuItem.setVisible(true);
        }

        // The flag is cleared before querying, so a later reload does not start a second automatic
        // purchase.
        if (autoBuy) {
            autoBuy = false;
            queryCurrentProduct();
        }
    }

    // supporting Activity close
    @Override
    public void finish() {
        // Detaches this activity from the shared BillingManager and closes the dialogs before
        // finishing. hideLoading runs before loadingDialog is nulled, because it is the call that
        // dismisses that dialog.
        billingManager.attach(null, null);
        if (presenter != null) {
            presenter.detachView();
        }
        DialogUtils.dismiss(selectDialog);
        selectDialog = null;
        hideLoading();
        loadingDialog = null;
        super.finish();
    }

    // showing an buy success
    @Override
    public void showBalanceStatus(MResponse<DBalanceBean> DBalanceBeanMResponse) {
        // Unlike showBalance, this consumes whenever a token is held and updates no session data.
        if (cousumeid != null) {
            billingManager.consumePurchase(cousumeid);
        }

        hideLoading();
        ToastUtils.showLong(getResources().getString(R.string.buy_OK));
        finish();
    }

    @Override
    public void complete() {

    }

    // init toolbar
    @Override
    public void initToolbar() {
        setToolbarTitle((getResources().getString(R.string.buy_title)));

    }

    // init container data
    @Override
    public void initData() {
        // The BillingManager is shared, and a client connection starts only if none exists. This
        // activity is attached as both listeners, and the grid is set up, before onRetry requests
        // products, so results always have a listener and an adapter.
        billingManager = BillingManager.getInstance();
        if (billingManager.isBillingClientNull()) {

            billingManager.startConnection(
            );
        }

        billingManager.attach(this, this);
        loadingDialog = new LoadingProgressDialog(this);
        if (errorSupportView != null) {
            errorSupportView.setVisibility(View.VISIBLE);
        }
        btn_purchase_line.setOnClickListener(this::onPurchaseLineClick);


        // Cached balances are shown with grouping separators; 12345 becomes "12,345" in an English
        // locale.
        var balance =
                Preferences.getInstance().getInt("bid_balance");
        var beans =
                Preferences.getInstance().getInt("bid_beans");
        tvUserCoins.setText(String.format(Locale.getDefault(), "%,d", balance));
        tvUserGifts.setText(String.format(Locale.getDefault(), "%,d", beans));


        setupRecyclerView();
        onRetry();
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void onProductDetailsLoaded(List<ProductDetails> skuDetailsList) {
        if (skuDetailsList.isEmpty()) {
            return;
        }

        // Only the first returned detail is used, stored under selectedProductId. A placeholder
        // DProduct with that id and defaultPrice is added to products so getProductLabel can find
        // it if payment fails. An empty result ends here without a purchase.
        var skuDetailsAll = skuDetailsList.get(0);
        skuDetailsMap.put(selectedProductId, skuDetailsAll);

        var product = new DProduct();
        product.setId(selectedProductId);
        product.setPrice(defaultPrice);

        products.add(product);

        String productId = selectedProductId;
        if (productId != null) {
            if (productId.length() > 0) {
                showLoading();

                billingManager.launchBillingFlow(this, skuDetailsMap.get(selectedProductId));

            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_purchase_restore, menu);
        this.restoreMenuItem = menu.findItem(R.id.view_restore);
        restoreMenuItem.setVisible(false);
        // Taps on the restore action view ask the billing manager to restore purchases; the result
        // comes back in onRestoreResult.
        restoreMenuItem.getActionView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                billingManager.restorePurchases();
            }
        });
        return true;
    }

    // getting error
    @Override
    public void onPurchaseError(int i) {
        showErrorToast(i);
    }

    public void showErrorToast(int code) {
        hideLoading();

        // Codes 2004 and 2005 are logged and then get the generic purchase error toast.
        // NETWORK_V_ERROR gets its own toast and skips the generic one. Any other code only shows
        // the generic toast.
        if (code == 2004) {
            EventTracker.logEnum(MEventEnums.BillingViewFail);
        } else if (code == 2005) {
            EventTracker.logEnum(MEventEnums.PurchaseFail);

        } else if (code == ApiCode.NETWORK_V_ERROR) {
            ToastUtils.showLong(getResources().getString(R.string.network_v_error));
            return;

        }
        ToastUtils.showLong(getResources().getString(R.string.iap_error_title));
    }

    public void hideLoading() {
        if (!isFinishing()) {
            DialogUtils.dismiss(loadingDialog);
        }

    }

    // payment option chosen in the popup
    @Override
    public void onPayItemSelected(int i, DPopVO.OtherItem otherItem, String str) {

        // Option 0 is the store route, but it falls back to the web page, like the other options,
        // when billing is in error. The URL gets productId and uid joined with &, so otherItem.url
        // must already carry a query string: a url ending in ?src=app with product p1 and uid 42
        // becomes ...?src=app&productId=p1&uid=42.
        if (i == 0) {
            if (billingManager.isBillingError()) {
                var intent = new Intent(this, MEasyWebActivity.class);
                intent.putExtra("title", otherItem.getName());
                var url = otherItem.url + "&productId=" + str;
                intent.putExtra("url", url + "&uid=" + UserSession.getInstance().getUid()
                );
                startActivity(intent);
            } else {
                showLoading();
                billingManager.launchBillingFlow(this,
                        skuDetailsMap.get(str));
            }
        } else {

            var intent = new Intent(this, MEasyWebActivity.class);
            intent.putExtra("title", otherItem.getName());
            var url = otherItem.url + "&productId=" + str;
            intent.putExtra("url", url + "&uid=" + UserSession.getInstance().getUid());

            startActivity(intent);
        }

    }
}
