// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x): BillingClientStateListener.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
