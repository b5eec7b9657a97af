package com.facebook.appevents.iap;

/**
 * Stand-in for the Play billing wrapper of the Facebook SDK (its login and in-app purchase
 * internals are not in any served artifact). There is no billing client, so a purchase history
 * query finds no purchases and c runs its completion at once.
 */
public class InAppPurchaseBillingClientWrapperV5V7 {
    public static void c(InAppPurchaseBillingClientWrapperV5V7 wrapper, InAppPurchaseUtils.IAPProductType productType, Runnable completion) {
        completion.run();
    }
}
