/*
 * Receives the result of a subscription purchases query, logs the result and the list, and passes
 * both to GpHelper.handlePurchases with the third flag true and the last false. The in-app
 * listener passes true there, so that flag alone separates the two query kinds.
 */
package com.brilavan.pay.gp;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

final class SubsPurchasesListener implements PurchasesResponseListener {
    final GpHelper helper;

    SubsPurchasesListener(GpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                         @NonNull List<Purchase> purchasesList) {
        LogUtil.d(I.d_2.a(122, new byte[]{}), e.a_2.c(112, new byte[]{}) + billingResult + e.a_2.c(154, new byte[]{}) + purchasesList);

        helper.handlePurchases(billingResult, purchasesList, true, false);
    }
}
