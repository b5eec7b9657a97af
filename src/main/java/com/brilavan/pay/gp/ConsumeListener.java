/*
 * Receives the billing client's answer to a consume request, logs it with the purchase token, and
 * reports to GpHelper. An OK code reports success with the in-app flag. Any other code logs the
 * debug message and reports failure with a fixed message instead.
 */
package com.brilavan.pay.gp;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.brilavan.core.common.utils.LogUtil;

final class ConsumeListener implements ConsumeResponseListener {
    final GpHelper helper;
    final boolean inApp;

    ConsumeListener(GpHelper helper, boolean isInApp) {
        this.helper = helper;
        this.inApp = isInApp;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        LogUtil.d(I.d_2.a(211, new byte[]{}), e.a_2.c(120, new byte[]{}) + billingResult + I.d_2.a(202, new byte[]{}) + purchaseToken);
        // A null result ends the callback without notifying the helper, so neither success nor
        // failure reaches the pay flow.
        if (billingResult == null)
            return;
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            LogUtil.d(I.d_2.a(130, new byte[]{}), I.d_2.a(213, new byte[]{}));
            helper.notifySuccess(inApp);
        } else {
            LogUtil.d(e.a_2.c(10, new byte[]{}), I.d_2.a(177, new byte[]{}) + billingResult.getDebugMessage());
            helper.notifyFailure(I.d_2.a(47, new byte[]{}));
        }
    }
}
