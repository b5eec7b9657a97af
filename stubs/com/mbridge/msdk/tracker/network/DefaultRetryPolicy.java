package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's default retry policy (missing from the first commit).
public class DefaultRetryPolicy implements RetryPolicy {
    private final int timeoutMs;
    private final int maxRetries;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    @Override
    public int getCurrentTimeout() { return timeoutMs; }

    @Override
    public int getCurrentRetryCount() { return maxRetries; }
}
