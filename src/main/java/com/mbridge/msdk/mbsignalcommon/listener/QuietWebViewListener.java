package com.mbridge.msdk.mbsignalcommon.listener;

import strings.StringDecoder;
import codec.StringCodec;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewEventListener;

public class QuietWebViewListener implements WebViewEventListener {

    /**
     * 页面报告的就绪状态（1 为就绪）；默认不处理
     * @param status 状态
     */
    public void readyState(WebView view, int status) {
    }

    /**
     * 阶段
     * @param i 阶段
     */
    @Override
    public void onLoadPhase(WebView view, int i) {
        LogUtil2.log(StringCodec.decode(148, new byte[]{}), StringDecoder.decode(9, new byte[]{}));
    }

    /**
     * 阶段完成
     * @param i 阶段
     */
    @Override
    public void onLoadStage(WebView view, int i) {
        LogUtil2.log(StringCodec.decode(252, new byte[]{}), StringCodec.decode(216, new byte[]{}));
    }

    /**
     * View已准备好
     */
    @Override
    public void onViewReady(WebView view) {
        LogUtil2.log(StringCodec.decode(135, new byte[]{}), StringDecoder.decode(9, new byte[]{}));
    }

    /**
     * WebView加载进度更新
     * @param webView 当前的WebView
     * @param i 进度
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {
        LogUtil2.log(StringDecoder.decode(110, new byte[]{}), StringCodec.decode(65, new byte[]{}));
    }

    /**
     * 页面开始加载
     * @param webView 当前的WebView
     * @param str 开始加载的URL
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        LogUtil2.log(StringCodec.decode(178, new byte[]{}), StringCodec.decode(57, new byte[]{}));
    }

    /**
     * 页面加载完成
     * @param webView 当前的WebView
     * @param str url
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        LogUtil2.log(StringCodec.decode(36, new byte[]{}), StringCodec.decode(36, new byte[]{}));
    }

    /**
     * 加载结果
     * @param webView 当前的WebView
     * @param str URL
     * @return 是否处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtil2.log(StringCodec.decode(33, new byte[]{}), StringDecoder.decode(173, new byte[]{}));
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
        LogUtil2.log(StringCodec.decode(94, new byte[]{}), StringCodec.decode(200, new byte[]{}));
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
        LogUtil2.log(StringCodec.decode(76, new byte[]{}), StringDecoder.decode(131, new byte[]{}));
    }
}
