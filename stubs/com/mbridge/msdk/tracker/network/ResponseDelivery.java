package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's response delivery (missing from the first commit): hands a parsed answer
// or an error back to its request's listeners.
public interface ResponseDelivery<T> {
    void onSuccessResponse(Request<T> request, ParsedResponse<T> response, NetworkResponse networkResponse);

    void onErrorResponse(Request<T> request, ParsedResponse<T> response, NetworkResponse networkResponse);
}
