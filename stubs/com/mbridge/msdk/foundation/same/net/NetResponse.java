package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's network response (missing from the first commit): the parsed result and
// the raw answer it came from. Callers read the result also as data or body, and the raw answer
// also as responseContext or context.
public class NetResponse<T> {
    public final T result;
    public final T data;
    public final T body;
    public final ResponseContext networkResponse;
    public final ResponseContext responseContext;
    public final ResponseContext context;

    private NetResponse(T result, ResponseContext networkResponse) {
        this.result = result;
        this.networkResponse = networkResponse;
        this.data = result;
        this.body = result;
        this.responseContext = networkResponse;
        this.context = networkResponse;
    }

    public static <T> NetResponse<T> success(T result, ResponseContext networkResponse) {
        return new NetResponse<T>(result, networkResponse);
    }

    public static NetResponse<JSONObject> create(JSONObject result, ResponseContext networkResponse) {
        return new NetResponse<JSONObject>(result, networkResponse);
    }
}
