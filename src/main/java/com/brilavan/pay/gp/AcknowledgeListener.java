/*
 * Receives the billing client's answer to an acknowledge request and hands it to the shared
 * GpHelper: an OK response code reports success with the stored in-app flag, and any other code
 * reports failure with the result's debug message.
 */
package com.brilavan.pay.gp;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.brilavan.core.common.utils.LogUtil;

final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final GpHelper helper;
    /**
     * Passed unchanged to notifySuccess, so the helper learns which purchase kind was
     * acknowledged.
     */
    final boolean inApp;

    AcknowledgeListener(GpHelper helper, boolean isInApp) {
        this.helper = helper;
        this.inApp = isInApp;
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        LogUtil.d(I.d_2.a(116, new byte[]{}), e.a_2.c(68, new byte[]{}) + billingResult);
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                helper.notifySuccess(inApp);
                break;
            default:
                helper.notifyFailure(billingResult.getDebugMessage());
        }
    }
}
