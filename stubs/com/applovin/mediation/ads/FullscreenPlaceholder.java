package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

/**
 * Part of the AppLovin MAX stand-in (the SDK is not served): a full-screen ad that loads the
 * placeholder ad and, when shown, reports displayed and then hidden; callbacks run on the main
 * thread after the call returns, as the SDK's do.
 */
abstract class FullscreenPlaceholder {
    final String adUnitId;
    final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    PlaceholderAd ad;

    FullscreenPlaceholder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ad = new PlaceholderAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    void show() {
        final PlaceholderAd shown = ad;
        ad = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(shown);
            }
            onShown(shown);
            if (listener != null) {
                listener.onAdHidden(shown);
            }
        });
    }

    void onShown(PlaceholderAd shown) {
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
