package com.mbridge.msdk.advanced.manager;

import com.mbridge.msdk.advanced.request.AdvancedRequestListener;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

// Stand-in for the bundled ad SDK's AdvancedRequest (missing from the first commit): hands the answer
// of one native advanced ad request to its load manager: the campaigns, or the failure (server
// status or network error code with its message). Native advanced asks for ads, not frames.
class AdvancedRequest extends AdvancedRequestListener {
    private final NativeAdvancedLoadManager manager;
    private final int pos;
    private final String bidToken;

    AdvancedRequest(NativeAdvancedLoadManager manager, int pos, String bidToken, int loadType) {
        this.manager = manager;
        this.pos = pos;
        this.bidToken = bidToken;
    }

    @Override
    public void onRequestFailed(int code, String responseString) {
        manager.onError(new ErrorInfo(code, responseString), bidToken, pos, null);
        manager.resetRetryCount();
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
    }

    @Override
    public void onAdsLoaded(List<TrackingEvent> trackingEvents, CampaignUnit body) {
        manager.campaignList = body.getAds();
        manager.handleUnitResponse(body, pos, bidToken, bidToken);
    }
}
