/*
 * Sends HTTP requests over HttpURLConnection and returns the status, the body text and any error
 * message in a Response. The synchronous get, post and header methods pass a method string
 * straight to request. The asynchronous get and post wrap the same arguments in an HttpTask and
 * submit it to a shared fixed pool of eight threads. There the task calls request and passes the
 * result to a CallBack. A body is sent as given, or first gzip-compressed and Base64-encoded by
 * encodeData.
 */
package com.brilavan.tj.dnstatistics.utils;

import I.d_2;

import android.util.Base64;

import com.brilavan.core.common.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 *统计网络请求工具封装
 **/
public class DNHttpsUtils {

    /**
     * 异步请求实现类
     */
    public static interface CallBack {
        //返回码不为0时回调
        abstract void onSuccess(Response response);

        //返回码为0，即请求未得到响应时回调
        abstract void onError(Response response);
    }

    /**
     * 构建http请求线程池
     **/
    private static final ExecutorService executor = Executors.newFixedThreadPool(8);
    public static int POOL_SIZE = 8;

    static {
        e.a_2.c(168, new byte[]{});
    }

    /**
     * 关闭相关连接
     */
    private static void closeQuietly(BufferedOutputStream out, OutputStream out2, InputStream in, HttpURLConnection conn) {
        // Each resource is closed in its own try, so a failure on one is only logged and the rest
        // are still released. Null arguments, left by steps that were never reached, are skipped.
        if (out != null) {
            try {
                out.close();
            } catch (Exception ex) {
                LogUtil.e(d_2.a(218, new byte[]{}), ex.getMessage());
            }
        }

        if (out2 != null) {
            try {
                out2.close();
            } catch (Exception ex) {
                LogUtil.e(e.a_2.c(60, new byte[]{}), ex.getMessage());
            }
        }


        if (in != null) {
            try {
                in.close();
            } catch (Exception ex) {
                LogUtil.e(e.a_2.c(150, new byte[]{}), ex.getMessage());
            }
        }

        // The connection is disconnected after its streams, so the streams are closed before the
        // connection itself is released.
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception ex) {
                LogUtil.e(e.a_2.c(169, new byte[]{}), ex.getMessage());
            }
        }

    }

    /***
     * 同步请求实现方法
     ***/
    @SuppressWarnings("resource")
    static Response request(String method, String urlStr, Map<String, String> headers, String postBody, boolean bEncode) {
        // Runs one blocking request and does not throw. Any exception, such as a malformed URL or
        // a timeout, ends up in res.errorMessage with responseCode left at 0, and HttpTask relies
        // on that to tell failure from success. The locals start as null so the finally block
        // closes only what was opened.
        URL url;
        HttpURLConnection conn = null;
        BufferedOutputStream bos = null;
        OutputStream os = null;
        InputStream in = null;
        ByteArrayOutputStream bout = null;
        Response res = new Response();
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod(method);
            // Output is enabled only when the method equals this value, so a request body can be
            // written for it.
            if (e.a_2.c(187, new byte[]{}).equals(method)) {
                conn.setDoOutput(true);
            }
            if (headers != null) {
                Map map = (Map) headers;
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // With bEncode, the body is replaced by its gzip and Base64 text before its size is
            // taken. setFixedLengthStreamingMode must be called before getOutputStream, and the
            // connection then expects exactly nSize bytes.
            if (postBody != null) {
                String postBodyEnc = postBody;
                if (bEncode) {
                    postBodyEnc = encodeData(postBody);
                }
                int nSize = postBodyEnc.getBytes(e.a_2.c(41, new byte[]{})).length;
                //这里不对post数据自动处理，由调用者bEncode为false时，指定消息体的实际长度
                conn.setFixedLengthStreamingMode(nSize);
                os = conn.getOutputStream();
                bos = new BufferedOutputStream(os);
                bos.write(postBodyEnc.getBytes(e.a_2.c(241, new byte[]{})));
                bos.flush();
            }
            // getResponseCode sends the request and waits for the status. If getInputStream then
            // throws FileNotFoundException, as it can for an error status, the error stream is
            // read instead, so an error body still reaches responseContent.
            int code = conn.getResponseCode();
            try {
                in = conn.getInputStream();
            } catch (FileNotFoundException ex) {
                in = conn.getErrorStream();
            }
            // The body is copied in chunks of 8192 bytes until read returns -1, so the whole
            // response is gathered in memory whatever its length.
            byte[] buff = new byte[8192];
            bout = new ByteArrayOutputStream();
            int len = 0;
            while ((len = in.read(buff, 0, buff.length)) != -1) {
                bout.write(buff, 0, len);
            }
            bout.flush();
            byte[] bs = bout.toByteArray();
            in.close();
            // 输入流已关闭，无需再次关闭
            in = null;
            String resString = new String(bs, d_2.a(191, new byte[]{}));
            // The code and content are stored only after the whole body is read and decoded. A
            // failure while reading therefore leaves the code at 0, and the call counts as an
            // error.
            res.responseCode = code;
            res.responseContent = resString;

        } catch (Exception ex) {
            res.errorMessage = ex.getMessage();
        } finally {
            closeQuietly(bos, os, in, conn);
        }
        return res;
    }

    /**
     * 异步请求Get
     *
     * @param urlStr   请求地址
     * @param headers  请求头
     * @param postBody 请求消息体
     * @param bEncode  //可以传入false，自定义加密方式
     * @param callBack //结果回调函数
     */
    public static void get(String urlStr, Map<String, String> headers, String postBody, boolean bEncode, CallBack callBack) {
        String method = e.a_2.c(92, new byte[]{});
        // Returns at once; the request runs on the shared pool, and the callback is invoked on a
        // pool thread, not on the caller's thread.
        HttpTask task = new HttpTask(method, urlStr, headers, postBody, bEncode, callBack);
        executor.submit(task);
    }

    /**
     * 异步请求Post
     *
     * @param urlStr   请求地址
     * @param headers  请求头
     * @param postBody 请求消息体
     * @param bEncode  //可以传入false，自定义加密方式
     * @param callBack //结果回调函数
     */
    public static void post(String urlStr, Map<String, String> headers, String postBody, boolean bEncode, CallBack callBack) {
        String method = e.a_2.c(232, f.a_2.a(new byte[]{}));
        HttpTask task = new HttpTask(method, urlStr, headers, postBody, bEncode, callBack);
        executor.submit(task);
    }

    /**
     * 同步请求Get
     *
     * @param urlStr   请求地址
     * @param headers  请求头
     * @param postBody 请求消息体
     * @param bEncode  //可以传入false，自定义加密方式
     */
    public static Response get(String urlStr, Map<String, String> headers, String postBody, boolean bEncode) {
        String method = d_2.a(187, new byte[]{});
        // Blocks the calling thread until the response has been read or a 30000 ms connect or read
        // timeout ends the call.
        return request(method, urlStr, headers, postBody, bEncode);
    }

    /**
     * 同步请求Post
     *
     * @param urlStr   请求地址
     * @param headers  请求头
     * @param postBody 请求消息体
     * @param bEncode  //可以传入false，自定义加密方式
     */
    public static Response post(String urlStr, Map<String, String> headers, String postBody, boolean bEncode) {
        String method = e.a_2.c(220, new byte[]{});
        return request(method, urlStr, headers, postBody, bEncode);
    }

    /**
     * Filled by request. After a completed exchange, responseCode holds the HTTP status and
     * responseContent the decoded body. After an exception, errorMessage holds its message and
     * responseCode stays 0.
     */
    public static class Response {
        public int responseCode;
        public String responseContent;
        public String errorMessage;
    }

    /**
     * Sends this method with no headers and no body, and returns the same kind of Response as the
     * other synchronous calls.
     */
    public static Response header(String urlStr) {
        String method = e.a_2.c(18, new byte[]{});
        return request(method, urlStr, null, null, false);
    }

    /**
     * 对数据进行gzip压缩并Base64编码
     *
     * @param postBody 待压缩的字符数据
     * @return Base64编码后的字符串
     */
    public static String encodeData(String postBody) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(postBody.getBytes().length);
        GZIPOutputStream gzos = new GZIPOutputStream(bos);
        byte[] uncompressedBuffer = postBody.getBytes();
        gzos.write(uncompressedBuffer);
        // gzos must be closed before toByteArray, because close writes the gzip trailer. Reading
        // the bytes earlier would give an incomplete stream. getBytes here uses the platform
        // default charset.
        gzos.close();
        byte[] compressedBuffer = bos.toByteArray();
        bos.close();
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return new String(Base64.encode(compressedBuffer, Base64.NO_WRAP));
    }
}
