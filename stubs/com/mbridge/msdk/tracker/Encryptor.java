package com.mbridge.msdk.tracker;

import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;

// Stand-in for the bundled ad SDK's tracker response parser (missing from the first commit): turns the raw
// answer of a send into a result or an error.
public interface Encryptor {
    <T> Response<T> parseResponse(NetworkResponse response);
}
