package com.applovin.mediation.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.PlaceholderAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's native ad loader: loads the placeholder ad with a blank native ad
 * view (made with the SDK's context) and reports it on the main thread; rendering adds nothing.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded(new MaxNativeAdView(AppLovinSdk.getContext()), new PlaceholderAd(adUnitId));
            }
        });
    }

    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        return true;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
