package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

// Stand-in for the bundled ad SDK's network response callback (missing from the first commit).
public interface ResponseCallback<T> {
    void onError(NetException exception);

    void onSuccess(NetResponse<T> response);
}
