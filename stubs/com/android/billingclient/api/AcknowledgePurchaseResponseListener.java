// Stand-in for Play Billing 7 (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
