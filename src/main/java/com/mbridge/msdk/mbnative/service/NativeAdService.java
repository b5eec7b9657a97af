/*
 * Wraps a NativeController behind one facade for loading native ads and attaching them to views.
 * The listeners given to the constructor or setters only reach the controller when init runs,
 * because init passes the current ones into a new controller, so they must be set first. Every
 * load entry point goes through requestAd, which either reports a load error on the main thread or
 * resets the listener and forwards a request type (0 for a fresh load, 1 for more) to the
 * controller. Load and view calls do nothing before init, while static preload needs no instance
 * at all.
 */
package com.mbridge.msdk.mbnative.service;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.controller.NativePreloader;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeAdService {
    private NativeController controller;
    private NativeListener2 loadListener;
    private NativeListener.NativeTrackingListener trackingListener;
    /**
     * Bound to the main looper so a load error raised from a background thread is still delivered
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAdService() {
    }

    public NativeAdService(NativeListener2 loadListener, NativeListener.NativeTrackingListener trackingListener) {
        this.loadListener = loadListener;
        this.trackingListener = trackingListener;
    }

    /**
     * Independent of any instance or init: each call builds its own NativePreloader and hands it
     * the properties and ad count.
     */
    public static void preload(Map<String, Object> properties, int adNum) {
        LogUtil2.info(ConfigKeys.StringDecoder.decode(128, new byte[]{}), ConfigKeys.StringDecoder.decode(218, new byte[]{}));
        NativePreloader preloader = new NativePreloader();
        preloader.preload(properties, adNum);
    }

    public void setLoadListener(NativeListener2 loadListener) {
        this.loadListener = loadListener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void init(Context context, Resources resources, Map<String, Object> properties) {
        // Captures the listeners held at this moment; calling init again replaces the previous
        // controller.
        controller = new NativeController(loadListener, trackingListener, properties, context);
    }

    public String getUnitId() {
        // Returns an empty string rather than null before init; getSessionId below follows the
        // same rule.
        return controller != null ? controller.getUnitId() : "";
    }

    public String getSessionId() {
        return controller != null ? controller.getSessionId() : "";
    }

    public void loadAd() {
        // Request type 0 with empty params; loadAdWithParams sends the same type with the caller's
        // params.
        requestAd(0, "");
    }

    public void loadMore() {
        // Request type 1 is used only here, to ask the controller for more ads.
        requestAd(1, "");
    }

    public void loadAdWithParams(String params) {
        requestAd(0, params);
    }

    private void requestAd(int requestType, String params) {
        // Before init the request is dropped with no listener callback at all.
        if (controller == null) return;
        // A blocked listener gets the load error (on the main thread) instead of a new load
        if (loadListener != null && loadListener.isLoadBlocked()) {
            if (CampaignUtils.isMainThread()) {
                notifyLoadError();
            } else {
                // Off the main thread the error is posted, so the listener sees it asynchronously
                // on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadError();
                    }
                });
            }
        } else {
            if (loadListener != null) {
                // The listener state is reset before every forwarded load.
                loadListener.resetLoadState();
            }
            controller.load(requestType, params);
        }
    }

    private void notifyLoadError() {
        // Only reached after requestAd has checked loadListener for null; the state is reset after
        // the error is reported.
        loadListener.onAdLoadError(StringDecoder.decode(204, new byte[]{}));
        loadListener.resetLoadState();
    }

    public void registerView(View adView, Campaign campaign) {
        LogUtil2.info(ConfigKeys.StringDecoder.decode(141, new byte[]{}), ConfigKeys.StringDecoder.decode(175, new byte[]{}));
        if (controller == null) return;
        // The controller takes the campaign first, so the argument order is swapped here and in
        // the three methods below.
        controller.registerView(campaign, adView);
    }

    public void registerViews(View adView, List<View> clickViews, Campaign campaign) {
        LogUtil2.info(ConfigKeys.StringDecoder.decode(185, new byte[]{}), StringDecoder.decode(51, new byte[]{}));
        if (controller == null) return;
        controller.registerViews(campaign, adView, clickViews);
    }

    public void bindView(View adView, Campaign campaign) {
        LogUtil2.info(StringDecoder.decode(23, new byte[]{}), StringDecoder.decode(97, new byte[]{}));
        if (controller == null) return;
        controller.bindView(campaign, adView);
    }

    public void bindViews(View adView, List<View> clickViews, Campaign campaign) {
        if (controller == null) return;
        controller.bindViews(campaign, adView, clickViews);
    }

    public void close() {
        try {
            // With no null check, calling this before init throws a NullPointerException that the
            // catch turns into a log line; stop behaves the same way.
            controller.close();
        } catch (Exception e) {
            LogUtil2.error(StringDecoder.decode(3, new byte[]{}), ConfigKeys.StringDecoder.decode(241, new byte[]{}));
        }
    }

    public void stop() {
        try {
            controller.stop();
        } catch (Exception e) {
            LogUtil2.error(StringDecoder.decode(74, new byte[]{}), ConfigKeys.StringDecoder.decode(215, new byte[]{}));
        }
    }
}
