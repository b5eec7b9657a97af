package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's retry policy (missing from the first commit): timeout and retry count.
public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();
}
