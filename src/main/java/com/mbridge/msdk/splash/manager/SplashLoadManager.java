/*
 * Loads one splash ad for a placement and unit and reports at most one result per loadAd call to a
 * SplashCallback, either onAdLoaded or onLoadFailed. loadAd first asks SplashOfferCache for a
 * stored offer and either uses it or starts a timeout and a network request; the first campaign of
 * the response goes through handleAdLoaded, which renders a native dynamic view or starts
 * downloads of the zip, HTML, video and images. Download and video results are routed through a
 * main-looper Handler using message codes 1 to 3, and each ready signal calls notifyAdReady, which
 * reports only once SplashOfferCache says the offer is fully ready. Errors pass through
 * notifyError, which on the first error after a request falls back once to the offer cache before
 * notifyFailure. The callbackDone flag, reset by each loadAd, turns any later ready or error
 * signal into a no-op, and both terminal paths cancel the pending timeout.
 */
package com.mbridge.msdk.splash.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.download.DownloadError;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.ReportData;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.wrapper.BaseRequest;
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
import com.mbridge.msdk.foundation.tools.ResourceDownloader;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.SdkLog;
import com.mbridge.msdk.omsdk.OmidManager;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.util.SettingUtils;
import com.mbridge.msdk.splash.common.DynamicViewConfig;
import com.mbridge.msdk.splash.inter.SplashViewCallback;
import com.mbridge.msdk.splash.middle.SplashCallback;
import com.mbridge.msdk.splash.report.SplashReport;
import com.mbridge.msdk.splash.request.SplashDeviceInfoRequest;
import com.mbridge.msdk.splash.request.SplashRequestCallback;
import com.mbridge.msdk.splash.request.SplashRequestBuilder;
import com.mbridge.msdk.splash.request.SplashRequestParams;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.nativeview.NativeSplashCallback;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashLoadManager {
    /**
     * Taken from SdkController when constructed; if it is null, requestAd fails with 880025
     * instead of sending a request.
     */
    private Context context;

    private MBSplashView splashView;
    private SplashCallback listener;

    /**
     * Computed by each loadAd and used both for the timeout runnable and as the request timeout
     * passed to choiceV3OrV5BySetting.
     */
    private long timeoutMs;
    /**
     * Constructor value; a value of zero or less makes loadAd use the setting's request timeout,
     * or 30000 ms without settings.
     */
    private long customTimeout;
    /**
     * Main-looper handler that serialises download and video results; it also runs
     * timeoutRunnable.
     */
    private Handler handler;
    /**
     * Set by extractCampaigns when checkCampaign rejects the ad; handleUnitResult checks it to
     * choose between error 880021 and 880003 when no campaign is left.
     */
    private String noFillReason = "";

    private String placementId;
    private String unitId;
    /**
     * Session id from the last response, sent as the bid token on the next request.
     */
    private String sessionId;
    private boolean preload;
    private int requestType;
    private int requestCount;
    private int pageSize;
    private int pageIndex;
    private Setting settingConfig;

    /**
     * Sent as the page count of each request; checkRetry advances it after a filled response and
     * resetRetryCount clears it after failures.
     */
    private int retryCount;
    /**
     * Ad list of the last successful response, serialised by getAdsSummary; null until a response
     * arrives.
     */
    private List<CampaignEx> ads;
    private String sessionKey;
    private String requestId = "";
    /**
     * Type of the current load, used by callbacks that carry no type of their own: the timeout and
     * handler messages 2 and 3.
     */
    private int loadType;

    /**
     * Volatile because the guard is read by callbacks arriving from download and render code; once
     * true, notifyAdReady and notifyFailure return early.
     */
    private volatile boolean callbackDone;
    /**
     * Set by loadAd before any request or cache-age check; the first notifyError consumes it to
     * try the offer cache once, and while it is set notifyAdReady also saves the delivered
     * campaign to the offer cache.
     */
    private boolean hasPendingRequest;

    /**
     * Called by every resource callback, so the readiness check decides when all parts are in; for
     * example, if the video finishes first while the H5 page is still loading, this returns and
     * the later notifyH5Ready call delivers the ad.
     */
    private void notifyAdReady(CampaignEx ad, int type) {
        if (!SplashOfferCache.isOfferReady(splashView, ad) || callbackDone) {
            return;
        }
        // Cancels the timeout before reporting so timeoutRunnable cannot fire a failure after
        // success.
        removeTimeout();
        if (hasPendingRequest) {
            SplashOfferCache.saveCampaign(ad, unitId);
        }
        // Set before the listener call so a signal arriving during the callback is ignored.
        callbackDone = true;
        if (listener != null) {
            listener.onAdLoaded(ad, type);
        }
    }

    /**
     * Chooses the render path for a campaign from the network or the cache: dynamic campaigns load
     * images and then a native view, others get the web view; if the cache already holds every
     * resource the ad is reported at once, otherwise downloads start.
     */
    private void handleAdLoaded(CampaignEx ad, int type) {
        if (splashView != null) {
            // Cleared first so a flag left by an earlier dynamic campaign does not affect this
            // one.
            splashView.setDynamicView(false);
        }
        if (ad.isDynamicView()) {
            loadDynamicView(ad, type);
        } else if (splashView != null) {
            splashView.setSplashWebView();
        }
        // For dynamic campaigns loadDynamicView has already started here, so both this branch and
        // its callback may call notifyAdReady; callbackDone keeps it to one report.
        if (SplashOfferCache.isOfferReady(splashView, ad)) {
            notifyAdReady(ad, type);
        } else {
            loadResources(ad, type);
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Wraps retryCount back to zero once it passes the setting's mode, or at once when there are
     * no settings; with mode 2 successive calls give 1, 2, then 0.
     */
    private void checkRetry() {
        try {
            retryCount++;
            if (settingConfig == null || retryCount > settingConfig.getMode()) {
                retryCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String TAG = "SplashLoadManager";

    public String getRequestId() {
        return requestId;
    }

    /**
     * Drops the listener and stored download listeners; notifyAdReady and notifyFailure null-check
     * the listener, so results arriving after this are silently dropped.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
        if (h5ZipListener != null) {
            h5ZipListener = null;
        }
    }

    /**
     * Writes the campaign's HTML markup to a file and loads it as an H5 page. If adHtml already
     * names an existing file that file is used; otherwise the file is named by the MD5 of the
     * normalised markup, or by the current time when the hash is empty, and an existing file with
     * that name is reused without rewriting.
     */
    private void cacheHtmlAd(CampaignEx ad, int type) {
        FileOutputStream fos = null;
        File htmlFile = null;
        try {
            ReportHelper.reportEvent(
                    EncodedStrings.StringDecoder.decode(208, new byte[]{}),
                    ad,
                    "",
                    unitId,
                    EncodedStrings.StringDecoder.decode(80, new byte[]{}));
            String adHtmlPath = ad.getAdHtml();
            htmlFile = new File(adHtmlPath);
            // adHtml may already be a local path from an earlier call on the same campaign, since
            // the finally block stores the file path back into it.
            if (!htmlFile.exists()) {
                String fileDir = DirectoryManager.getFilePath(DirectoryType.HTML);
                String md5 = SameMD5.getMD5(HtmlUtils.normalize(ad.getAdHtml()));
                String fileName = TextUtils.isEmpty(md5)
                        ? String.valueOf(System.currentTimeMillis())
                        : md5;
                htmlFile = new File(fileDir, fileName + ConfigKeys.StringDecoder.decode(103, new byte[]{}));
                if (!htmlFile.exists()) {
                    fos = new FileOutputStream(htmlFile);
                    // The written content is the settings script plus the original markup, with
                    // the OMID service script injected and, for OM-active campaigns, further OM
                    // scripts added.
                    String mraidContent = EncodedStrings.StringDecoder.decode(11, new byte[]{})
                            + SettingUtils.getInstance().getSettingsScript()
                            + ConfigKeys.StringDecoder.decode(2, new byte[]{})
                            + ad.getAdHtml();
                    String contentWithOmid = ScriptInjector.injectScriptContentIntoHtml(
                            MBridgeConstans.OMID_JS_SERVICE_CONTENT, mraidContent);
                    if (ad.isActiveOm()) {
                        contentWithOmid = OmidManager.injectScripts(contentWithOmid);
                    }
                    fos.write(contentWithOmid.getBytes());
                    fos.flush();
                }
            }
            ReportHelper.reportEvent(
                    ConfigKeys.StringDecoder.decode(179, new byte[]{}),
                    ad,
                    "",
                    unitId,
                    EncodedStrings.StringDecoder.decode(33, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            ad.setMraid("");
            ReportHelper.reportEvent(
                    ConfigKeys.StringDecoder.decode(200, new byte[]{}),
                    ad,
                    e.getMessage(),
                    unitId,
                    EncodedStrings.StringDecoder.decode(27, new byte[]{}));
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // Decided only by the file's state, so a file written by an earlier call is still
                // loaded after an exception here; with no readable file the load fails with
                // 880013.
                if (htmlFile != null && htmlFile.exists() && htmlFile.isFile() && htmlFile.canRead()) {
                    ad.setAdHtml(htmlFile.getAbsolutePath());
                    loadH5Page(
                            EncodedStrings.StringDecoder.decode(74, new byte[]{})
                                    + htmlFile.getAbsolutePath(),
                            ad,
                            type);
                } else {
                    notifyError(new ErrorInfo(880013),
                            sessionKey,
                            type,
                            ad);
                }
            } catch (Exception e) {
                // Errors while closing the stream or starting the page load end the same way as a
                // missing file.
                notifyError(new ErrorInfo(880013),
                        sessionKey,
                        type,
                        ad);
            }
        }
    }

    /**
     * Renders a native splash view for dynamic campaigns only; non-dynamic campaigns return
     * without any callback. Optional layout values are read from query parameters of the
     * campaign's zip URL and override builder defaults.
     */
    private void requestDynamicView(CampaignEx ad, int type) {
        if (ad.isDynamicView()) {
            DynamicViewConfig.Builder builder = new DynamicViewConfig.Builder();
            builder.setUnitId(unitId)
                    .setPlacementId(placementId)
                    .setPreload(preload)
                    .setCampaign(ad)
                    .setRequestType(requestType)
                    .setRequestCount(requestCount);
            // One try covers every parse, so a non-numeric value stops the block there: values
            // read before it are kept, values after it keep their defaults, and only a log line
            // records it.
            try {
                if (!TextUtils.isEmpty(ad.getAdZip())) {
                    Uri uri = Uri.parse(ad.getAdZip());
                    String skipStr = uri.getQueryParameter(
                            EncodedStrings.StringDecoder.decode(17, new byte[]{101, 82, 49, 47, 67, 50, 85, 61, 10}));
                    String closeOffsetStr = uri.getQueryParameter(
                            ConfigKeys.StringDecoder.decode(22, new byte[]{}));
                    String minDurationStr = uri.getQueryParameter(
                            EncodedStrings.StringDecoder.decode(69, new byte[]{}));
                    String maxDurationStr = uri.getQueryParameter(
                            ConfigKeys.StringDecoder.decode(190, new byte[]{}));
                    String refreshIntervalStr = uri.getQueryParameter(
                            ConfigKeys.StringDecoder.decode(193, new byte[]{}));
                    String bufferSizeStr = uri.getQueryParameter(
                            ConfigKeys.StringDecoder.decode(230, new byte[]{}));
                    String skippableStr = uri.getQueryParameter(
                            EncodedStrings.StringDecoder.decode(228, new byte[]{}));
                    if (!TextUtils.isEmpty(skipStr)) {
                        builder.setSkipOffset(Integer.parseInt(skipStr));
                    }
                    if (!TextUtils.isEmpty(closeOffsetStr)) {
                        builder.setCloseOffset(Integer.parseInt(closeOffsetStr));
                    }
                    if (!TextUtils.isEmpty(minDurationStr)) {
                        builder.setMinDuration(Integer.parseInt(minDurationStr));
                    }
                    if (!TextUtils.isEmpty(maxDurationStr)) {
                        builder.setMaxDuration(Integer.parseInt(maxDurationStr));
                    }
                    if (!TextUtils.isEmpty(refreshIntervalStr)) {
                        builder.setRefreshInterval(Integer.parseInt(refreshIntervalStr));
                    }
                    if (!TextUtils.isEmpty(bufferSizeStr)) {
                        builder.setBufferSize(Integer.parseInt(bufferSizeStr));
                    }
                    if (!TextUtils.isEmpty(skippableStr)) {
                        // Any non-zero value counts as skippable: "5" becomes 1 and "0" stays 0.
                        builder.setSkippable(Integer.parseInt(skippableStr) != 0 ? 1 : 0);
                    }
                }
            } catch (Throwable e) {
                SdkLog.log(TAG, e.getMessage());
            }
            SplashNativeViewManager.getInstance().renderView(splashView, builder.build(),
                    new SplashViewCallback() {
                        @Override
                        public void onSuccess(View view) {
                            if (splashView != null) {
                                splashView.setDynamicView(true);
                                splashView.setSplashNativeView(view);
                                notifyAdReady(ad, type);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Render failures report 880034 with the renderer's message as detail.
                            ErrorInfo err = new ErrorInfo(880034);
                            err.setDetail(errorMsg);
                            notifyError(err, sessionKey, type, ad);
                        }
                    });
        }
    }

    public void setRequestCount(int count) {
        requestCount = count;
    }

    /**
     * Returns the JSON form of the last response's ads, taken from the field set after each
     * successful response.
     */
    public String getAdsSummary() {
        return CampaignUtil.toJsonList(ads);
    }

    private void removeTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Fires after timeoutMs; goes through notifyError, so a timeout on a network load may still
     * end in a cached offer rather than a failure.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ErrorInfo err = new ErrorInfo(880010);
            notifyError(err, sessionKey, loadType, null);
        }
    };

    /**
     * Only stores ids and the custom timeout; settings, view, listener and request options come
     * through setters that must be called before loadAd.
     */
    public SplashLoadManager(String placementId, String unitId, long timeoutMs) {
        this.context = SdkController.getInstance().getContext();
        // what: 1 = H5 zip ready, 2 = resource failure, 3 = video ready
        handler = new Handler(Looper.getMainLooper()) {
            // Messages are posted from download and video listeners; handling them here keeps view
            // work and listener callbacks on the main thread.
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 loads the downloaded zip's local H5 address, using the load type
                    // carried in arg1.
                    case 1: {
                        Object obj = msg.obj;
                        int type = msg.arg1;
                        if (obj instanceof CampaignEx) {
                            CampaignEx ad = (CampaignEx) obj;
                            String h5Path = H5DownLoadManager.getInstance().getH5ResAddress(ad.getAdZip());
                            loadH5Page(h5Path, ad, type);
                        }
                        break;
                    }
                    case 2: {
                        Object obj = msg.obj;
                        try {
                            if ((obj instanceof Bundle)) {
                                Bundle bundle = (Bundle) obj;
                                int subType = bundle
                                        .getInt(EncodedStrings.StringDecoder.decode(151, new byte[]{}));
                                String errMsg = bundle
                                        .getString(EncodedStrings.StringDecoder.decode(192, new byte[]{}));
                                CampaignEx camp = (CampaignEx) bundle
                                        .getSerializable(ConfigKeys.StringDecoder.decode(87, new byte[]{}));
                                int errCode;
                                // Maps the bundle's subtype to an error code: 1 gives 880004, 2
                                // gives 880006, and anything else, including a missing key that
                                // getInt reads as 0, gives 880027.
                                if (subType != 1) {
                                    if (subType == 2) {
                                        errCode = 880006;
                                    } else {
                                        errCode = 880027;
                                    }
                                } else {
                                    errCode = 880004;
                                }
                                ErrorInfo err = new ErrorInfo(errCode);
                                err.setDetail(errMsg);
                                notifyError(err, sessionKey, loadType, camp);
                            }
                        } catch (Exception e) {
                            ErrorInfo err = new ErrorInfo(880024);
                            err.setThrowable(e);
                            notifyError(err, sessionKey, loadType, null);
                        }
                        break;
                    }
                    case 3: {
                        Object obj = msg.obj;
                        if (obj instanceof CampaignEx) {
                            CampaignEx ad = (CampaignEx) obj;
                            // Message 3 marks video readiness; notifyAdReady still checks the
                            // other resources.
                            notifyAdReady(ad, loadType);
                        }
                        break;
                    }
                }
            }
        };
        this.placementId = placementId;
        this.unitId = unitId;
        this.customTimeout = timeoutMs;
    }

    public void setSettingConfig(Setting settings) {
        this.settingConfig = settings;
    }

    public void setSplashView(MBSplashView splashView) {
        this.splashView = splashView;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestParams(int pageSize, int index) {
        this.pageSize = pageSize;
        this.pageIndex = index;
    }

    /**
     * Starts one load; sessionKey and type are kept in fields for callbacks that carry neither, so
     * a new loadAd while one is running redirects those callbacks.
     */
    public void loadAd(String sessionKey, int type) {
        // Cleared so this load can report even if the previous one already did.
        callbackDone = false;
        this.sessionKey = sessionKey;
        this.loadType = type;
        CampaignEx ad = SplashOfferCache.loadOffer(
                splashView, placementId, unitId, sessionKey, preload, requestType, false, false);
        long ts = 0;
        if (ad != null) {
            ts = ad.getTimestamp();
        }
        // Shortcut: with settings page size 1, a type other than 1 and a cached offer, the offer
        // is used directly with no request, no timeout and hasPendingRequest left unchanged.
        if (settingConfig != null && settingConfig.getPageSize() == 1 && type != 1 && ad != null) {
            handleAdLoaded(ad, type);
            return;
        }
        hasPendingRequest = true;
        // Type 1 takes its timeout in seconds from the first included category, so [5] gives 5000
        // ms; with no entries it waits 30000 ms.
        if (type == 1) {
            List<Integer> cats = settingConfig != null ? settingConfig.getIncludedCategories() : null;
            if (cats != null && cats.size() > 0) {
                timeoutMs = cats.get(0) * 1000;
            } else {
                timeoutMs = 30000;
            }
        } else if (customTimeout <= 0) {
            timeoutMs = settingConfig != null ? settingConfig.getRequestTimeout() : 30000;
        } else {
            timeoutMs = customTimeout;
        }
        // A cached offer is reused only while it is younger than the refresh limit
        if (settingConfig != null && ts > 0 && TextUtils.isEmpty(sessionKey)) {
            // Example: a refresh limit of 60 gives 60000 ms, so an offer stored 90 s ago triggers
            // a new request while one stored 30 s ago is shown; with a non-empty sessionKey or no
            // cached timestamp the else branch always requests.
            int limit = settingConfig.getRefreshLimit() * 1000;
            if (System.currentTimeMillis() - ts > limit) {
                postTimeout(timeoutMs);
                requestAd(this.context, sessionKey, type);
            } else {
                // The cached offer is used without posting a timeout, so a resource that never
                // reports leaves this load without a result.
                handleAdLoaded(ad, type);
            }
        } else {
            postTimeout(timeoutMs);
            requestAd(this.context, sessionKey, type);
        }
    }

    private void postTimeout(long timeout) {
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Builds and sends the splash request. Every early failure goes through notifyError, so while
     * hasPendingRequest is set a missing context, invalid unit or unbuildable parameters can still
     * end in a cached offer.
     */
    private void requestAd(Context ctx, final String sessionKey, final int type) {
        try {
            if (ctx == null) {
                ErrorInfo err = new ErrorInfo(880025);
                notifyError(err, sessionKey, type, null);
                return;
            }
            if (AdUnitValidator.isInvalid(unitId)) {
                ErrorInfo err = new ErrorInfo(880032);
                notifyError(err, sessionKey, type, null);
                return;
            }
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            SplashRequestParams params = new SplashRequestParams();
            // The load type is sent as the ad number, retryCount as the page count and the
            // previous response's session id as the bid token.
            params.setAdNum(type);
            params.setPageCount(retryCount);
            params.setBidToken(sessionId);
            params.setTimeout(pageSize);
            params.setSortFlag(pageIndex);
            RequestParams reqParams = SplashRequestBuilder.buildRequestParams(ctx, ids, params);
            if (reqParams == null) {
                ErrorInfo err = new ErrorInfo(880001);
                notifyError(err, sessionKey, type, null);
                return;
            }
            // The session key parameter is added only when present, so an empty key sends none.
            if (!TextUtils.isEmpty(sessionKey)) {
                reqParams.addParam(
                        EncodedStrings.StringDecoder.decode(179, new byte[]{}), sessionKey);
            }
            String extra = CampaignUtils.getUnitParam(unitId);
            if (!TextUtils.isEmpty(extra)) {
                reqParams.addParam(
                        EncodedStrings.StringDecoder.decode(53, new byte[]{}), extra);
            }
            BaseRequest req = new SplashDeviceInfoRequest(ctx);
            // The callback is built with the load type and reports it back as reqType, which is
            // what the success path forwards.
            SplashRequestCallback callback = new SplashRequestCallback(type) {
                @Override
                public void onSuccess(CampaignUnit unit, int reqType) {
                    try {
                        handleUnitResult(unit, reqType, SplashLoadManager.this.unitId, sessionKey);
                        SplashLoadManager.this.requestId = unit.getRequestId();
                        SplashLoadManager.this.ads = unit.getAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorInfo err = new ErrorInfo(880003);
                        err.setThrowable(e);
                        CampaignEx camp = unit == null || unit.getAds() == null
                                ? null
                                : (unit.getAds().size() == 0
                                ? null
                                : unit.getAds().get(0));
                        notifyError(err, sessionKey, reqType, camp);
                        resetRetryCount();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    SdkLog.log(TAG, msg);
                    ErrorInfo err = new ErrorInfo(880002);
                    err.setDetail(msg);
                    notifyError(err, sessionKey, type, null);
                    resetRetryCount();
                }
            };
            callback.setSessionKey(sessionKey);
            callback.setUnitId(unitId);
            callback.setPlacementId(placementId);
            callback.setAdType(297);
            // The request timeout is derived from timeoutMs with 30000 ms passed as the second
            // argument to getValidTimeout.
            req.choiceV3OrV5BySetting(
                    1,
                    reqParams,
                    callback,
                    sessionKey,
                    CampaignUtil.getValidTimeout(timeoutMs, 30000L));
        } catch (Exception e) {
            SdkLog.log(TAG, e.getMessage());
            ErrorInfo err = new ErrorInfo(880020);
            err.setThrowable(e);
            notifyError(err, sessionKey, type, null);
            resetRetryCount();
        }
    }

    /**
     * Turns a response into a load result: a kept campaign is marked as template or MRAID and
     * passed to handleAdLoaded, and an empty result becomes an error with the first returned ad
     * attached when present.
     */
    private void handleUnitResult(CampaignUnit unit, int type, String unitId, final String sessionKey) {
        List<CampaignEx> list = extractCampaigns(unit);
        if (list != null && list.size() > 0) {
            // Advances retryCount only when a campaign is kept, so the next request's page count
            // changes.
            checkRetry();
            MetricsEvent params = new MetricsEvent();
            params.put(
                    EncodedStrings.StringDecoder.decode(212, new byte[]{}),
                    297);
            if (!TextUtils.isEmpty(sessionKey)) {
                params.put(
                        EncodedStrings.StringDecoder.decode(33, new byte[]{}),
                        1);
            } else {
                params.put(
                        EncodedStrings.StringDecoder.decode(226, new byte[]{}),
                        0);
            }
            CampaignEx camp = list.get(0);
            // Metrics get the ad type and one of two flags: 1 when a session key is present, 0
            // under the other key when it is not.
            MetricsReporter.getInstance().prepareSession(true, sessionKey, params, camp, unitId);
            // A campaign with no zip and either no HTML or HTML lacking the marker is treated as
            // MRAID; a zip or marked HTML makes it a template campaign, which loadH5Page waits on
            // via onResult.
            if (TextUtils.isEmpty(camp.getAdZip())
                    && (TextUtils.isEmpty(camp.getAdHtml())
                    || !camp.getAdHtml()
                    .contains(ConfigKeys.StringDecoder.decode(177, new byte[]{})))) {
                camp.setHasMBTplMark(false);
                camp.setIsMraid(true);
            } else {
                camp.setHasMBTplMark(true);
                camp.setIsMraid(false);
            }
            handleAdLoaded(camp, type);
        } else {
            ErrorInfo err;
            // noFillReason is set by extractCampaigns when checkCampaign rejects the ad, and that
            // case gets 880021 with a fixed detail instead of 880003.
            if (noFillReason.contains(EncodedStrings.StringDecoder.decode(119, new byte[]{}))) {
                err = new ErrorInfo(
                        880021,
                        EncodedStrings.StringDecoder.decode(2, new byte[]{}));
            } else {
                err = new ErrorInfo(880003);
            }
            CampaignEx camp = unit == null || unit.getAds() == null
                    ? null
                    : (unit.getAds().size() == 0
                    ? null
                    : unit.getAds().get(0));
            notifyError(err, sessionKey, type, camp);
        }
    }

    /**
     * Only the first ad of the unit is considered. It is stored in the database in the background
     * and the session id is updated before any filtering, so both happen even when the ad is then
     * rejected.
     */
    private List<CampaignEx> extractCampaigns(CampaignUnit unit) {
        if (unit == null || unit.getAds() == null) {
            return null;
        }
        List<CampaignEx> list = new ArrayList<>();
        CampaignEx ad = unit.getAds().get(0);
        ad.setCampaignUnitId(unitId);
        saveCampaignAsync(ad);
        sessionId = unit.getSessionId();
        // Offer type 99, or no zip and no HTML, gives an empty list, which handleUnitResult
        // reports as no fill.
        if (ad.getOfferType() == 99
                || (TextUtils.isEmpty(ad.getAdZip()) && TextUtils.isEmpty(ad.getAdHtml()))) {
            return list;
        }
        // Records whether the ad's package is installed, 1 for yes and 2 for no, only when the
        // campaign asks for this check.
        if (CampaignUtils.isRtinsCheckNeeded(ad)) {
            ad.setRtinsType(CampaignUtils.isRtinsInstalled(context, ad.getPackageName()) ? 1 : 2);
        }
        // Rejected ads are recorded as failures and set noFillReason, which selects the 880021
        // error in handleUnitResult.
        if (CampaignUtil.checkCampaign(context, ad)) {
            list.add(ad);
        } else {
            CampaignUtils.recordFailure(unitId, ad, SdkConstants.FAIL_REASON);
            noFillReason = ConfigKeys.StringDecoder.decode(169, new byte[]{});
        }
        // Reached for both kept and rejected ads, but not for the early-return cases above.
        reportMetrics(ad, null, null);
        return list;
    }

    /**
     * Sends the campaign report and forwards the metrics result to SplashReport; exceptions are
     * swallowed and printed only in debug builds.
     */
    private void reportMetrics(CampaignEx ad, ReportMetrics params, MetricsCallback cb) {
        try {
            CampaignUtil.sendReport(
                    ad,
                    context,
                    params,
                    new CampaignUtil.ReportCallback() {
                        @Override
                        public void onReport(String sid, ReportMetrics rm) {
                            SplashReport.reportMetricsWithCallback(sid, rm, ad, context, null);
                        }
                    });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a new thread per call that flushes the database and then caches the campaign; the
     * load does not wait for it.
     */
    private void saveCampaignAsync(final CampaignEx ad) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(DatabaseProvider.getInstance(context)).flush();
                CampaignCacheUtils.cacheCampaign(context, ad);
            }
        }).start();
    }

    public void setSplashListener(SplashCallback listener) {
        this.listener = listener;
    }

    /**
     * The first error after a request consumes hasPendingRequest and tries the cache; later errors
     * go straight to notifyFailure, which ignores them once a result was delivered.
     */
    private void notifyError(ErrorInfo err, String sessionKey, int type, CampaignEx ad) {
        if (hasPendingRequest) {
            hasPendingRequest = false;
            retryWithFallback(err, type, sessionKey, ad);
        } else {
            notifyFailure(err, type, ad);
        }
    }

    /**
     * Passes true where loadAd passes false in the cache lookup. A found offer is handled with the
     * same type; if its resources then fail, the cleared flag sends that error directly to
     * notifyFailure.
     */
    private void retryWithFallback(ErrorInfo err, final int type, String sessionKey, CampaignEx ad) {
        CampaignEx camp = SplashOfferCache.loadOffer(
                splashView, placementId, unitId, sessionKey, preload, requestType, true, false);
        if (camp != null) {
            handleAdLoaded(camp, type);
        } else {
            notifyFailure(err, type, ad);
        }
    }

    /**
     * Attaches the campaign, possibly null, to the error before reporting, and cancels the timeout
     * so it cannot report again.
     */
    private void notifyFailure(ErrorInfo err, final int type, CampaignEx ad) {
        if (callbackDone) {
            return;
        }
        removeTimeout();
        callbackDone = true;
        if (err != null) {
            err.setCampaign(ad);
        }
        if (listener != null) {
            listener.onLoadFailed(err, type);
        }
    }

    /**
     * Starts every download the campaign needs; several may run at once and each completion calls
     * notifyAdReady, which waits for all of them.
     */
    private void loadResources(CampaignEx ad, int type) {
        // Resets the view's readiness flags so parts ready for an earlier campaign are not
        // counted.
        splashView.clearResState();
        if (!TextUtils.isEmpty(ad.getAdZip())) {
            downloadAdZip(ad, type);
        }
        // Dynamic campaigns get only the zip download here; their images and native view are
        // started by handleAdLoaded.
        if (!ad.isDynamicView()) {
            if (!TextUtils.isEmpty(ad.getAdHtml())) {
                cacheHtmlAd(ad, type);
            }
            if (!TextUtils.isEmpty(ad.getVideoUrlEncode())) {
                loadVideoAd(ad, type);
            }
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                loadDynamicView(ad, type);
            }
        }
    }

    /**
     * Kept in fields so release can drop them; each download replaces the previous one.
     */
    private VideoCacheListener videoListener;
    private H5DownLoadManager.ZipDownloadListener h5ZipListener;

    /**
     * Loads the page at the given URL into the splash view. For template campaigns onLoaded is
     * ignored and only onResult with 1 marks the page ready; other campaigns are ready on onLoaded
     * or on onResult with 1.
     */
    private void loadH5Page(final String url, final CampaignEx ad, final int type) {
        SplashH5Manager.LoadParams loadParams = new SplashH5Manager.LoadParams();
        loadParams.setUrl(unitId);
        loadParams.setUnitId(placementId);
        loadParams.setCampaign(ad);
        loadParams.setRequestId(url);
        loadParams.setFromCache(preload);
        loadParams.setIndex(requestType);
        SplashH5Manager.LoadListener loadListener = new SplashH5Manager.LoadListener() {
            @Override
            public void onLoaded() {
                if (!ad.isHasMBTplMark()) {
                    notifyH5Ready(ad, type);
                }
            }

            @Override
            public void onError(String err) {
                notifyErrorMessage(err, type, ad);
            }

            @Override
            public void onResult(int result) {
                if (result == 1) {
                    notifyH5Ready(ad, type);
                } else {
                    // Any onResult value other than 1 fails the load with a fixed message.
                    notifyErrorMessage(
                            ConfigKeys.StringDecoder.decode(243, new byte[]{}),
                            type,
                            ad);
                }
            }
        };
        SplashH5Manager.getInstance().loadH5(splashView, loadParams, loadListener);
    }

    /**
     * The view's H5 flag ensures repeated onLoaded or onResult calls signal readiness once.
     */
    private void notifyH5Ready(CampaignEx ad, int type) {
        if (!splashView.isH5Ready()) {
            splashView.setH5Ready(true);
            notifyAdReady(ad, type);
        }
    }

    /**
     * All H5 page errors share code 880009, with the message as detail.
     */
    private void notifyErrorMessage(String msg, int type, CampaignEx ad) {
        ErrorInfo err = new ErrorInfo(880009);
        err.setDetail(msg);
        notifyError(err, sessionKey, type, ad);
    }

    /**
     * Dynamic campaigns download the zip only to report the outcome; its success or failure does
     * not touch readiness or errors. Other campaigns route the result to the handler: success
     * posts message 1 with the type in arg1, failure posts message 2 with subtype 2.
     */
    private void downloadAdZip(final CampaignEx ad, final int type) {
        if (ad.isDynamicView()) {
            ResourceDownloader.download(5, "", ad.getAdZip(),
                    new ResourceDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(String url, String md5, String path, String fileName, boolean cached) {
                            // Downloads served from cache are not reported as loads.
                            if (!cached) {
                                reportLoadResult(ad, url, true, "");
                            }
                        }

                        @Override
                        public void onFailed(String url, DownloadError e) {
                            try {
                                // A failure without an exception is reported with an empty
                                // message.
                                String err = e != null && e.getException() != null
                                        ? e.getException().getMessage()
                                        : "";
                                reportLoadResult(ad, url, false, err);
                            } catch (Exception ex) {
                                if (MBridgeConstans.DEBUG) ex.printStackTrace();
                            }
                        }
                    },
                    ad);
            return;
        }
        h5ZipListener = new H5DownLoadManager.ZipDownloadListener() {
            @Override
            public void onSuccess(String unitId, String url, boolean cached) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = ad;
                msg.arg1 = type;
                handler.sendMessage(msg);
                // Only fresh downloads are reported; the page load is queued either way.
                if (!cached) {
                    String zipUrl = ad != null ? ad.getAdZip() : "";
                    reportLoadResult(ad, zipUrl, true, "");
                }
            }

            @Override
            public void onFailed(String errMsg, String url) {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putSerializable(ConfigKeys.StringDecoder.decode(138, new byte[]{}), ad);
                data.putString(EncodedStrings.StringDecoder.decode(36, new byte[]{}), errMsg);
                data.putInt(ConfigKeys.StringDecoder.decode(103, new byte[]{}), 2);
                msg.obj = data;
                handler.sendMessage(msg);
                reportLoadResult(ad, url, false, errMsg);
            }
        };
        ReportMetrics params = new ReportMetrics();
        params.setAdType(297);
        params.setLoadStatus(2);
        params.setCampaign(ad);
        params.setPageSize(ad.getAabEntity() != null ? ad.getAabEntity().h3c : 0);
        H5DownLoadManager.getInstance()
                .downloadH5Res(params, ad.getAdZip(), h5ZipListener);
    }

    /**
     * Caches the video for this unit with the single campaign. If it is not cached yet, a load
     * starts and the listener posts message 3 on success or message 2 with subtype 1 on failure;
     * an already cached video is marked ready and reported directly.
     */
    private void loadVideoAd(final CampaignEx ad, final int type) {
        videoListener = new VideoCacheListener() {
            @Override
            public void onLoadSuccess(String sid) {
                // The view flag is set here before posting, so the readiness check already sees it
                // when message 3 is handled.
                splashView.setVideoReady(true);
                Message msg = Message.obtain();
                msg.obj = ad;
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onLoadFailed(String sid, String reason) {
                splashView.setVideoReady(false);
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putSerializable(
                        EncodedStrings.StringDecoder.decode(179, new byte[]{}), ad);
                data.putString(
                        EncodedStrings.StringDecoder.decode(174, new byte[]{}), reason);
                data.putInt(
                        EncodedStrings.StringDecoder.decode(211, new byte[]{}), 1);
                msg.obj = data;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };
        CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList<>();
        campaigns.add(ad);
        VideoUnitCacheManager.getInstance().createUnitCache(
                context,
                unitId,
                campaigns,
                297,
                videoListener);
        if (!VideoUnitCacheManager.getInstance()
                .isUnitCached(297, unitId, ad.isBidCampaign())) {
            VideoUnitCacheManager.getInstance().load(unitId);
        } else {
            splashView.setVideoReady(true);
            notifyAdReady(ad, type);
        }
    }

    /**
     * Loads the campaign's images. For dynamic campaigns success marks images ready and starts the
     * native render, and failure reports 880027; for other campaigns failure sends no signal,
     * leaving the result to other resources or the timeout.
     */
    private void loadDynamicView(final CampaignEx ad, final int type) {
        SplashOfferCache.loadImages(splashView, ad, new NativeSplashCallback() {
            @Override
            public void onReady() {
                if (ad.isDynamicView() && splashView != null) {
                    splashView.setImageReady(true);
                    requestDynamicView(ad, type);
                }
                // Called for every campaign; for a dynamic one the readiness check can pass only
                // after the native render succeeds, which calls notifyAdReady again.
                notifyAdReady(ad, type);
            }

            @Override
            public void onFailed() {
                if (ad.isDynamicView() && splashView != null) {
                    splashView.setImageReady(false);
                    ErrorInfo err = new ErrorInfo(880027);
                    notifyError(err, sessionKey, type, ad);
                }
            }
        });
    }

    /**
     * Reports a zip download outcome as event type 2, with status 1 on success or 3 with the error
     * message on failure; exceptions are swallowed and logged only in debug builds.
     */
    private void reportLoadResult(CampaignEx ad, String url, boolean success, String errMsg) {
        try {
            ReportData data = new ReportData();
            data.setEventType(2);
            data.setAction(
                    ConfigKeys.StringDecoder.decode(251, new byte[]{}));
            if (ad != null) {
                // With a campaign the report is typed MRAID or HTML and carries its request
                // notice; without one both are left unset.
                data.setType(ad.isMraid()
                        ? ReportData.TYPE_MRAID
                        : ReportData.TYPE_HTML);
                data.setRequestNotice(ad.getRequestIdNotice());
            }
            data.put(
                    ConfigKeys.StringDecoder.decode(181, new byte[]{}), url);
            data.put(
                    EncodedStrings.StringDecoder.decode(175, new byte[]{}),
                    EncodedStrings.StringDecoder.decode(217, new byte[]{}));
            if (success) {
                data.setStatus(1);
            } else {
                data.setStatus(3);
                data.setErrorMessage(errMsg);
            }
            MetricsReporter.getInstance().reportAdRequest(data, ad);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                SdkLog.log(TAG, e.getMessage());
            }
        }
    }
}
