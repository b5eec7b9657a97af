/*
 * A network Request whose behaviour comes from setters: parsing is handed to an Encryptor, results
 * go to a success listener, and failures to an error listener. Responses are never cached, and
 * each request sends the same two fixed headers. The map given to setHeaders is returned as the
 * request parameters. Without an explicit retry policy, one is created lazily with the arguments
 * 30000 and 0.
 */
package com.mbridge.msdk.tracker;

import com.mbridge.msdk.tracker.network.DefaultRetryPolicy;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

public class TrackerRequest<T> extends Request<T> {

    private com.mbridge.msdk.tracker.network.Response.SuccessListener<T> successListener;
    private Request.ErrorListener errorListener;
    private Encryptor responseParser;
    private Map<String, String> headers;
    private DefaultRetryPolicy retryPolicy;

    public TrackerRequest(String url, int method) {
        super(method, url);
    }

    public Response.SuccessListener<T> getSuccessListener() {
        return successListener;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on every call, so changing the result does not affect later calls.
        HashMap<String, String> h = new HashMap<>();
        h.put(StringUtils.ByteStringDecoder.decode(89, new byte[]{}), StringDecoder.ByteStringDecoder.decode(145, new byte[]{}));
        h.put(StringUtils.ByteStringDecoder.decode(234, new byte[]{}), StringUtils.ByteStringDecoder.decode(254, new byte[]{}));
        return h;
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the map passed to setHeaders, or null if that was never called.
        return headers;
    }

    @Override
    public Request.ErrorListener getErrorListener() {
        return errorListener;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Created on the first call and then reused for the rest of the request's life.
        if (TrackerUtils.isNull(retryPolicy)) {
            retryPolicy = new DefaultRetryPolicy(30000, 0);
        }
        return retryPolicy;
    }

    public TrackerRequest(String url, int method, int timeoutMs) {
        super(method, url, timeoutMs);
    }

    public void setResponseParser(Encryptor parser) {
        this.responseParser = parser;
    }

    public void setErrorListener(Request.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setHeaders(Map<String, String> h) {
        this.headers = h;
    }

    public void setSuccessListener(com.mbridge.msdk.tracker.network.Response.SuccessListener<T> successListener) {
        this.successListener = successListener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // setResponseParser must be called before any response is parsed, because the parser is
        // used without a null check.
        return responseParser.parseResponse(response);
    }

    @Override
    protected void deliverResponse(T result) {
        // Reads the listener through the getter; when none is set, the result is dropped without
        // notice.
        successListener = getSuccessListener();
        if (TrackerUtils.isNotNull(successListener)) {
            successListener.onSuccess(result);
        }
    }

}
