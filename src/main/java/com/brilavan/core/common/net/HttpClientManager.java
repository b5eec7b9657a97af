/*
 * Wraps one shared OkHttpClient behind a singleton that is created on first use, and offers GET
 * and POST helpers in blocking and asynchronous forms. The synchronous methods build a request,
 * execute it and return a new HttpResponse whose code, message and body or data come from the
 * reply; if the call throws, the partly filled object is still returned. The asynchronous methods
 * tag the request with callbackTag and pass a fresh HttpResponse to one of the callback classes,
 * which fills and delivers it later. cancleRequestByTag uses that tag to cancel calls. Text
 * replies go into body and byte replies into data.
 */
package com.brilavan.core.common.net;

import StringDecoderA.StringDecoder;

import LogFormat.LogText;

import TextChecks.MessageBuilder;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;

import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    /**
     * Supplies the connect, read and write timeouts, in seconds, and is read only by the
     * constructor.
     */
    private HttpOptions options;

    /**
     * Status that the callback classes store when a call fails before any HTTP reply arrives, so
     * it lies outside the range of real statuses.
     */
    public static int REQUEST_ERROR = -1;

    private static HttpClientManager instance = null;
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * The first check skips the lock once the manager exists. The second check, made under the
     * lock, stops a thread that waited there from building another manager after a different
     * thread has just built one.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    private HttpClientManager() {
        try {
            options = new HttpOptions();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(options.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(options.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(options.writeTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes every request connect directly to the host even when a system proxy
            // is set.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        }catch (Exception e){

        }
    }

    /**
     * Every request goes through this one client. Its dispatcher also holds the running and queued
     * calls that cancleRequestByTag searches.
     */
    private OkHttpClient client;

    // Appends the given parameters to the url as query parameters.
    private static String buildUrl(String url, Map params) {
        // A null map returns the url unchanged, and an empty map does the same because the loop
        // never runs.
        if (params == null) {
            return url;
        }
        // needMark stays true only until the first parameter is written. While the matchesEncoded
        // test on url is false, the first entry gets the first-entry separator and later ones get
        // the joining separator; when the test is true, every entry gets the joining separator.
        // Example: two entries with the test false produce url+first separator+k1+sep+v1+joining
        // separator+k2+sep+v2.
        boolean needMark = true;
        StringBuilder sb = new StringBuilder(url);
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (needMark && !MessageBuilder.matchesEncoded(new byte[]{}, 213, url)) {
                sb.append(ConfigKeys.StringDecoder.decode(3, KeyPool.ByteStringDecoder.decode(new byte[]{})));
                sb.append(entry.getKey()).append(ConfigKeys.StringDecoder.decode(110, new byte[]{}));
                sb.append(entry.getValue());
                needMark = false;
                continue;
            }
            sb.append(ConfigKeys.StringDecoder.decode(195, new byte[]{}));
            sb.append(entry.getKey()).append(ConfigKeys.StringDecoder.decode(217, KeyPool.ByteStringDecoder.decode(new byte[]{})));
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * An exception while building or enqueuing, such as a malformed url, is printed and the
     * callback is never invoked. Network failures reach GetCallback.onFailure instead.
     */
    public void getDataAsync(String url, Map<String, String> params, HttpClient.HttpCallback callback, String callbackTag) {
        try {
            Request.Builder builder = new Request.Builder();
            url = buildUrl(url, params);
            builder.url(url);
            // cancleRequestByTag compares this tag with equals, so a call built with a null tag is
            // never matched.
            builder = builder.tag(callbackTag);
            builder = builder.get();
            Request request = builder.build();
            HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new GetCallback(callback, httpResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getDatasync with no parameters, so the url is requested exactly as given.
     */
    public HttpResponse getDataByUrlsync(String url) {
        return getDatasync(url, null);
    }

    /**
     * Blocks the calling thread until the reply body has been read in full as text.
     */
    public HttpResponse getDatasync(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        url = buildUrl(url, params);
        builder.url(url);
        builder = builder.get();
        Request request = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            httpResponse.code = response.code();
            httpResponse.message = response.message();
            httpResponse.body = response.body().string();

        } catch (Exception e) {
            // After a failure, code and body keep the values a new HttpResponse starts with, so
            // callers have to check code before they use body.
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * Sends data as a string body and returns at once. postJsonDataAsync differs only in the
     * media-type string it passes, and both end in enqueuePost.
     */
    public void postDataAsync(String url, String data, HttpClient.HttpCallback callback, String callbackTag) {
        enqueuePost(url, RequestBody.create(MediaType.parse(ConfigKeys.StringDecoder.decode(190, new byte[]{})), data), callback, callbackTag);
    }
    /**
     * Builds a string body and hands it to the RequestBody overload, which does the sending and
     * logging.
     */
    public HttpResponse postDataSync(String url, String data) {
            return postDataSync(url, RequestBody.create(MediaType.parse(StringDecoder.decode(222, new byte[]{})), data));
    }


    public void postJsonDataAsync(String url, String data, HttpClient.HttpCallback callback, String callbackTag) {
        enqueuePost(url, RequestBody.create(MediaType.parse(StringDecoder.decode(144, new byte[]{})), data), callback, callbackTag);
    }

    public HttpResponse postJsonDataSync(String url, String data) {
        return postDataSync(url, RequestBody.create(MediaType.parse(StringDecoder.decode(44, new byte[]{})), data));
    }

    /**
     * Keys or values that are null or empty are dropped rather than sent as empty form fields, and
     * a null map becomes an empty form. Example: {a=1, b=""} posts only a=1.
     */
    public HttpResponse postDataSync(String url, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<String, String>();
        }

        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry<String, String>> sets = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = sets.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String k = entry.getKey();
            String v = entry.getValue();
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v))
                continue;
            builder.add(k, v);
        }

        return postDataSync(url, builder.build());
    }

    /**
     * Every synchronous text POST ends here. Any exception, including a failed connection, is
     * logged at debug level, and the returned HttpResponse keeps its initial code with no body.
     */
    public HttpResponse postDataSync(String url, RequestBody body) {

        StringBuilder logBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(84, new byte[]{}, logBuilder, url);
        LogUtil.i("HttpClientManager", logBuilder.append(ConfigKeys.StringDecoder.decode(39, KeyPool.ByteStringDecoder.decode(new byte[]{}))).append(body.toString()).toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        Request request = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        Response response=null;
        try {
            response = client.newCall(request).execute();
            httpResponse.code = response.code();
            httpResponse.message = response.message();
            httpResponse.body = response.body().string();
        } catch (Exception e) {
            LogUtil.d("HttpClientManager", e.getMessage());
        }
        return httpResponse;
    }

    // 以下是处理返回的byte[]的请求

    public HttpResponse postByteDataSync(String url, RequestBody body) {

        // Follows the same steps as the RequestBody overload of postDataSync, but the reply is
        // read with bytes() into data and body is left unset.
        StringBuilder logBuilder = new StringBuilder();
        LogText.appendDecoded(new byte[]{}, 104, logBuilder, url);
        LogUtil.i("HttpClientManager", logBuilder.append(ConfigKeys.StringDecoder.decode(69, new byte[]{})).append(body.toString()).toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        Request request = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            httpResponse.code = response.code();
            httpResponse.message = response.message();
            httpResponse.data = response.body().bytes();
        } catch (Exception e) {
            LogUtil.d("HttpClientManager", e.getMessage());
        }
        return httpResponse;
    }

    public HttpResponse postByteDataSync(String url, RequestBody body, Map<String, String> header) {

        StringBuilder logBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(21, new byte[]{}, logBuilder, url);
        LogUtil.i("HttpClientManager", logBuilder.append(ConfigKeys.StringDecoder.decode(163, new byte[]{})).append(body.toString()).toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);

        // addHeader appends a value, so a name that is already on the request gets a second value
        // instead of replacing the first. A null or empty map adds nothing.
        if ((header != null) && !header.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                builder.addHeader(next.getKey(), next.getValue());
            }
        }
        Request build = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        Response execute = null;
        try {
            execute = client.newCall(build).execute();
            httpResponse.code = execute.code();
            httpResponse.message = execute.message();
            // A reply without a body still has its code and message recorded, and data is left
            // unset.
            if (execute.body() != null) {
                httpResponse.data = execute.body().bytes();
            }
        } catch (Exception e) {
            LogUtil.d("HttpClientManager", new StringBuilder().append(ConfigKeys.StringDecoder.decode(55, KeyPool.ByteStringDecoder.decode(new byte[]{}))).append(e.getMessage()).toString());
        }
        return httpResponse;
    }

    /**
     * Sends raw bytes and reads the reply as text. postByteDataSync(String, byte[]) does the same
     * but reads the reply as bytes.
     */
    public HttpResponse postDataSync(String url, byte[] data) {
        return postDataSync(url, RequestBody.create(MediaType.parse(StringDecoder.decode(98, new byte[]{})), data));
    }

    public HttpResponse postByteDataSync(String url, byte[] data) {
        return postByteDataSync(url, RequestBody.create(MediaType.parse(ConfigKeys.StringDecoder.decode(191, new byte[]{})), data));
    }

    /**
     * Adds the caller's header map to the raw-byte POST through the header overload.
     */
    public HttpResponse postByteDataSync(String url, byte[] data, Map<String, String> header) {
        return postByteDataSync(url, RequestBody.create(MediaType.parse(StringDecoder.decode(169, new byte[]{})), data), header);
    }

    public HttpResponse getByteDataByUrlsync(String url) {
        return getByteDatasync(url, null);
    }

    /**
     * Works like getDatasync, except that the reply is stored as bytes in data instead of as text
     * in body.
     */
    public HttpResponse getByteDatasync(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        url = buildUrl(url, params);
        builder.url(url);
        builder = builder.get();
        Request request = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        Response response;
        try {
            response = client.newCall(request).execute();
            httpResponse.code = response.code();
            httpResponse.message = response.message();
            httpResponse.data = response.body().bytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * Both asynchronous POST helpers go through this method. It logs the url and body, tags the
     * request so it can be cancelled, and lets PostCallback fill and deliver a fresh HttpResponse.
     * An exception while building or enqueuing is caught with no action, and then the callback
     * never runs.
     */
    private void enqueuePost(String url, RequestBody body, HttpClient.HttpCallback callback, String callbackTag) {
        StringBuilder logBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(225, new byte[]{}, logBuilder, url);
        LogUtil.i("HttpClientManager", logBuilder.append(ConfigKeys.StringDecoder.decode(126, KeyPool.ByteStringDecoder.decode(new byte[]{}))).append(body.toString()).toString());
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", body);
            builder = builder.tag(callbackTag);
            Request request = builder.build();
            HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new PostCallback(callback, httpResponse));
        } catch (Exception e) {

        }
    }

    /**
     * The asynchronous byte version of GET: GetByteCallback delivers the reply in data instead of
     * body.
     */
    public void getByteDataAsync(String url, Map<String, String> params, HttpClient.HttpCallback callback, String callbackTag) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(url,params));
            builder = builder.tag(callbackTag);
            builder = builder.get();
            Request request = builder.build();
            HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new GetByteCallback(callback, httpResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both running and queued calls are searched, because a tagged call may be in either list. A
     * null or empty tag returns at once. Every call whose tag equals the string is cancelled, so
     * one tag can stop several requests, and OkHttp reports a cancelled call through onFailure.
     */
    public void cancleRequestByTag(String tag) {
        if (TextUtils.isEmpty(tag))
            return;
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                LogUtil.i("HttpClientManager", ConfigKeys.StringDecoder.decode(132, new byte[]{}) + tag);
            }
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                LogUtil.i("HttpClientManager", ConfigKeys.StringDecoder.decode(251, new byte[]{}) + tag);
            }
        }
    }

    /**
     * Header values are URL-encoded with a fixed charset name before they are set; for example, "a
     * b" becomes "a+b". header() replaces any earlier value for the same name. A null value or an
     * unsupported charset throws, the exception is printed, and the callback never runs.
     */
    public void getDataAsync(String url, Map<String, String> params, Map<String, String> header, HttpClient.HttpCallback callback, String callbackTag) {
        try {
            Request.Builder builder = new Request.Builder();
            url = buildUrl(url, params);
            builder.url(url);
            builder = builder.tag(callbackTag);
            builder = builder.get();
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    builder = builder.header(entry.getKey(), URLEncoder.encode(entry.getValue(), ConfigKeys.StringDecoder.decode(242, new byte[]{})));
                }
            }
            Request request = builder.build();
            HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new GetFormCallback(callback, httpResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
