package com.facebook.appevents.iap;

/**
 * Stand-in for the in-app purchase utilities of the Facebook SDK (its login and in-app purchase
 * internals are not in any served artifact): only the product type is used.
 */
public final class InAppPurchaseUtils {
    public enum IAPProductType {
        INAPP, SUBS
    }
}
