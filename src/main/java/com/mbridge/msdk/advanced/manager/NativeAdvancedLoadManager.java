/*
 * Loads one native advanced ad for a placement and unit. loadAd either reuses a cached campaign or
 * sends a network request guarded by a timeout. handleUnitResponse turns the response into one
 * campaign, and dispatchCampaign either reports it ready at once or downloads its zip, HTML,
 * video, image, end card and GIF resources. Download callbacks post numbered messages to
 * threadHandler on the main looper, which renders the web view, reports ready or maps failures to
 * error codes. Every outcome funnels through notifyReady or onError/notifyError, which cancel the
 * pending timeout and set the shared isNotify flag that blocks later callbacks; setAdView must
 * come before loadAd.
 */
package com.mbridge.msdk.advanced.manager;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import strings.StringDecoder;
import text.TextDecoder;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.advanced.common.ReadyStateCache;
import com.mbridge.msdk.advanced.middle.LoadResultHandler;
import com.mbridge.msdk.advanced.report.MraidReportUtils;
import com.mbridge.msdk.advanced.request.AdvancedRequestListener;
import com.mbridge.msdk.advanced.request.DeviceInfoRequest;
import com.mbridge.msdk.advanced.request.RequestParamsBuilder;
import com.mbridge.msdk.advanced.request.RequestResult;
import com.mbridge.msdk.advanced.signal.AdvancedSignalCommunication;
import com.mbridge.msdk.advanced.signal.AdvancedSignalHelper;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;
import com.mbridge.msdk.foundation.tools.CampaignCacheUtils;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;
import com.mbridge.msdk.omsdk.OmidManager;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.util.SettingUtils;
import com.mbridge.msdk.videocommon.download.VideoCacheTask;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAdvancedLoadManager {
    static String TAG = "NativeAdvancedLoadManager";
    private MBNativeAdvancedView adView;
    private Setting setting;
    private String sessionId;
    /**
     * The campaign last handed to dispatchCampaign; cleared at the start of each loadAd and read
     * by getCreativeId, getAdType, getAdValue and getCachedPath.
     */
    private CampaignEx currentCampaign;
    /**
     * Set by the timeout runnable just before it raises its error, so onError can divert that one
     * error into the cached-campaign fallback; onError clears it on use and loadAd resets it
     * before a request.
     */
    private boolean isTimeOut;
    /**
     * True once this load has delivered a success or a failure to loadListener; both notify
     * methods check it and loadAd clears it. It is volatile so a write made on one thread is seen
     * by the others.
     */
    private volatile boolean isNotify;
    /**
     * Sent as the start index of each request; checkRetryLimit advances it after each non-empty
     * response and wraps it to 0, and a request exception resets it.
     */
    private int retry_count;
    List<CampaignEx> campaignList;
    String extraInfo = "";
    private String placementId;
    private LoadResultHandler loadListener;
    private VideoCacheListener videoCacheListener;
    private H5DownLoadManager.ZipDownloadListener zipDownloadListener;
    private H5DownLoadManager.ZipDownloadListener zipDownloadListener1;
    private int adIndex;
    /**
     * Requested ad count from setAdNum; passed to every cache lookup and to the signal
     * communication object in renderWebView.
     */
    private int loadNum;
    private int width;
    private int height;
    /**
     * Request id of the current loadAd call; handler failures, timeout errors and web-view errors
     * are reported against it.
     */
    private String placementId_unitId;
    /**
     * Position of the current load, used by the handler cases and the timeout, which carry no
     * position of their own.
     */
    private int pos;
    private Context context;
    String unitId;
    /**
     * Request timeout in milliseconds, recomputed from the setting by every loadAd before
     * scheduleTimeout uses it.
     */
    private long timeOut;
    private int autoPlayState;

    /**
     * Main-looper handler that brings download results back to the UI thread. Message codes: 1
     * means the zip downloaded (render it), 2 carries a failure bundle, 3 means ready, 4 means the
     * end card is ready and 5 means the video is ready.
     */
    Handler threadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    Object object = msg.obj;
                    final int posID = msg.arg1;
                    if (object != null && object instanceof CampaignEx) {
                        CampaignEx cover = (CampaignEx) object;
                        // Resolves the local H5 entry address of the downloaded zip from its URL
                        // and renders it at the position carried in arg1.
                        String h5Url = H5DownLoadManager.getInstance().getH5ResAddress(cover.getAdZip());
                        renderWebView(h5Url, cover, posID);
                    }
                    break;
                }
                case 2: {
                    Object object = msg.obj;
                    try {
                        if (object instanceof Bundle) {
                            // Failure source code stored by the sender: 1 comes from the video
                            // cache, 2 from the end-card download and 3 from the zip download. Any
                            // other value keeps 880024. For example, a zip failure puts 3, which
                            // selects 880006.
                            int errorCode = ((Bundle) object).getInt(StringDecoder.decode(128, new byte[]{}));
                            int errType = 880024;
                            if (errorCode == 1) {
                                errType = 880004;
                            } else if (errorCode == 2) {
                                errType = 880007;
                            } else if (errorCode == 3) {
                                errType = 880006;
                            }
                            ErrorInfo errorInfo = new ErrorInfo(errType);
                            // The detail text and the campaign are read back from the same bundle
                            // and attached to the error before it goes through onError, like every
                            // other failure.
                            String errorTxt = ((Bundle) object).getString(TextDecoder.decode(191, new byte[]{}));
                            CampaignEx cover = (CampaignEx) ((Bundle) object).getSerializable(StringDecoder.decode(133, new byte[]{}));
                            errorInfo.setDetail(errorTxt);
                            errorInfo.setCampaign(cover);
                            onError(errorInfo, placementId_unitId, pos, cover);
                        }
                    } catch (Exception e) {
                        ErrorInfo errorInfo = new ErrorInfo(880000);
                        errorInfo.setThrowable(e);
                        onError(errorInfo, placementId_unitId, pos, null);
                    }
                    break;
                }
                case 3: {
                    Object object = msg.obj;
                    if (object != null && object instanceof CampaignEx) {
                        CampaignEx cover = (CampaignEx) object;
                        // Case 3 changes none of the view's flags; notifyReady still decides
                        // through isAdReady.
                        notifyReady(cover, pos);
                    }
                    break;
                }
                case 4: {
                    Object object = msg.obj;
                    if (object != null && object instanceof CampaignEx) {
                        CampaignEx cover = (CampaignEx) object;
                        // Updates the view's end-card state before notifyReady consults isAdReady
                        // with this same view.
                        if (adView != null) {
                            adView.setEndCardReady(true);
                        }
                        notifyReady(cover, pos);
                    }
                    break;
                }
                case 5: {
                    Object object = msg.obj;
                    if (object != null && object instanceof CampaignEx) {
                        CampaignEx cover = (CampaignEx) object;
                        if (adView != null) {
                            adView.setVideoReady(true);
                        }
                        notifyReady(cover, pos);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Timeout task posted by scheduleTimeout. When it fires it sets the timeout flag and raises
     * 880010, which onError turns into a cached-campaign fallback instead of a plain failure.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            ErrorInfo errorInfo = new ErrorInfo(880010);
            onError(errorInfo, placementId_unitId, pos, null);
        }
    };

    /**
     * Takes the SDK-wide context; the timeout used for requests is computed later by loadAd.
     */
    public NativeAdvancedLoadManager(String placementId, String unitId, long timeOut) {
        this.context = SdkController.getInstance().getContext();
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * The listener receives onLoadSuccess or onLoadFailed, guarded by isNotify for each loadAd.
     */
    public void setLoadListener(LoadResultHandler loadListener) {
        this.loadListener = loadListener;
    }


    /**
     * Drops the load, video-cache and zip listener fields. With loadListener null, later results
     * are still processed but reach no caller.
     */
    public void release() {
        if (loadListener != null) {
            loadListener = null;
        }
        if (videoCacheListener != null) {
            videoCacheListener = null;
        }
        if (zipDownloadListener != null) {
            zipDownloadListener = null;
        }
    }


    /**
     * Single entry point for load errors. The first error after the timeout fired consumes the
     * flag and tries a cached campaign instead; otherwise the campaign is attached and the error
     * goes to notifyError. Example: the timeout runnable raises 880010 while isTimeOut is true, so
     * a cached campaign is looked up; if none exists, 880010 reaches the listener.
     */
    void onError(ErrorInfo errorInfo, String placementUnitId, int pos, CampaignEx campaignEx) {
        if (isTimeOut) {
            isTimeOut = false;
            tryCachedCampaign(errorInfo, pos, placementUnitId);
            return;
        }

        if (errorInfo != null) {
            errorInfo.setCampaign(campaignEx);
        }

        notifyError(errorInfo, pos, campaignEx);
    }

    // Falls back to a cached campaign before reporting the error.
    private void tryCachedCampaign(ErrorInfo errorInfo, int pos, String requestId) {
        // Both trailing flags are true here, unlike the two lookups in loadAd; the request id of
        // the timed-out load is passed through.
        CampaignEx campaignEx = NativeAdvancedAdUtils.getCachedCampaign(adView, placementId, unitId, requestId, loadNum, true, true);
        if (campaignEx != null) {
            LogUtil2.e(TAG, TextDecoder.decode(55, new byte[]{}));
            // A cached campaign takes the normal dispatch path, so it may be reported ready at
            // once or may still need its resources loaded; the timeout flag is already cleared, so
            // a later error is delivered normally.
            dispatchCampaign(campaignEx, pos);
        } else {
            notifyError(errorInfo, pos, campaignEx);
        }
    }


    /**
     * Delivers a failure at most once per load. It returns if a result was already delivered,
     * cancels the pending timeout, then marks the load notified before calling the listener.
     */
    private void notifyError(ErrorInfo errorInfo, int pos, CampaignEx campaignEx) {
        if (isNotify) {
            return;
        }
        cancelTimeOutRunnable();
        if (errorInfo != null) {
            LogUtil2.e(TAG, TextDecoder.decode(158, new byte[]{}) + errorInfo.getDescription());
        }
        isNotify = true;
        if (loadListener != null) {
            loadListener.onLoadFailed(errorInfo, pos);
        }
    }

    /**
     * Reports success only when isAdReady accepts the campaign for this view and nothing has been
     * delivered yet; otherwise it returns silently. This lets each resource callback call it, and
     * the first call that finds the ad ready delivers the result.
     */
    final void notifyReady(CampaignEx campaignEx, int pos) {
        if (NativeAdvancedAdUtils.isAdReady(adView, campaignEx, placementId, unitId) && !isNotify) {
            cancelTimeOutRunnable();
            NativeAdvancedAdUtils.onCampaignReady(campaignEx, unitId);
            isNotify = true;
            if (loadListener != null) {
                loadListener.onLoadSuccess(campaignEx, pos);
            }
        }
    }

    /**
     * Records the campaign as current, then either reports it ready at once or starts loading its
     * resources, whose callbacks later come back through notifyReady.
     */
    private void dispatchCampaign(CampaignEx currentCampaign, int pos) {
        this.currentCampaign = currentCampaign;
        if (NativeAdvancedAdUtils.isAdReady(adView, currentCampaign, placementId, unitId)) {
            notifyReady(currentCampaign, pos);
        } else {
            loadResources(currentCampaign, pos);
        }
    }


    final void resetRetryCount() {
        this.retry_count = 0;
    }

    /**
     * Advances the retry counter and wraps it to 0 once it exceeds the setting's mode, or always
     * when no setting is set. Example with mode 2: successive calls give 1, then 2, then 3, which
     * exceeds 2 and becomes 0. Exceptions are printed and swallowed so response handling
     * continues.
     */
    private void checkRetryLimit() {
        try {
            this.retry_count = this.retry_count + 1;
            if (setting == null || this.retry_count > setting.getMode()) {
                LogUtil2.i(TAG, StringDecoder.decode(80, new byte[]{}));
                this.retry_count = 0;
            }
            LogUtil2.i(TAG, TextDecoder.decode(124, new byte[]{}) + this.retry_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when the web view reports ready. The event-code report is sent whenever the view is
     * H5-ready, even if notifyReady found nothing to deliver.
     */
    private void showIfH5Ready(CampaignEx campaignEx, int pos) {
        if (adView.isH5Ready()) {
            notifyReady(campaignEx, pos);
            MraidReportUtils.reportEventCode(1, "" , unitId, campaignEx);
        }
    }

    public String getCampaignsJson() {
        return CampaignUtil.toJson(this.campaignList);
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }


    /**
     * Hands the image URL to the shared ImageLoader; ImageReadyListener receives this manager, the
     * campaign and the position for the result.
     */
    private void loadImage(CampaignEx campaignEx, int pos) {
        ImageLoader.getInstance(SdkController.getInstance().getContext()).load(campaignEx.getImageUrl(),
                new ImageReadyListener(NativeAdvancedLoadManager.this, campaignEx, pos));
    }

    /**
     * Turns the campaign's inline HTML into a local file and renders it. If the HTML value is
     * already an existing path, it is used directly. Otherwise a file named after the MD5 of the
     * normalised HTML is written once to the HTML cache directory and reused by later loads of the
     * same markup. A readable file replaces the campaign's HTML with its absolute path and
     * rendering is posted to the main thread; anything else fails with 880013.
     */
    private void cacheHtmlAd(CampaignEx campaignEx, int pos) {
        FileOutputStream fos = null;
        File f = null;
        try {
            try {
                ReportHelper.report(StringDecoder.decode(116, new byte[]{}), campaignEx, "", unitId, TextDecoder.decode(228, new byte[]{}));

                String htmlPath = campaignEx.getAdHtml();
                f = new File(htmlPath);
                if (!f.exists()) {
                    String cacheDir = DirectoryManager.getFilePath(DirectoryType.HTML);
                    String fileName = SameMD5.getMD5(HtmlUtils.normalize(campaignEx.getAdHtml()));
                    // Falls back to a timestamp name when hashing yields nothing, so a file can
                    // still be written.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = System.currentTimeMillis() + "";
                    }
                    f = new File(cacheDir, fileName + StringDecoder.decode(51, new byte[]{}));
                    // A file with this name already holds the same markup, so it is not rewritten.
                    if (!f.exists()) {
                        fos = new FileOutputStream(f);
                        // The written document is a prefix, the injected content from
                        // SettingUtils, a separator and the HTML. The OMID service script is then
                        // injected, plus the OMID session scripts when the campaign has OM active.
                        String allString = TextDecoder.decode(172, new byte[]{}) + SettingUtils.getInstance().getInjectContent()
                                + StringDecoder.decode(141, new byte[]{}) + campaignEx.getAdHtml();
                        allString = ScriptInjector.injectScriptContentIntoHtml(MBridgeConstans.OMID_JS_SERVICE_CONTENT, allString);
                        if (campaignEx.isActiveOm()) {
                            allString = OmidManager.injectScripts(allString);
                        }
                        byte[] buffer = allString.getBytes();
                        fos.write(buffer);
                        fos.flush();
                    }
                }
                ReportHelper.report(StringDecoder.decode(47, new byte[]{})
                        , campaignEx, "", unitId, StringDecoder.decode(50, new byte[]{}));
            } catch (Exception exception) {
                exception.printStackTrace();
                campaignEx.setMraid("");
                ReportHelper.report(TextDecoder.decode(60, new byte[]{}), campaignEx, exception.getMessage(), unitId, TextDecoder.decode(97, new byte[]{}));
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }

            // Only an existing, readable regular file counts; anything else becomes error 880013.
            if (f.exists() && f.isFile() && f.canRead()) {
                // Storing the path makes the campaign's HTML value a file path, which the exists
                // check above then accepts directly on a repeat load.
                campaignEx.setAdHtml(f.getAbsolutePath());
                LogUtil2.d(TAG, TextDecoder.decode(100, new byte[]{}));
                if (threadHandler != null) {
                    File finalF = f;
                    // Rendering touches the web view, so it is posted to the main-looper handler
                    // instead of running on the current thread.
                    threadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            renderWebView(TextDecoder.decode(84, new byte[]{}) + finalF.getAbsolutePath(), campaignEx, pos);
                        }
                    });
                }
            } else {
                LogUtil2.d(TAG, StringDecoder.decode(249, new byte[]{}));
                ErrorInfo errorInfo = new ErrorInfo(880013);
                onError(errorInfo, placementId_unitId, pos, campaignEx);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo(880013);
            onError(errorInfo, placementId_unitId, pos, campaignEx);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil2.e(TAG, e.getMessage());
                }

            }
        }


    }

    /**
     * Registers a one-campaign video cache for this unit with ad type 298, then either starts the
     * download or, when the cache already reports ready for this campaign's bid mode, marks the
     * video ready and notifies directly. The listener posts message 5 on success and, on failure,
     * a bundle with code 1, which becomes error 880004.
     */
    private void loadVideo(CampaignEx campaignEx, int pos) {
        videoCacheListener = new VideoCacheListener() {
            @Override
            public void onLoadSuccess(String msg) {
                LogUtil2.d(TAG, TextDecoder.decode(210, new byte[]{}) + msg);
                Message message = Message.obtain();
                message.obj = campaignEx;
                message.what = 5;
                threadHandler.sendMessage(message);
            }

            @Override
            public void onLoadFailed(String reason, String msg) {
                LogUtil2.d(TAG, TextDecoder.decode(7, new byte[]{}) + reason);
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putSerializable(StringDecoder.decode(196, new byte[]{}), campaignEx);
                data.putString(TextDecoder.decode(93, new byte[]{}), reason);
                data.putInt(StringDecoder.decode(149, new byte[]{}), 1);
                message.obj = data;
                message.what = 2;
                threadHandler.sendMessage(message);
            }
        };


        CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList();
        campaigns.add(campaignEx);
        // 298 is the same ad type this class uses for requests and metrics.
        VideoUnitCacheManager.getInstance().createUnitCache(context, unitId, campaigns, 298, videoCacheListener);
        boolean cacheReady = VideoUnitCacheManager.getInstance().isReady(298, unitId, campaignEx.isBidCampaign());
        if (!cacheReady) {
            LogUtil2.d(TAG, TextDecoder.decode(221, new byte[]{}));
            VideoUnitCacheManager.getInstance().load(unitId);
        } else {
            LogUtil2.d(TAG, TextDecoder.decode(103, new byte[]{}) );
            // An already cached video gets no listener callback, so readiness is set here
            // directly.
            adView.setVideoReady(true);
            notifyReady(campaignEx, pos);
        }
    }

    /**
     * Starts a load for the given request id and position. The per-load state is reset first so
     * this load can deliver its own single callback; without a view it fails at once with 880030.
     */
    public void loadAd(String requestId, int pos) {
        this.isNotify = false;
        this.placementId_unitId = requestId;
        this.pos = pos;
        this.currentCampaign = null;
        if (adView == null) {
            onError(new ErrorInfo(880030), requestId, pos, null);
            return;
        }
        CampaignEx campaignEx = null;
        // An empty and a non-empty request id differ only in the last flag passed to the cache
        // lookup.
        if (TextUtils.isEmpty(requestId)) {
            campaignEx = NativeAdvancedAdUtils.getCachedCampaign(adView, placementId, unitId, requestId, loadNum, false, false);
        } else {
            campaignEx = NativeAdvancedAdUtils.getCachedCampaign(adView, placementId, unitId, requestId, loadNum, false, true);
        }
        long latestLoadTime = 0;
        if (campaignEx != null) {
            latestLoadTime = campaignEx.getTimestamp();
        }

        // With a page size of 1, any cached campaign is used at once, skipping the timeout and the
        // freshness check below.
        if (setting != null && setting.getPageSize() == 1 && adView != null && campaignEx != null) {
            dispatchCampaign(campaignEx, pos);
            return;
        }
        this.isTimeOut = false;

        // The first included-category value is read as seconds, so [15] gives 15000 ms; an empty
        // list or a missing setting gives 30000 ms.
        if (setting != null) {
            List<Integer> re = setting.getIncludedCategories();

            if (re != null && re.size() > 0) {
                timeOut = re.get(0) * 1000;
            } else {
                timeOut = 30000;
            }
        } else {
            timeOut = 1000 * 30;
        }

        LogUtil2.d(TAG, TextDecoder.decode(147, new byte[]{}) + this.timeOut);

        // Freshness is checked only for a cached campaign with a timestamp and an empty request
        // id. Example: cacheValidSeconds 3600 gives 3,600,000 ms. A campaign stamped 4,000,000 ms
        // ago is stale, so a new request is made under the timeout; one stamped 60,000 ms ago is
        // dispatched with no timeout.
        if (setting != null && latestLoadTime > 0
                && TextUtils.isEmpty(requestId)
        ) {
            // This local shadows the field; scheduleTimeout below still receives the field
            // computed above.
            int timeOut = setting.getCacheValidSeconds() * 1000;
            long now = System.currentTimeMillis();
            if (now - latestLoadTime > timeOut) {
                // preload ad is overtime, then ignore this preload ad and get new one.
                scheduleTimeout(this.timeOut);
                requestAd(context, requestId, pos);
            } else {
                // preload ad is not overtime, then use this preload ad.
                dispatchCampaign(campaignEx, pos);
            }
        } else {
            // Every network request is preceded by a pending timeout, which notifyReady or
            // notifyError cancels.
            scheduleTimeout(this.timeOut);
            requestAd(context, requestId, pos);
        }
    }

    /**
     * Clears the view's resource state and starts a loader for each resource the campaign names,
     * in the order zip, HTML, video, image, end card, GIF. Several loaders can run together. Each
     * completion goes through notifyReady, while the first failure ends the load through
     * notifyError and blocks any later success.
     */
    private void loadResources(CampaignEx campaignEx, int pos) {
        if (adView != null) {
            adView.clearResState();
        }

        if (!TextUtils.isEmpty(campaignEx.getAdZip())) {
            LogUtil2.d(TAG, TextDecoder.decode(207, new byte[]{}) + campaignEx.getAdZip());
            loadZipResource(campaignEx, pos);
        }

        if (!TextUtils.isEmpty(campaignEx.getAdHtml())) {
            LogUtil2.d(TAG, StringDecoder.decode(31, new byte[]{}) + campaignEx.getAdHtml());
            cacheHtmlAd(campaignEx, pos);
        }

        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            LogUtil2.d(TAG, StringDecoder.decode(59, new byte[]{}) + campaignEx.getVideoUrlEncode());
            loadVideo(campaignEx, pos);
        }

        if (!TextUtils.isEmpty(campaignEx.getImageUrl())) {
            LogUtil2.d(TAG, TextDecoder.decode(234, new byte[]{}) + campaignEx.getImageUrl());
            loadImage(campaignEx, pos);
        }
        if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
            LogUtil2.d(TAG, TextDecoder.decode(28, new byte[]{}) + campaignEx.getendcard_url());
            loadEndCard(campaignEx, pos);
        }
        if (!TextUtils.isEmpty(campaignEx.getGifUrl())) {
            LogUtil2.d(TAG, TextDecoder.decode(234, new byte[]{}) + campaignEx.getGifUrl());
            loadGif(campaignEx, pos);
        }


    }


    /**
     * Downloads the H5 zip. Failure posts a bundle with code 3, which becomes error 880006, and
     * reports a failed resource result. Success posts message 1 with the position in arg1 so the
     * main thread renders it, and reports a result only when the file did not come from cache.
     */
    private void loadZipResource(final CampaignEx campaignEx, final int pos) {
        zipDownloadListener = new H5DownLoadManager.ZipDownloadListener() {
            @Override
            public void onFailed(String url, final String reason) {
                String tag = TAG;
                StringBuilder builder = new StringBuilder();
                app.text.TextUtil.appendDecodedText(241, new byte[]{}, builder, reason);
                LogUtil2.d(tag, builder.append(TextDecoder.decode(93, new byte[]{})).append(url).toString());
                Message message = Message.obtain();
                message.what = 2;
                Bundle data = new Bundle();
                data.putSerializable(TextDecoder.decode(71, new byte[]{}), campaignEx);
                data.putString(StringDecoder.decode(241, new byte[]{}), url);
                data.putInt(TextDecoder.decode(82, new byte[]{}), 3);
                message.obj = data;
                threadHandler.sendMessage(message);
                reportResult(campaignEx, reason, false, url);
            }

            @Override
            public void onSuccess(String url, final String localPath, boolean isCache) {
                LogUtil2.d(TAG, StringDecoder.decode(199, new byte[]{}) + url);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = campaignEx;
                message.arg1 = pos;
                threadHandler.sendMessage(message);
                if (!isCache) {
                    reportResult(campaignEx, url, true, "");
                }
            }

        };

        // The metrics carry the campaign, a page size taken from the campaign's aab entity when
        // present (0 otherwise) and load status 2.
        ReportMetrics metrics = new ReportMetrics();
        metrics.setCampaign(campaignEx);
        String zipUrl = "";
        int pageSize = 0;
        if (campaignEx != null) {
            if (campaignEx.getAabEntity() != null) {
                pageSize = campaignEx.getAabEntity().h3c;
            }
            zipUrl = campaignEx.getAdZip();
        }
        metrics.setPageSize(pageSize);
        metrics.setLoadStatus(2);
        H5DownLoadManager.getInstance().downloadH5Res(metrics, zipUrl, zipDownloadListener);
    }


    /**
     * The setting drives page-size reuse, the request timeout, cache freshness and the retry wrap;
     * each of these uses checks for null.
     */
    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void setAdView(MBNativeAdvancedView adView) {
        this.adView = adView;
    }


    public void setAdNum(int num) {
        this.loadNum = num;
    }

    public void setAutoPlayState(int autoPlayState) {
        this.autoPlayState = autoPlayState;
    }

    /**
     * Empty when no campaign has been dispatched in the current load.
     */
    public String getCreativeId() {
        return currentCampaign == null ? "" : String.valueOf(currentCampaign.getCreativeId());
    }

    public String getAdType() {
        return currentCampaign == null ? "" : String.valueOf(currentCampaign.getAdType());
    }

    // The loaded campaigns' json when the current campaign answers the given bid token, else "".
    public String getAdValue(String bidToken) {
        if (currentCampaign == null || bidToken == null || !bidToken.equals(currentCampaign.getBidToken())) {
            return "";
        }
        return getCampaignsJson();
    }

    /**
     * Both values are sent with each request as the end index and code of RequestResult.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always posts the single runnable r, so cancelTimeOutRunnable removes whatever timeout is
     * pending for this manager.
     */
    private void scheduleTimeout(long milliseconds) {
        threadHandler.postDelayed(r, milliseconds);
    }

    private void cancelTimeOutRunnable() {
        threadHandler.removeCallbacks(r);
    }


    /**
     * Builds and sends the ad request. A missing context fails with 880025, a blocked unit with
     * 880032 and a null parameter set with 880001. The request id and any stored unit extra are
     * added as parameters, and the response goes to the listener from createRequest, with a
     * timeout resolved from timeOut and a 30000 ms default. Any exception becomes 880020 and
     * resets the retry counter.
     */
    private void requestAd(Context context, String requestId, int pos) {
        String campaignJson;
        try {
            if (context == null) {
                onError(new ErrorInfo(880025), requestId, pos, null);
                return;
            }
            if (AdUnitValidator.isBlocked(unitId)) {
                onError(new ErrorInfo(880032), requestId, pos, null);
                return;
            }
            try {
                // A preparation failure is only logged, so the request still goes out.
                NativeAdvancedAdUtils.prepareLoad(this.unitId);
            } catch (Throwable throwable) {
                LogUtil2.e(TAG, throwable.getMessage());
            }
            LogUtil2.i(TAG, TextDecoder.decode(101, new byte[]{}));
            MBridgeIds mBridgeIds = new MBridgeIds(this.placementId, this.unitId);
            // RequestResult serves as a carrier here: position, retry counter, session id, width
            // and height fill its total, start index, label, end index and code.
            RequestResult requestResult = new RequestResult();
            requestResult.setTotal(pos);
            requestResult.setStartIndex(this.retry_count);
            requestResult.setLabel(this.sessionId);
            requestResult.setEndIndex(this.width);
            requestResult.setCode(this.height);
            RequestParams requestParams = RequestParamsBuilder.buildRequestParams(context, mBridgeIds,
                    requestResult);

            if (requestParams == null) {
                LogUtil2.i(TAG, StringDecoder.decode(240, new byte[]{}));
                onError(new ErrorInfo(880001), requestId, pos, null);
                return;
            }
            if (!TextUtils.isEmpty(requestId)) {
                requestParams.addParam(StringDecoder.decode(198, new byte[]{}), requestId);
            }

            campaignJson = CampaignUtils.getUnitExtra(this.unitId);
            if (!TextUtils.isEmpty(campaignJson)) {
                requestParams.addParam(StringDecoder.decode(98, new byte[]{}), campaignJson);
            }
            new DeviceInfoRequest(context)
                    .choiceV3OrV5BySetting(1, requestParams, createRequest(requestId, pos),
                            requestId, CampaignUtil.resolveTimeout(timeOut, 30000L));
        } catch (Exception exception) {
            LogUtil2.e(TAG, exception.getMessage());
            ErrorInfo errorInfo = new ErrorInfo(880020);
            errorInfo.setThrowable(exception);

            onError(errorInfo, requestId, pos, null);
            resetRetryCount();
        }
    }

    private void loadGif(CampaignEx campaignEx, int pos) {
        ImageLoader.getInstance(SdkController.getInstance().getContext()).load(campaignEx.getGifUrl(),
                new GifReadyListener(NativeAdvancedLoadManager.this, campaignEx, pos));
    }


    /**
     * Builds the response listener bound to this manager, passing the position twice along with
     * the request id, and tags it with the unit, the placement and ad type 298.
     */
    private AdvancedRequestListener createRequest(final String requestId, final int pos) {
        AdvancedRequestListener _request = new AdvancedRequest(this, pos, requestId, pos);

        _request.setRequestId(requestId);
        _request.setUnitId(this.unitId);
        _request.setPlacementId(this.placementId);
        _request.setAdType(298);

        return _request;
    }

    /**
     * Processes a response. It records a metrics session keyed to the first ad, passing pos == 1
     * as the first flag, then extracts at most one usable campaign, classifies it and dispatches
     * it. An empty result fails with 880033 and attaches the first returned ad when there is one.
     */
    void handleUnitResponse(CampaignUnit response, int pos, final String requestId, String bidToken) {
        MetricsEvent event = new MetricsEvent();
        event.put(StringDecoder.decode(100, new byte[]{}), 298);
        // The event records whether a bid token was present: one field is set to 1 when it is,
        // another to 0 when it is not.
        if (!TextUtils.isEmpty(bidToken)) {
            event.put(TextDecoder.decode(36, new byte[]{}), 1);
        } else {
            event.put(TextDecoder.decode(63, new byte[]{}), 0);
        }
        if (response != null && response.getAds() != null) {
            response.setLocalRequestId(MetricsReporter.getInstance()
                    .prepareSession(pos == 1, bidToken, event, response.getAds().get(0), requestId).getLocalRequestId());
        }

        List<CampaignEx> result = extractCampaigns(response);
        if (result != null && result.size() > 0) {
            // The counter advances only for non-empty results.
            checkRetryLimit();
            LogUtil2.i(TAG, StringDecoder.decode(127, new byte[]{}) + result.size());

            CampaignEx ex = result.get(0);
            // A campaign with no zip whose HTML is missing or lacks the template marker is treated
            // as MRAID; any zip, or HTML that contains the marker, marks it as a template ad.
            // renderWebView's onPageFinished uses this mark to decide whether page finish alone
            // means ready.
            if (TextUtils.isEmpty(ex.getAdZip()) && (TextUtils.isEmpty(ex.getAdHtml()) || !ex.getAdHtml().contains(StringDecoder.decode(156, new byte[]{})))) {
                ex.setHasMBTplMark(false);
                ex.setIsMraid(true);
            } else {
                ex.setHasMBTplMark(true);
                ex.setIsMraid(false);
            }

            dispatchCampaign(ex, pos);
        } else {
            LogUtil2.i(TAG, StringDecoder.decode(34, new byte[]{}));
            CampaignEx errorCampaign = null;
            if (response != null && response.getAds() != null && response.getAds().size() != 0) {
                errorCampaign = response.getAds().get(0);
            }
            onError(new ErrorInfo(880033), bidToken, pos, errorCampaign);
        }

    }

    /**
     * Returns null when there is no response or ad list, else a list with at most the first ad.
     * That ad is always stamped, persisted and its session id saved. It is kept only when its
     * offer type is not 99, it has a zip or HTML, and CampaignUtil.isValid accepts it; an invalid
     * one is reported as filtered.
     */
    private List<CampaignEx> extractCampaigns(CampaignUnit response) {
        List<CampaignEx> listFinal = null;
        if (response != null && response.getAds() != null) {
            listFinal = new ArrayList<>();

            CampaignEx campaignEx = response.getAds().get(0);
            campaignEx.setLocalRequestId(response.getLocalRequestId());
            campaignEx.setCampaignUnitId(unitId);
            //persist new data
            persistCampaign(campaignEx);
            sessionId = response.getSessionId();

            if (campaignEx.getOfferType() != 99 && (!TextUtils.isEmpty(campaignEx.getAdZip()) || !TextUtils.isEmpty(campaignEx.getAdHtml()))) {

                if (CampaignUtils.needsInstallCheck(campaignEx)) {
                    // Installed apps are marked 1, all others 2.
                    campaignEx.setRtinsType(CampaignUtils.isAppInstalled(context, campaignEx.getPackageName()) ? 1 : 2);
                }

                if (CampaignUtil.isValid(context, campaignEx)) {
                    listFinal.add(campaignEx);
                } else {
                    CampaignUtils.reportFiltered(unitId, campaignEx, SdkConstants.REASON_INVALID_CAMPAIGN);
                }

                // Campaign processing runs for every zip or HTML campaign, whether or not it
                // passed validation.
                this.reportCampaign(campaignEx, null, null);
            }
        }

        return listFinal;
    }


    /**
     * Runs campaign processing and forwards each emitted event with its metrics; exceptions are
     * printed only when the debug constant is set.
     */
    private void reportCampaign(final CampaignEx campaignEx, ReportMetrics metrics, MetricsCallback callback) {
        try {
            CampaignUtil.processCampaign(campaignEx, context, metrics, new CampaignUtil.Callback() {
                @Override
                public void onEvent(String event, ReportMetrics metrics) {
                    MraidReportUtils.forwardMetrics(event, metrics, campaignEx, context, null);
                }
            });

        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Runs on a new thread so database work stays off the caller's thread; expired rows are
     * deleted before the campaign is saved.
     */
    private void persistCampaign(final CampaignEx campaignEx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(DatabaseProvider.getInstance(context)).deleteExpired();
                CampaignCacheUtils.save(context, campaignEx);
            }
        }).start();
    }




    /**
     * Downloads the end-card resource with its own listener field. Failure clears the view's
     * end-card flag and posts a bundle with code 2, which becomes error 880007. Success posts
     * message 4, which sets the flag and asks notifyReady.
     */
    private void loadEndCard(final CampaignEx campaignEx, final int pos) {
        zipDownloadListener1 = new H5DownLoadManager.ZipDownloadListener() {
            @Override
            public void onFailed(String endcard_url, final String reason) {
                LogUtil2.d(TAG, StringDecoder.decode(215, new byte[]{}) + reason);
                if (adView != null) {
                    adView.setEndCardReady(false);
                }
                Message message = Message.obtain();
                message.what = 2;

                Bundle data = new Bundle();
                data.putSerializable(TextDecoder.decode(252, new byte[]{}), campaignEx);
                data.putString(StringDecoder.decode(253, new byte[]{}), endcard_url);
                data.putInt(TextDecoder.decode(23, new byte[]{}), 2);
                message.obj = data;
                threadHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(String endcard_url, final String localPath, boolean isCache) {
                LogUtil2.d(TAG, TextDecoder.decode(248, new byte[]{}) + endcard_url);
                if (threadHandler != null) {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = campaignEx;
                    message.arg1 = pos;
                    threadHandler.sendMessage(message);
                }
            }
        };

        String zipUrl = "";
        int pageSize = 0;
        if (campaignEx != null) {
            if (campaignEx.getAabEntity() != null) {
                pageSize = campaignEx.getAabEntity().h3c;
            }
            zipUrl = campaignEx.getendcard_url();
        }
        ReportMetrics metrics = new ReportMetrics();
        metrics.setCampaign(campaignEx);
        metrics.setPageSize(pageSize);
        H5DownLoadManager.getInstance().downloadH5Res(metrics, zipUrl, zipDownloadListener1);
    }


    /**
     * Binds the campaign to the view's web view and loads the given URL; nothing happens when
     * there is no view or web view. A signal communication object holding this single campaign,
     * the ad count and the index is installed on the view first. The listener then decides
     * readiness: ready state 1, or page finish for a non-template campaign, marks the view
     * H5-ready, records it in ReadyStateCache and calls showIfH5Ready. Other states, load errors
     * and SSL errors go through reportError.
     */
    private void renderWebView(String realPath, final CampaignEx campaignEx, final int pos) {

        if (adView != null && adView.getAdvancedNativeWebview() != null) {
            MraidReportUtils.reportSdkEvent(unitId, campaignEx);
            //port h5 data for communication
            AdvancedSignalCommunication c
                    = new AdvancedSignalCommunication(adView.getContext(), placementId, unitId);
            List<CampaignEx> campaignsT = new ArrayList<>();
            campaignsT.add(campaignEx);
            c.setCampaigns(campaignsT);
            c.setAdNum(loadNum);
            c.setIndex(adIndex);

            adView.setAdvancedNativeSignalCommunicationImpl(c);
            final String url = realPath;
            // Start time for the duration reports, which carry 1 on success and 3 on failure.
            final long startTime = System.currentTimeMillis();
            final MBNativeAdvancedWebview advancedNativeWebview = adView.getAdvancedNativeWebview();
            if (advancedNativeWebview == null) {
                reportError(campaignEx, StringDecoder.decode(99, new byte[]{}), pos);
                return;
            } else if (advancedNativeWebview.isDestoryed()) {
                reportError(campaignEx, StringDecoder.decode(72, new byte[]{}), pos);
                return;
            }
            advancedNativeWebview.setWebViewListener(new QuietWebViewListener() {

                @Override
                public void readyState(WebView webView, int state) {
                    super.readyState(webView, state);
                    StringBuilder builder = new StringBuilder();
                    String message = app.text.TextUtil.appendDecodedInt(121, new byte[]{}, builder, state);
                    LogUtil2.e(TextDecoder.decode(211, new byte[]{}), message);
                    if (state == 1) {
                        adView.setH5Ready(true);
                        // The cache key is the placement id, unit id and request id joined
                        // together.
                        ReadyStateCache.put(placementId + unitId + campaignEx.getRequestId(), true);
                        showIfH5Ready(campaignEx, pos);

                        MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, "", startTime, 1);

                    } else {
                        // Any ready state other than 1 counts as a render failure.
                        reportError(campaignEx, TextDecoder.decode(66, new byte[]{}), pos);
                        MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, StringDecoder.decode(182, new byte[]{}), startTime, 3);

                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    StringBuilder builder = new StringBuilder();
                    app.text.TextUtil.appendDecodedInt(250, new byte[]{}, builder, errorCode);
                    app.text.TextUtil.appendDecodedText(205, new byte[]{}, builder, description);
                    String message = app.text.TextUtil.appendDecodedText(81, new byte[]{}, builder, failingUrl);
                    LogUtil2.e(TextDecoder.decode(3, new byte[]{}), message);
                    // The raw error description becomes the error detail.
                    reportError(campaignEx, description, pos);
                    MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, StringDecoder.decode(24, new byte[]{}) + errorCode + description, startTime, 3);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    LogUtil2.e(TextDecoder.decode(24, new byte[]{}), StringDecoder.decode(149, new byte[]{}) + sslError.getPrimaryError());
                    reportError(campaignEx, TextDecoder.decode(180, new byte[]{}) + sslError.getUrl(), pos);
                    MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, TextDecoder.decode(209, new byte[]{}) + sslError.getUrl(), startTime, 3);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtil2.e(TextDecoder.decode(115, new byte[]{}), StringDecoder.decode(105, new byte[]{}));
                    // Template campaigns wait for ready state 1 instead, so page finish alone does
                    // not make them ready.
                    if (!campaignEx.isHasMBTplMark()) {
                        adView.setH5Ready(true);
                        LogUtil2.e(TextDecoder.decode(254, new byte[]{}), StringDecoder.decode(30, new byte[]{}));
                        ReadyStateCache.put(placementId + unitId + campaignEx.getRequestId(), true);
                        showIfH5Ready(campaignEx, pos);
                        MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, "", startTime, 1);
                    }
                    // The signal helper is told of every page finish, whether or not the ad became
                    // ready.
                    AdvancedSignalHelper.onPageFinished(view);

                }
            });

            // A destroyed web view fails with 880031 instead of loading.
            if (!advancedNativeWebview.isDestoryed()) {
                LogUtil2.e(TAG, TextDecoder.decode(130, new byte[]{}) + url);
                if (threadHandler != null) {
                    // The load is posted to the main-looper handler, so it runs after the current
                    // message and after the listener above is in place.
                    threadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            advancedNativeWebview.loadUrl(url);
                        }
                    });
                }

            } else {
                onError(new ErrorInfo(880031), placementId_unitId, pos, campaignEx);
                MraidReportUtils.reportMraidDuration(SdkController.getInstance().getContext(), campaignEx, unitId, StringDecoder.decode(117, new byte[]{}), startTime, 3);
            }
        }
    }


    /**
     * Web-view failures become 880009 with the given detail, pass through onError and are reported
     * with event code 2.
     */
    private void reportError(CampaignEx campaignEx, String detailMsg, int pos) {

        ErrorInfo errInfo = new ErrorInfo(880009);
        errInfo.setDetail(detailMsg);
        onError(errInfo, placementId_unitId, pos, campaignEx);

        MraidReportUtils.reportEventCode(2, detailMsg, unitId, campaignEx);
    }

    /**
     * Looks up the current campaign's video task by a key built from id, encoded video URL and bid
     * token. A task in state 5 whose local file exists yields that path. Otherwise the given url
     * is returned unchanged, and with no current campaign the result is empty.
     */
    public String getCachedPath(String url) {
        String localPath;

        if (currentCampaign != null) {
            try {
                String requestUrl = currentCampaign.getId() + currentCampaign.getVideoUrlEncode() + currentCampaign.getBidToken();
                VideoCacheTask videoCacheItem = VideoUnitCacheManager.getInstance().getTask(unitId, requestUrl);
                if (null != videoCacheItem) {
                    int status = videoCacheItem.getState();
                    if (status == 5) {
                        localPath = videoCacheItem.getLocalPath();
                        if (new File(localPath).exists()) {
                            LogUtil2.e(TAG, TextDecoder.decode(46, new byte[]{}) + localPath + StringDecoder.decode(70, new byte[]{}) + status);
                            return localPath;
                        }
                    }
                }
            } catch (Exception exception) {
                LogUtil2.e(TAG, exception.getMessage());
            }
            localPath = url;
        } else {
            localPath = "";
        }

        return localPath;
    }


    /**
     * Builds a scene-2 report for a zip download. The resource type follows the campaign's MRAID
     * flag and the url argument goes in as a parameter. The boolean picks result 1, or result 3
     * with the last argument as the reason; the zip listener passes true after a fresh success and
     * false on failure.
     */
    private void reportResult(CampaignEx cover, String url, boolean isCache, String reason) {
        try {
            ReportData data = new ReportData();
            data.setScene(2);
            data.setKey(TextDecoder.decode(36, new byte[]{}));
            if (cover != null) {
                data.setResourceType(cover.isMraid() ? ReportData.MRAID_TYPE : ReportData.NON_MRAID_TYPE);
                data.setRequestIdNotice(cover.getRequestIdNotice());
            }
            data.addParam(StringDecoder.decode(110, new byte[]{}), url);
            data.addParam(TextDecoder.decode(183, new byte[]{}), StringDecoder.decode(43, new byte[]{}));
            if (isCache) {
                data.setResult(1);
            } else {
                data.setResult(3);
                data.setReason(reason);
            }
            MetricsReporter.getInstance().reportAdRequest(data, cover);

        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(TAG, e.getMessage());
            }
        }
    }
}
