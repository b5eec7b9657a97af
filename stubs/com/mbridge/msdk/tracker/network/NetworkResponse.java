package com.mbridge.msdk.tracker.network;

import java.util.List;

// Stand-in for the bundled ad SDK's raw HTTP answer (missing from the first commit): status, body, headers.
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final List<TrackingEvent> headers;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, List<TrackingEvent> headers, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.networkTimeMs = networkTimeMs;
    }
}
