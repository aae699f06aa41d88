// Stand-in for Google Play Billing (com.android.billingclient:billing 5.x): ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
