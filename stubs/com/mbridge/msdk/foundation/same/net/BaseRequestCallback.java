package com.mbridge.msdk.foundation.same.net;

// Stand-in for the bundled ad SDK's BaseRequestCallback (missing from the first commit): the answer
// listener as the format loaders hold it; BaseRequest implements it.
public interface BaseRequestCallback<T> extends ResponseCallback<T> {
    void setUnitId(String unitId);

    void setPlacementId(String placementId);

    void setAdType(int adType);
}
