package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's network error (missing from the first commit). Codes as the callers map
// them: 0 no connection, 1 timeout, 2 server error (HTTP status >= 400), 4 parse error.
public class NetworkError extends Exception {
    private final int code;
    private final NetworkResponse response;

    public NetworkError(int code, String message, NetworkResponse response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public int getCode() { return code; }
    public int getStatusCode() { return response == null ? 0 : response.statusCode; }
    public int getNetworkTimeMs() { return response == null ? 0 : (int) response.networkTimeMs; }
    public NetworkResponse getResponse() { return response; }
}
