package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import java.util.Map;

/**
 * Stand-in for the listener helper of the AppLovin SDK build (not served). Its obfuscated
 * helpers, as the merged runnables of this project call them, have no SDK behind them and do
 * nothing.
 */
public class l2 {
    public static void v(AppLovinAdRewardListener listener, AppLovinAd ad, int code) {
    }

    public static void j(boolean flag, MaxNativeAdListener listener, MaxAd ad) {
    }

    public static void O(boolean flag, MaxAdRequestListener listener, String adUnitId) {
    }

    public static void L(boolean flag, MaxAdRevenueListener listener, MaxAd ad) {
    }

    public static void n(boolean flag, MaxAdListener listener, MaxAd ad) {
    }

    public static void I(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView adView) {
    }

    public static void p(AppLovinAdRewardListener listener, AppLovinAd ad, Map response) {
    }

    public static void H(MaxAdReviewListener listener, String creativeId, MaxAd ad) {
    }
}
