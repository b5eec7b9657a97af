package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's parsed answer handed to a delivery (missing from the first commit).
public class ParsedResponse<T> {
    public final T result;
    public final NetworkError error;

    public ParsedResponse(T result, NetworkError error) {
        this.result = result;
        this.error = error;
    }
}
