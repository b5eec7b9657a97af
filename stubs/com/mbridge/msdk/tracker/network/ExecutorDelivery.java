package com.mbridge.msdk.tracker.network;

import java.util.concurrent.Executor;

// Stand-in for the bundled ad SDK's executor delivery (missing from the first commit): runs the request's own
// success or error listener on the given executor.
public class ExecutorDelivery implements ResponseDelivery<Object> {
    private final Executor executor;

    public ExecutorDelivery(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void onSuccessResponse(final Request<Object> request, final ParsedResponse<Object> response, NetworkResponse networkResponse) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.deliverResponse(response.result);
            }
        });
    }

    @Override
    public void onErrorResponse(final Request<Object> request, final ParsedResponse<Object> response, NetworkResponse networkResponse) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.getErrorListener() != null) {
                    request.getErrorListener().onError(response.error);
                }
            }
        });
    }
}
