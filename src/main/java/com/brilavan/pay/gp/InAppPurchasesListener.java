/*
 * Receives the result of an in-app purchases query, logs the result and the list, and passes both
 * to GpHelper.handlePurchases with both flags true. The subscription listener passes false as the
 * last flag, so that flag alone separates the two query kinds.
 */
package com.brilavan.pay.gp;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

final class InAppPurchasesListener implements PurchasesResponseListener {
    final GpHelper helper;

    InAppPurchasesListener(GpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                         @NonNull List<Purchase> purchasesList) {
        LogUtil.d(e.a_2.c(203, new byte[]{}), I.d_2.a(139, new byte[]{}) + billingResult + e.a_2.c(14, new byte[]{}) + purchasesList);

        helper.handlePurchases(billingResult, purchasesList, true, true);
    }
}
