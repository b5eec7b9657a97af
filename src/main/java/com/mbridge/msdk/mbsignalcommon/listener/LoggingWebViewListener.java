package com.mbridge.msdk.mbsignalcommon.listener;

import strings.StringDecoder;
import codec.StringCodec;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewEventListener;

public class LoggingWebViewListener implements WebViewEventListener {

    /**
     * 阶段
     * @param i 阶段
     */
    @Override
    public void onLoadPhase(WebView view, int i) {
        LogUtil2.log(StringDecoder.decode(39, new byte[]{}), StringCodec.decode(105, new byte[]{}));
    }

    /**
     * 阶段完成
     * @param i 阶段
     */
    @Override
    public void onLoadStage(WebView view, int i) {
        LogUtil2.log(StringDecoder.decode(5, new byte[]{}), StringCodec.decode(62, new byte[]{}));
    }

    /**
     * View已准备好
     */
    @Override
    public void onViewReady(WebView view) {
        LogUtil2.log(StringCodec.decode(32, new byte[]{}), StringDecoder.decode(114, new byte[]{}));
    }

    /**
     * WebView加载进度更新
     * @param webView 当前的WebView
     * @param i 进度
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {
        LogUtil2.log(StringCodec.decode(166, new byte[]{}), StringCodec.decode(245, new byte[]{}));
    }

    /**
     * 页面开始加载
     * @param webView 当前的WebView
     * @param str 开始加载的URL
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        LogUtil2.log(StringCodec.decode(61, new byte[]{}), StringCodec.decode(143, new byte[]{}));
    }

    /**
     * 页面加载完成
     * @param webView 当前的WebView
     * @param str url
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        LogUtil2.log(StringDecoder.decode(83, new byte[]{}), StringCodec.decode(77, new byte[]{}));
    }

    /**
     * 加载资源
     * @param webView 当前的WebView
     */
    public void logResourceEvent(WebView webView, String str1, String str2, int i, int i1) {
        LogUtil2.log(StringCodec.decode(156, new byte[]{}), StringCodec.decode(250, new byte[]{}));
    }

    /**
     * 加载detail
     */
    public void logDetail(Object view, String str) {
        LogUtil2.log(StringCodec.decode(38, new byte[]{}), StringDecoder.decode(130, new byte[]{}));
    }

    /**
     * 加载事件
     */
    public void logEvent(Object view) {
        LogUtil2.log(StringCodec.decode(159, new byte[]{}), StringDecoder.decode(26, new byte[]{}));
    }

    /**
     * 加载结果
     * @param webView 当前的WebView
     * @param str URL
     * @return 是否处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtil2.log(StringCodec.decode(111, new byte[]{}), StringCodec.decode(185, new byte[]{}));
        return true;
    }

    /**
     * SSL错误
     * @param webView 当前的WebView
     * @param sslErrorHandler SslErrorHandler
     * @param sslError SslError
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtil2.log(StringCodec.decode(48, new byte[]{}), StringCodec.decode(95, new byte[]{}));
    }

    /**
     * 错误
     * @param webView 当前的WebView
     * @param i 错误码
     * @param str 错误描述
     * @param str1 url
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str1) {
        LogUtil2.log(StringDecoder.decode(30, new byte[]{}), StringCodec.decode(128, new byte[]{}));
    }
}
