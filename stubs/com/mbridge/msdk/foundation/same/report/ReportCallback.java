package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.tracker.Encryptor;
import com.mbridge.msdk.tracker.network.NetworkError;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;

// Stand-in for the bundled ad SDK's report response parser (missing from the first commit): an HTTP 2xx answer
// is a success carrying the body text; anything else is a server error.
public class ReportCallback implements Encryptor {
    @Override
    @SuppressWarnings("unchecked")
    public <T> Response<T> parseResponse(NetworkResponse response) {
        if (response != null && response.statusCode >= 200 && response.statusCode < 300) {
            return (Response<T>) Response.success(new String(response.data));
        }
        return Response.error(new NetworkError(2, "HTTP " + (response == null ? 0 : response.statusCode), response));
    }
}
