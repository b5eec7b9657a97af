/*
 * Wraps one lazily created OkHttpClient with 15-second connect, read and write timeouts and no
 * proxy, shared through getInstance. get returns the body as text only for a 2xx status and an
 * empty string otherwise. post hands the raw OkHttp Response back to the caller, or null when the
 * call throws.
 */
package com.brilavan.tj.dnstatistics.utils;

import com.brilavan.core.common.utils.LogUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求框架
 *
 **/
public class DNOKHttpUtils {
    public static final String HTTP_STATUS_OK = null;
    private static DNOKHttpUtils instance;
    private OkHttpClient client = null;

    private DNOKHttpUtils() {

        // If building the client throws, the exception is only printed and client stays null. get
        // and post then end in their catch blocks and return an empty string and null.
        try {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例模式的实现
     */
    public static DNOKHttpUtils getInstance() {
        // The instance is created on the first call, and every later call returns the same one.
        if (instance == null) {
            instance = new DNOKHttpUtils();
        }
        return instance;
    }

    public String get(String url) {
        String outString = "";
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            int responseCode = response.code();
            // Only a status from 200 to 299 reads the body. For example, 304 or 404 leave
            // outString empty, but the code and message are still logged below.
            if (responseCode < 300 && responseCode >= 200) {
                outString = response.body().string();
                LogUtil.d(e.a_2.c(150, f.a_2.a(new byte[]{})), e.a_2.c(187, f.a_2.a(new byte[]{})) + outString);
            }

            LogUtil.d(e.a_2.c(103, new byte[]{}), e.a_2.c(205, f.a_2.a(new byte[]{})) + responseCode + e.a_2.c(101, new byte[]{}) + response.message());
        } catch (Throwable ex) {
            // Throwable is caught, so even errors come back as the empty string instead of
            // propagating to the caller.
            ex.printStackTrace();
            LogUtil.e(e.a_2.c(144, new byte[]{}), e.a_2.c(70, f.a_2.a(new byte[]{})) + ex);
        }
        return outString;
    }

    public Response post(String url, byte[] data) {
        Response response = null;
        try {
            RequestBody body = RequestBody.create(MediaType.parse(e.a_2.c(141, new byte[]{})), data);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", body);
            Request request = builder.build();
            // The Response is returned unread and unclosed, so the caller owns it and must read or
            // close its body.
            response = client.newCall(request).execute();
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.e(e.a_2.c(61, new byte[]{}), e.a_2.c(112, new byte[]{}) + ex);
        }
        return response;
    }
}
