/*
 * Runnable that performs one DNHttpsUtils.request on a pool thread and passes the Response to the
 * callback it stores.
 */
package com.brilavan.tj.dnstatistics.utils;

import java.util.Map;

/**
 * 异步请求线程，执行同步请求并回调结果
 **/
final class HttpTask implements Runnable {
    final String url;
    final String method;
    final Map headers;
    final String body;
    final boolean encode;
    final DNHttpsUtils.CallBack callback;

    HttpTask(String method, String url, Map headers, String body, boolean encode, DNHttpsUtils.CallBack callBack) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.encode = encode;
        this.callback = callBack;
    }

    @Override
    public final void run() {
        DNHttpsUtils.Response res = DNHttpsUtils.request(method, url, headers, body, encode);
        // A code of 0 means request caught an exception before a status was stored, so onError
        // receives errorMessage. Any real status, including 4xx or 5xx, goes to onSuccess.
        if (res.responseCode == 0) {
            callback.onError(res);
        } else {
            callback.onSuccess(res);
        }
    }

}
