package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;

import java.util.List;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's web-template web view component (missing from the first
// commit): it keeps its content (html, file, url) and loads it into a plain WindVaneWebView;
// broadcasts go to the JS-bridge stand-in.
public class MBridgeBTWebView extends BTBaseView {
    private String html;
    private String filePath;
    private String fileURL;
    private String webViewRid;
    private List<CampaignEx> campaigns;
    private WindVaneWebView webView;

    public MBridgeBTWebView(Context context) {
        super(context);
    }

    public void setHtml(String html) { this.html = html; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setFileURL(String fileURL) { this.fileURL = fileURL; }
    public void setWebViewRid(String rid) { this.webViewRid = rid; }
    public String getRid() { return webViewRid; }
    public void setCampaigns(List<CampaignEx> campaigns) { this.campaigns = campaigns; }
    public List<CampaignEx> getCampaigns() { return campaigns; }
    public WindVaneWebView getWebView() { return webView; }

    public void preload() {
        if (webView == null) {
            webView = new WindVaneWebView(getContext());
            webView.setRid(webViewRid);
            addView(webView);
        }
    }

    public void webviewLoad(int transparent) {
        preload();
        if (transparent == 1) {
            webView.setBackgroundColor(0);
        }
        if (fileURL != null && fileURL.length() > 0) {
            webView.loadUrl(fileURL);
        } else if (filePath != null && filePath.length() > 0) {
            webView.loadUrl("file://" + filePath);
        } else if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    public boolean webviewReload() {
        if (webView == null) {
            return false;
        }
        webView.reload();
        return true;
    }

    public boolean webviewGoBack() {
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    public boolean webviewGoForward() {
        if (webView == null || !webView.canGoForward()) {
            return false;
        }
        webView.goForward();
        return true;
    }

    public void broadcast(String event, JSONObject data) {
        String payload = data == null ? "" : Base64.encodeToString(data.toString().getBytes(), 2);
        WebViewBridge.getInstance().fireEvent(webView, event, payload);
    }

    @Override
    public void onDestory() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestory();
    }
}
