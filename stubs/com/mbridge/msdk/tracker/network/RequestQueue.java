package com.mbridge.msdk.tracker.network;

import com.mbridge.msdk.tracker.network.toolbox.HttpStackAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for the bundled ad SDK's request queue (missing from the first commit): performs each added request
// on its worker threads through the stack, parses the answer with the request and hands the
// result or the error to the delivery.
public class RequestQueue {
    private final HttpStackAdapter stack;
    private final ResponseDelivery delivery;
    private final int threadCount;
    private ExecutorService workers;

    public RequestQueue(HttpStackAdapter stack, ResponseDelivery delivery, int threadCount) {
        this.stack = stack;
        this.delivery = delivery;
        this.threadCount = Math.max(threadCount, 1);
    }

    public synchronized void start() {
        if (workers == null) {
            workers = Executors.newFixedThreadPool(threadCount);
        }
    }

    public synchronized void stop() {
        if (workers != null) {
            workers.shutdown();
            workers = null;
        }
    }

    public <T> Request<T> add(Request<T> request) {
        return add(request, delivery);
    }

    /** Adds a request whose answer goes to the given delivery instead of the queue's own. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Request<T> add(final Request<T> request, final ResponseDelivery delivery) {
        start();
        workers.execute(new Runnable() {
            @Override
            public void run() {
                NetworkResponse networkResponse = null;
                try {
                    networkResponse = stack.perform(request);
                    Response<T> response = request.parseNetworkResponse(networkResponse);
                    if (response == null || response.error != null) {
                        NetworkError error = response == null ? new NetworkError(4, "unparsed response", networkResponse) : response.error;
                        delivery.onErrorResponse((Request) request, new ParsedResponse(null, error), networkResponse);
                    } else {
                        delivery.onSuccessResponse((Request) request, new ParsedResponse(response.result, null), networkResponse);
                    }
                } catch (NetworkError error) {
                    delivery.onErrorResponse((Request) request, new ParsedResponse(null, error), error.getResponse());
                } catch (RuntimeException e) {
                    delivery.onErrorResponse((Request) request, new ParsedResponse(null, new NetworkError(4, String.valueOf(e.getMessage()), networkResponse)), networkResponse);
                }
            }
        });
        return request;
    }
}
