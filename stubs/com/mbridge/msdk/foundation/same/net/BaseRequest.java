package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

// Stand-in for the bundled ad SDK's response listener base (missing from the first commit): what a request
// hands its answer or its error to. The handlers subclass it; both calls do nothing here.
public abstract class BaseRequest<T> implements ResponseCallback<T> {
    @Override
    public void onError(NetException exception) {
    }

    @Override
    public void onSuccess(NetResponse<T> response) {
    }
}
