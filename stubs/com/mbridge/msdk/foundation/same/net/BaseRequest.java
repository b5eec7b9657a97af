package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

// Stand-in for the bundled ad SDK's response listener base (missing from the first commit): what a request
// hands its answer or its error to. The handlers subclass it; both calls do nothing here. It keeps
// the ids and ad type of the request it answers, when it was sent (onPreExecute), how long the
// answer took (calcRequestTime), how many ads it brought (saveRequestTime) and the header-bidding
// state (saveHbState).
public abstract class BaseRequest<T> implements BaseRequestCallback<T> {
    protected String unitId;
    protected String placementId;
    protected int adType;
    protected long startTime;
    protected long requestTime;
    protected int adCount;
    protected int hbState;

    @Override
    public void onError(NetException exception) {
    }

    @Override
    public void onSuccess(NetResponse<T> response) {
    }

    public void onPreExecute() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void calcRequestTime(long now) {
        requestTime = startTime > 0 ? now - startTime : 0;
    }

    public void saveRequestTime(int count) {
        adCount = count;
    }

    public void saveHbState(int state) {
        hbState = state;
    }
}
