package com.mbridge.msdk.splash.request;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

// Stand-in for the bundled ad SDK's SplashRequestCallback (missing from the first commit): the splash
// request handler as its load manager uses it: a parsed unit (with the load type it answers) or a
// failure.
public abstract class SplashRequestCallback extends SplashCampaignRequest {
    private final int type;
    private String sessionKey;

    public SplashRequestCallback(int type) {
        this.type = type;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public abstract void onSuccess(CampaignUnit unit, int reqType);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onCampaignUnitLoaded(List<TrackingEvent> events, CampaignUnit campaignUnit) {
        onSuccess(campaignUnit, type);
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
        onFailure(-1, "frames are not used by splashes");
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }
}
