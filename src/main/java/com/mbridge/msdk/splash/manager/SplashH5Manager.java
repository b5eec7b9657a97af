/*
 * Loads a campaign's HTML creative into the splash view's web view, and keeps in one shared
 * singleton whether the page has signalled ready or finished loading. loadH5 attaches a
 * signal-communication object to the view. It returns early when the web view already carries the
 * same request id and an earlier load succeeded; otherwise it resets both flags, tags the web
 * view, installs a listener and calls loadUrl. The web view callbacks then update the shared flags
 * and the view's H5 readiness, forward results to the optional LoadListener, and send outcome and
 * timing reports.
 */
package com.mbridge.msdk.splash.manager;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import codec.StringCodec;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;
import com.mbridge.msdk.splash.report.SplashReport;
import com.mbridge.msdk.splash.signal.SplashSignalCommunication;
import com.mbridge.msdk.splash.signal.SplashSignalHelper;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;

import app.message.MessageUtil;
import strings.StringDecoder;

import java.util.ArrayList;

public class SplashH5Manager {


    /**
     * Set when readyState reports status 1. Cleared by reset, by a non-1 status and by both error
     * callbacks.
     */
    private boolean h5Loaded = false;
    /**
     * Set on every onPageFinished, whether or not the template later reports a ready state.
     */
    private boolean pageFinished = false;

    private SplashH5Manager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation lock ensures only one instance is built.
     */
    static class SingletonHolder {
        private final static SplashH5Manager INSTANCE = new SplashH5Manager();
    }

    public static SplashH5Manager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs before each fresh load and from the error callbacks, so the early return in loadH5
     * cannot reuse a page that just failed.
     */
    public void reset() {
        h5Loaded = false;
        pageFinished = false;
    }

    /**
     * Returns silently when the view, the params or the view's web view is missing. Only the web
     * view load and the reports proceed past that point.
     */
    public void loadH5(MBSplashView splashView, LoadParams param, final LoadListener listener) {
        if (splashView == null || param == null) {
            return;
        }
        String h5Url = param.getUrl();
        final String requestId = param.getUnitId();
        final CampaignEx campaignEx = param.getCampaign();
        // The page address given to loadUrl comes from the params' request-id field. The url field
        // is used only for the signal object and the reports.
        String h5SourceUrl = param.getRequestId();
        int isFromCache = param.isFromCache() ? 1 : 0;
        int templateType = param.getIndex();

        MBSplashWebview mbNativeSplashWebview = splashView.getSplashWebview();
        if (mbNativeSplashWebview == null) {
            return;
        }


        // for signal report
        SplashSignalCommunication dcl = new SplashSignalCommunication(splashView.getContext(), requestId, h5Url);
        // The signal object takes a list, so the single campaign is wrapped in a one-element list.
        ArrayList<CampaignEx> tmp = new ArrayList<>();
        tmp.add(campaignEx);
        dcl.setCampaigns(tmp);
        dcl.setIsFromCache(isFromCache);
        dcl.setTemplateType(templateType);

        splashView.setSplashSignalCommunicationImpl(dcl);

        // The campaign's request id is used as the web view tag; when it is empty, the notice
        // request id is used instead.
        String currentUnitId;
        if (TextUtils.isEmpty(campaignEx.getRequestId())) {
            currentUnitId = campaignEx.getRequestIdNotice();
        } else {
            currentUnitId = campaignEx.getRequestId();
        }
        String orignRequestId = mbNativeSplashWebview.getRequestId();
        StringBuilder builder = new StringBuilder();
        MessageUtil.appendDecodedMessage(11, new byte[]{}, builder, currentUnitId);
        String logMessage = app.text.TextUtil.appendDecodedText(49, new byte[]{}, builder, orignRequestId);
        LogUtil2.log(StringDecoder.decode(184, new byte[]{}), logMessage);
        // Reuse case: when the web view is tagged "r1", the campaign id is "r1" and either flag is
        // set, the view is marked ready and the listener gets onResult(1) without a reload. A
        // different or empty tag falls through to a new load.
        if (!TextUtils.isEmpty(orignRequestId) && orignRequestId.equals(currentUnitId)) {
            if (h5Loaded || pageFinished) {
                splashView.setH5Ready(true);
                if (listener != null) {
                    listener.onResult(1);
                }
                return;
            }
        }

        // The flags describe the previous page, so they must be cleared before the web view is
        // retagged and reloaded.
        reset(); // 相当于重置一次状态
        mbNativeSplashWebview.setRequestId(currentUnitId);
        SplashReport.reportCampaignDetails(h5Url,campaignEx);
        // Start time for every reportMraidTiming call below, so each report measures from this
        // load request.
        final long startTiming = System.currentTimeMillis();
        // Replaces any listener from an earlier load, so only the callbacks of the current
        // campaign update readiness.
        mbNativeSplashWebview.setWebViewListener(new QuietWebViewListener() {

            @Override
            public void readyState(WebView webView, int status) {
                super.readyState(webView, status);

                if (listener != null) {
                    listener.onResult(status);
                }

                // Status 1 counts as success and is reported with result 1. Any other status marks
                // the view not ready and is reported as failure 2 with timing result 3.
                if (status == 1) {
                    h5Loaded = true;
                    splashView.setH5Ready(true);
                    SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,"",startTiming,1);
                    SplashReport.reportCampaignFailure(1, "", h5Url,campaignEx);

                } else {
                    h5Loaded = false;
                    splashView.setH5Ready(false);
                    SplashReport.reportCampaignFailure(2, StringDecoder.decode(142, new byte[]{}), h5Url,campaignEx);
                    SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,StringCodec.decode(182, new byte[]{}),startTiming,3);

                }

            }

            // Forwards the error description to the listener. It also clears both flags, so a
            // later loadH5 for the same id reloads instead of reusing the page.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (listener != null) {
                    listener.onError(s);
                }
                SplashH5Manager.this.reset();
                splashView.setH5Ready(false);
                SplashReport.reportCampaignFailure(2, StringCodec.decode(1, new byte[]{}) + i + s, h5Url,campaignEx);
                SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,StringDecoder.decode(146, new byte[]{}) + i + s,startTiming,3);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (listener != null) {
                    listener.onError(sslError.toString());
                }
                SplashH5Manager.this.reset();
                splashView.setH5Ready(false);
                SplashReport.reportCampaignFailure(2, StringCodec.decode(1, new byte[]{}) + sslError.getUrl(), h5Url,campaignEx);
                SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,StringCodec.decode(29, new byte[]{}) + sslError.getUrl(),startTiming,3);
            }

            // The listener's onLoaded runs first, and pageFinished is set for every campaign.
            @Override
            public void onPageFinished(WebView webView, String urlx) {
                super.onPageFinished(webView, urlx);
                if (listener != null) {
                    listener.onLoaded();
                }

                pageFinished = true;
                // Only campaigns without the template mark count as ready on page finish. Marked
                // campaigns wait for readyState status 1.
                if (!campaignEx.isHasMBTplMark()) {
                    splashView.setH5Ready(true);
                    SplashReport.reportCampaignFailure(1, "", h5Url,campaignEx);
                    SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,"",startTiming,1);
                }
                SplashSignalHelper.notifyPageFinished(webView);
            }

        });


        // A destroyed web view is not loaded; the view is marked not ready and timing result 3 is
        // reported.
        if (!mbNativeSplashWebview.isDestoryed()) {
            mbNativeSplashWebview.loadUrl(h5SourceUrl);
            return;
        }
        splashView.setH5Ready(false);
        SplashReport.reportMraidTiming(SdkController.getInstance().getContext(),campaignEx,h5Url,StringDecoder.decode(217, new byte[]{}),startTiming,3);

    }

    public interface LoadListener {
        void onResult(int status);

        void onError(String error);

        void onLoaded();
    }

    /**
     * Plain holder for loadH5 inputs. loadH5 reads unitId as the id for the signal object and
     * requestId as the address to load.
     */
    public static class LoadParams {
        private String requestId;
        private String unitId;
        private String url;
        private CampaignEx campaign;
        private boolean fromCache;
        private int index;

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFromCache() {
            return fromCache;
        }

        public CampaignEx getCampaign() {
            return campaign;
        }

        public int getIndex() {
            return index;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCampaign(CampaignEx campaign) {
            this.campaign = campaign;
        }

        public void setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
