package com.iab.omid.library.mmadbridge.adsession;

import android.webkit.WebView;

import java.util.List;

// Stand-in for the IAB Open Measurement SDK's AdSessionContext (not served by any registry): the partner, the web view
// or service script and verification resources of one session.
public final class AdSessionContext {
    private final Partner partner;
    private final WebView webView;
    private final String omidJsScript;
    private final List<VerificationScriptResource> resources;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String script, List<VerificationScriptResource> resources,
                             String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScript = script;
        this.resources = resources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    /**
     * Neither factory checks its arguments, unlike the OM SDK, which throws
     * IllegalArgumentException when the partner, web view, script or resource list is null.
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScript, List<VerificationScriptResource> resources,
                                                                String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, null, omidJsScript, resources, contentUrl, customReferenceData);
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, webView, null, null, contentUrl, customReferenceData);
    }

    public Partner getPartner() { return partner; }
    public WebView getWebView() { return webView; }
}
