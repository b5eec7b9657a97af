package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.ResponseCallback;
import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import com.mbridge.msdk.tracker.network.NetworkError;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.RequestQueue;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.toolbox.HttpStackAdapter;

import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's HTTP request wrapper (missing from the first commit): get(method, url,
// params, handler, tag, timeout) lets the subclass add its parameters (addExtraParams), sends
// them over HTTP (method 0 GET, 1 POST) and hands the answer to the handler on the main thread,
// as a JSONObject for a handler declared for JSONObject answers and as text otherwise. An ad request
// (choiceV3OrV5BySetting) goes to the ad URL HostConfig.getReportUrl gives for a request without
// bid token (the setting's v3/v5 switch is hidden data).
public class BaseRequest {
    private static RequestQueue queue;
    protected Context mContext;

    public BaseRequest(Context context) {
        this.mContext = context;
    }

    public void addExtraParams(String url, RequestParams params) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void get(int method, String url, RequestParams params, final ResponseCallback<T> handler, String tag, long timeoutMs) {
        if (params == null) {
            params = new RequestParams();
        }
        addExtraParams(url, params);
        if (handler instanceof com.mbridge.msdk.foundation.same.net.BaseRequest) {
            ((com.mbridge.msdk.foundation.same.net.BaseRequest<T>) handler).onPreExecute();
        }
        final boolean json = wantsJson(handler);
        Request<T> request = new Request<T>(method, url, (int) timeoutMs) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                String body = new String(response.data, StandardCharsets.UTF_8);
                try {
                    return (Response<T>) Response.success(json ? new JSONObject(body) : body);
                } catch (Exception e) {
                    return Response.error(new NetworkError(4, e.getMessage(), response));
                }
            }

            @Override
            protected void deliverResponse(T result) {
            }
        };
        request.setParams(params.getParams());
        queue().add(request, new MainThreadCallbackDelivery<T>(handler));
    }

    public <T> void choiceV3OrV5BySetting(int method, RequestParams params, ResponseCallback<T> handler, String tag, long timeoutMs) {
        get(method, HostConfig.getInstance().getReportUrl("", 0), params, handler, tag, timeoutMs);
    }

    private static boolean wantsJson(Object handler) {
        for (Class<?> c = handler == null ? null : handler.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0] == JSONObject.class;
            }
        }
        return false;
    }

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new HttpStackAdapter(), null, 2);
            queue.start();
        }
        return queue;
    }
}
