package com.mbridge.msdk.interstitial.request;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

// Stand-in for the bundled ad SDK's InterstitialRequestCallback (missing from the first commit): the
// interstitial request handler as its loader uses it: a parsed unit or a failure.
public abstract class InterstitialRequestCallback extends InterstitialRequestHandler {
    public abstract void onLoadSucceed(CampaignUnit unit);

    public abstract void onLoadFailed(int errorCode, String errorMsg);

    @Override
    public void onUnitLoaded(List<TrackingEvent> list, CampaignUnit campaignUnit) {
        onLoadSucceed(campaignUnit);
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
        onLoadFailed(-1, "frames are not used by interstitials");
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        onLoadFailed(errorCode, message);
    }
}
