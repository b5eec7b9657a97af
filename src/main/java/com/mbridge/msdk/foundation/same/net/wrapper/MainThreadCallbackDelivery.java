/*
 * Adapts results from the tracker network layer to a foundation ResponseCallback and delivers them
 * on the Android main thread. onSuccessResponse and onErrorResponse each log the result on the
 * calling thread, then post a Runnable to a Handler bound to the main looper. That Runnable
 * converts the result with toNetworkResponse or toNetworkError and calls the listener. The
 * listener and handler are fixed at construction, so one instance serves one callback. Any
 * exception thrown while converting or inside the listener is caught and logged in the Runnable,
 * so it never reaches the main looper.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.os.Handler;
import android.os.Looper;

import cipher.StringCipher;
import strings.StringDecoder;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.tracker.network.NetworkError;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.ParsedResponse;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.ResponseDelivery;

public class MainThreadCallbackDelivery<T> implements ResponseDelivery<T> {
    private final com.mbridge.msdk.foundation.same.net.ResponseCallback<T> listener;
    /**
     * Bound to the main looper in the constructor, so every posted callback runs on the UI thread
     * whichever thread delivered the response.
     */
    private final Handler mainHandler;

    public MainThreadCallbackDelivery(com.mbridge.msdk.foundation.same.net.ResponseCallback<T> responseCallback) {
        this.listener = responseCallback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override // com.mbridge.msdk.tracker.network.ResponseDelivery
    public void onErrorResponse(Request<T> request, final ParsedResponse<T> parsedResponse, final NetworkResponse networkResponse) {
        // Conversion is deferred into the Runnable, so it happens on the main thread just before
        // the listener is called.
        final Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // A null listener makes delivery a no-op, though the Runnable is still posted.
                    if (MainThreadCallbackDelivery.this.listener != null) {
                        MainThreadCallbackDelivery.this.listener.onError(MainThreadCallbackDelivery.this.toNetworkError(parsedResponse.error, networkResponse));
                    }
                } catch (Exception e) {
                    LogUtil2.error(StringDecoder.decode(36, new byte[]{}), StringDecoder.decode(109, new byte[]{}), e);
                }
            }
        };
        // The error summary is built from the error code and message on the delivering thread,
        // before anything is posted.
        String string = StringDecoder.decode(153, new byte[]{}) + parsedResponse.error.getCode() + StringCipher.decode(218, new byte[]{}) + parsedResponse.error.getMessage();
        LogUtil2.debug(StringCipher.decode(195, new byte[]{}), string);
        // Handler.post keeps queue order, so callbacks from one instance reach the listener in the
        // order the responses were delivered.
        this.mainHandler.post(runnable);
    }

    /**
     * Wraps the parsed result with a ResponseContext built from the raw response's status code,
     * headers and body. A null parsed response yields a null NetResponse, which is what onSuccess
     * then receives.
     */
    private com.mbridge.msdk.foundation.same.net.NetResponse<T> toNetworkResponse(ParsedResponse<T> parsedResponse, NetworkResponse networkResponse) {
        if (parsedResponse == null) {
            return null;
        }
        return com.mbridge.msdk.foundation.same.net.NetResponse.success(parsedResponse.result, new com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext(networkResponse.statusCode, networkResponse.headers, networkResponse.data));
    }

    @Override // com.mbridge.msdk.tracker.network.ResponseDelivery
    public void onSuccessResponse(Request<T> request, final ParsedResponse<T> parsedResponse, final NetworkResponse networkResponse) {
        final Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    if (MainThreadCallbackDelivery.this.listener != null) {
                        MainThreadCallbackDelivery.this.listener.onSuccess(MainThreadCallbackDelivery.this.toNetworkResponse(parsedResponse, networkResponse));
                    }
                } catch (Exception e) {
                    LogUtil2.error(StringDecoder.decode(30, new byte[]{}), StringCipher.decode(86, new byte[]{}), e);
                }
            }
        };
        String string = StringDecoder.decode(254, new byte[]{}) + parsedResponse.result;
        LogUtil2.debug(StringDecoder.decode(112, new byte[]{}), string);
        this.mainHandler.post(runnable);
    }

    /**
     * Translates the tracker error code into a NetException code and keeps the message. When there
     * is no raw response, the context carries status 0 and null headers and data.
     */
    private com.mbridge.msdk.foundation.same.net.exception.NetException toNetworkError(NetworkError networkError, NetworkResponse networkResponse) {
        if (networkError == null) {
            return null;
        }
        com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext responseContext = networkResponse != null ? new com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext(networkResponse.statusCode, networkResponse.headers, networkResponse.data) : new com.mbridge.msdk.foundation.same.net.toolbox.ResponseContext(0, null, null);
        // Mapping by tracker code: 0→2, 1→6, 2→8, 4→880041, 5→8, 6→15, 7→7, 8→10, 9→4. Codes 2 and
        // 5 share a result, so for example code 5 produces NetException code 8.
        if (networkError.getCode() == 0) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(2, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 1) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(6, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 2) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(8, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 4) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(880041, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 5) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(8, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 6) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(15, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 7) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(7, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 8) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(10, responseContext, networkError.getMessage());
        }
        if (networkError.getCode() == 9) {
            return new com.mbridge.msdk.foundation.same.net.exception.NetException(4, responseContext, networkError.getMessage());
        }
        // Code 3, negative codes and anything above 9 fall through to code 2, the same result as
        // code 0.
        return new com.mbridge.msdk.foundation.same.net.exception.NetException(2, responseContext, networkError.getMessage());
    }
}
