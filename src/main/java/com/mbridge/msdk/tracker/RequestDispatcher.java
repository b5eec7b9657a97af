/*
 * Turns a batch of tracking parameters into a network request and feeds it to a request queue,
 * reporting the outcome for that batch through a single Callback. The queue is built and started
 * on the first send, from the flush policy's stack config, and delivers responses on a fixed pool
 * of threadCount threads. Each request carries its own success and error listeners bound to its
 * batch, so results are reported per batch. Call setCallback before send, because the listeners
 * copy the callback that is current when the request is built.
 */
package com.mbridge.msdk.tracker;

import android.util.Log;

import com.mbridge.msdk.tracker.network.ExecutorDelivery;
import com.mbridge.msdk.tracker.network.NetworkError;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.RequestQueue;
import com.mbridge.msdk.tracker.network.toolbox.HttpStackAdapter;
import com.mbridge.msdk.tracker.network.toolbox.RequestQueueFactory;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class RequestDispatcher {
    private final int threadCount;
    private final FlushPolicy flushPolicy;
    private final Encryptor encryptor;
    private final int mode;
    private RequestQueue requestQueue;
    private Callback callback;
    private final Executor executor;

    public RequestDispatcher(int maxThread, FlushPolicy settings, Encryptor policy, int mode) {
        this.threadCount = maxThread;
        this.flushPolicy = settings;
        this.encryptor = policy;
        this.mode = mode;
        // Core and maximum size are both maxThread, so the pool stays at that size. The unbounded
        // LinkedBlockingQueue holds any extra work, and DiscardPolicy silently drops any task the
        // pool rejects.
        executor = new ThreadPoolExecutor(maxThread, maxThread, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, ConfigKeys.StringDecoder.decode(98, new byte[]{}));
            }
        }, new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Only requests built after this call see the new callback, since each listener keeps its own
     * copy.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void send(BatchResult msg, Map<String, String> data, boolean highPriority) {
        // Parameters that TrackerUtils.isNull rejects are never queued. The failure is reported
        // with code 0, and any exception from the callback is logged only in debug builds.
        if (TrackerUtils.isNull(data)) {
            if (callback != null) {
                try {
                    callback.onFailure(msg, 0, ConfigKeys.StringDecoder.decode(47, new byte[]{}));
                } catch (Exception ex) {
                    if (DebugConfig.DEBUG) {
                        Log.e(StringDecoderA.StringDecoder.decode(146, new byte[]{}),
                                StringDecoderA.StringDecoder.decode(197, new byte[]{}), ex);
                    }
                }
            }

            return;
        }

        // Queue creation, request building and enqueueing share one try, so a failure in any of
        // them reaches the callback as code 0 with the exception's message.
        try {
            ensureRequestQueue();
            TrackerRequest<Object> request = buildRequest(msg, data, highPriority);
            requestQueue.add(request);
        } catch (Exception ex) {
            if (DebugConfig.DEBUG) {
                Log.e(ConfigKeys.StringDecoder.decode(43, new byte[]{}),
                        StringDecoderA.StringDecoder.decode(25, new byte[]{}), ex);
            }

            if (TrackerUtils.isNotNull(callback)) {
                callback.onFailure(msg, 0, ex.getMessage());
            }

        }

    }

    private TrackerRequest<Object> buildRequest(BatchResult msg, Map<String, String> data, boolean highPriority) {
        TrackerRequest request;
        // Mode 1 hands the policy's extra value to the request as well
        if (mode == 1) {
            request = new TrackerRequest<Object>(flushPolicy.getUrl(), 1, flushPolicy.getRequestExtra());
        } else {
            request = new TrackerRequest<Object>(flushPolicy.getUrl(), 1);
        }

        // Requests are never cached but may be retried and tracked, and the encryptor parses the
        // response body.
        request.setParams(data);
        request.setCacheable(false);
        request.setShouldRetry(true);
        request.setShouldTrack(true);
        request.setResponseParser(encryptor);
        // highPriority only chooses HIGH instead of NORMAL priority for the request.
        request.setPriority(highPriority ? Request.Priority.HIGH : Request.Priority.NORMAL);
        request.setSuccessListener(new SuccessCallback(callback, msg));
        request.setErrorListener(new ErrorCallback(callback, msg));
        return request;
    }

    // Lazily creates and starts the request queue on first use.
    private void ensureRequestQueue() {
        if (!TrackerUtils.isNotNull(requestQueue)) {
            HttpStackAdapter stack = new HttpStackAdapter(this.flushPolicy.getStackConfig());
            ExecutorDelivery delivery = new ExecutorDelivery(executor);
            // threadCount is passed to the factory as well as sizing the delivery pool, and the
            // last argument is null.
            requestQueue = RequestQueueFactory.newRequestQueue(stack, delivery, threadCount, null);
            requestQueue.start();
        }
    }

    /**
     * Reports a failed request for its batch. The listener always receives 0 as the code, with the
     * status code, network time and message folded into one formatted string.
     */
    private static final class ErrorCallback implements TrackerRequest.ErrorListener {
        private final Callback listener;
        private final BatchResult request;

        public ErrorCallback(Callback callback, BatchResult req) {
            this.listener = callback;
            this.request = req;
        }

        @Override
        public void onError(NetworkError error) {
            if (TrackerUtils.isNotNull(this.listener)) {
                try {
                    int statusCode = 0;
                    String message = "";
                    int networkTimeMs = 0;

                    // A null error leaves the defaults in place, so the string is formatted with
                    // 0, 0 and an empty message.
                    if (error != null) {
                        statusCode = error.getStatusCode();
                        networkTimeMs = error.getNetworkTimeMs();
                        message = error.getMessage();
                    }

                    this.listener.onFailure(this.request, 0, String.format(StringDecoderA.StringDecoder.decode(1, new byte[]{}), statusCode, networkTimeMs, message));
                } catch (Exception ex) {
                    if (DebugConfig.DEBUG) {
                        Log.e(ConfigKeys.StringDecoder.decode(108, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(66, new byte[]{}), ex);
                    }
                }

            }
        }
    }

    /**
     * Reports success for the bound batch; the response object itself is ignored.
     */
    private static final class SuccessCallback implements TrackerRequest.SuccessListener {
        private final Callback listener;
        private final BatchResult request;

        public SuccessCallback(Callback callback, BatchResult req) {
            this.listener = callback;
            this.request = req;
        }

        @Override
        public void onResponse(Object response) {
            if (TrackerUtils.isNotNull(this.listener)) {
                try {
                    this.listener.onSuccess(this.request);
                } catch (Exception ex) {
                    if (DebugConfig.DEBUG) {
                        Log.e(ConfigKeys.StringDecoder.decode(238, new byte[]{}),
                                ConfigKeys.StringDecoder.decode(57, new byte[]{}), ex);
                    }
                }

            }
        }
    }
}
