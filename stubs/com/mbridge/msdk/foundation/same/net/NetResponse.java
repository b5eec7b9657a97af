package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's network response (missing from the first commit): the parsed result and
// the raw answer it came from.
public class NetResponse<T> {
    public final T result;
    public final ResponseContext networkResponse;

    private NetResponse(T result, ResponseContext networkResponse) {
        this.result = result;
        this.networkResponse = networkResponse;
    }

    public static <T> NetResponse<T> success(T result, ResponseContext networkResponse) {
        return new NetResponse<T>(result, networkResponse);
    }

    public static NetResponse<JSONObject> create(JSONObject result, ResponseContext networkResponse) {
        return new NetResponse<JSONObject>(result, networkResponse);
    }
}
