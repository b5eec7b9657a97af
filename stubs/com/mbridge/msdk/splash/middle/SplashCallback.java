package com.mbridge.msdk.splash.middle;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;

// Stand-in for the bundled ad SDK's SplashCallback (missing from the first commit): ends the
// controller's load and hands the result to the app's MBSplashLoadListener.
public class SplashCallback {
    private final SplashController controller;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;

    public SplashCallback(SplashController controller, MBridgeIds ids) {
        this.controller = controller;
        this.ids = ids;
    }

    public void setLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void onStart(String token) {
    }

    public void onAdLoaded(CampaignEx campaign, int reqType) {
        controller.setLoading(false);
        if (loadListener != null) loadListener.onLoadSuccessed(ids, reqType);
    }

    public void onLoadFailed(ErrorInfo error, int reqType) {
        onError(error, reqType);
    }

    public void onError(ErrorInfo error, int reqType) {
        controller.setLoading(false);
        if (loadListener != null) loadListener.onLoadFailed(ids, error == null ? "" : error.getMessage(), reqType);
    }
}
