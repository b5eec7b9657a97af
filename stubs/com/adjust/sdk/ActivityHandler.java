// Stand-in for the Adjust v5 SDK's internal ActivityHandler: the static steps that the merged
// runnables (com.adjust.sdk.*_2) call. The stand-in SDK sends nothing, so each step does nothing.
package com.adjust.sdk;

public class ActivityHandler {
    public static void a(ActivityHandler handler) {
    }

    public static void e(ActivityHandler handler, boolean flag) {
    }

    public static void f(String first, String second, ActivityHandler handler) {
    }

    public static void h(ActivityHandler handler, AdjustAdRevenue adRevenue) {
    }

    public static void n(ActivityHandler handler) {
    }

    public static void o(ActivityHandler handler, boolean flag, String value) {
    }

    public static void t(ActivityHandler handler, boolean flag, String value) {
    }

    public static void v(ActivityHandler handler) {
    }

    public static void w(ActivityHandler handler, OnIsEnabledListener listener) {
    }

    public static void A(ActivityHandler handler, AdjustEvent event, OnPurchaseVerificationFinishedListener listener) {
    }

    public static void B(ActivityHandler handler, boolean flag) {
    }

    public static void F(ActivityHandler handler, AdjustEvent event, OnPurchaseVerificationFinishedListener listener) {
    }

    public static void I(String first, String second, ActivityHandler handler) {
    }

    public static void J(ActivityHandler handler, AdjustAdRevenue adRevenue) {
    }

    public static void L(ActivityHandler handler, AdjustPlayStorePurchase purchase, OnPurchaseVerificationFinishedListener listener) {
    }

    public static void M(ActivityHandler handler, OnIsEnabledListener listener) {
    }

    public static void T(ActivityHandler handler, AdjustPlayStorePurchase purchase, OnPurchaseVerificationFinishedListener listener) {
    }

    public static void V(ActivityHandler handler) {
    }
}
