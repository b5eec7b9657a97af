package com.brilavan.core.common.net;

import com.brilavan.core.common.utils.LogUtil;

/** A blocking request on the shared client; do not call it on the main thread. */
public class HttpClient {

    public interface HttpCallback {
        void onRequestFinish(HttpResponse response);
    }

    /** The response; code -1 when the request could not be made (bad URL, no connection). */
    public HttpResponse get(String url) {
        try {
            return HttpClientManager.getInstance().getDataByUrlsync(url);
        } catch (RuntimeException e) {
            LogUtil.e("HttpClient", "get " + url + ": " + e);
            HttpResponse response = new HttpResponse();
            response.message = String.valueOf(e.getMessage());
            return response;
        }
    }
}
