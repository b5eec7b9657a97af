package com.mbridge.msdk.tracker.network;

import java.util.Collections;
import java.util.Map;

// Stand-in for the bundled ad SDK's network request (missing from the first commit): method (0 GET, 1 POST),
// URL, timeout, form parameters and the listeners; a RequestQueue performs it.
public abstract class Request<T> {
    public enum Priority { LOW, NORMAL, HIGH, IMMEDIATE }

    public interface ErrorListener {
        void onError(NetworkError error);
    }

    public interface SuccessListener<T> extends Response.SuccessListener<T> {
    }

    private final int method;
    private final String url;
    private final int timeoutMs;
    private Map<String, String> params;
    private boolean cacheable;
    private boolean shouldRetry;
    private boolean shouldTrack;
    private Priority priority = Priority.NORMAL;

    public Request(int method, String url) {
        this(method, url, 0);
    }

    public Request(int method, String url, int timeoutMs) {
        this.method = method;
        this.url = url;
        this.timeoutMs = timeoutMs;
    }

    public int getMethod() { return method; }
    public String getUrl() { return url; }

    public int getTimeoutMs() {
        if (timeoutMs > 0) return timeoutMs;
        RetryPolicy policy = getRetryPolicy();
        return policy == null ? 30000 : policy.getCurrentTimeout();
    }

    public Map<String, String> getHeaders() { return Collections.emptyMap(); }

    protected Map<String, String> getParams() { return params; }

    public Map<String, String> getRequestParams() {
        Map<String, String> p = getParams();
        return p == null ? params : p;
    }

    public void setParams(Map<String, String> params) { this.params = params; }
    public boolean isCacheable() { return cacheable; }
    public void setCacheable(boolean cacheable) { this.cacheable = cacheable; }
    public boolean shouldRetry() { return shouldRetry; }
    public void setShouldRetry(boolean shouldRetry) { this.shouldRetry = shouldRetry; }
    public void setShouldTrack(boolean shouldTrack) { this.shouldTrack = shouldTrack; }
    public Priority getPriority() { return priority; }
    public void setPriority(Priority priority) { this.priority = priority; }

    public ErrorListener getErrorListener() { return null; }

    public RetryPolicy getRetryPolicy() { return null; }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T result);
}
