/*
 * Owns one native advanced ad slot. At construction it builds a web view inside an advanced view
 * inside an outer view group. Loading runs requestAd, then requestLoad, then bidManager.loadAd,
 * and the result comes back through LoadResultHandler; a type 2 success calls renderCampaign
 * directly. Separately, three readiness signals and scroll events drive tryShowAd, which fetches a
 * campaign and renders it once a layout size is known. Auto-play, view, window and extra JSON
 * states are pushed to the web view only after their setter has been called, and renderCampaign
 * replays all of them. release nulls the listener, handler, dispatcher and view group, so it ends
 * the provider's use.
 */
package com.mbridge.msdk.advanced.middle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mbridge.msdk.advanced.common.AdvancedCommon;
import com.mbridge.msdk.advanced.manager.NativeAdvancedAdUtils;
import com.mbridge.msdk.advanced.manager.NativeAdvancedLoadManager;
import com.mbridge.msdk.advanced.manager.NativeAdvancedManager;
import com.mbridge.msdk.advanced.signal.AdvancedSignalHelper;
import com.mbridge.msdk.advanced.view.AdvancedWebViewClient;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.advanced.view.MBOutNativeAdvancedViewGroup;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.Setting;

import org.json.JSONObject;

public class NativeAdvancedProvider {

    private String placementId;
    private String unitId;
    private static String LOG_TAG = "NativeAdvancedProvider";

    private MBNativeAdvancedWebview webView;
    private NativeAdvancedAdListener adListener;
    private MBNativeAdvancedView advancedView;

    /**
     * -1 means no state has been set; pushAutoPlayState acts only on 1 and 0.
     */
    private int autoPlayState = -1;

    /**
     * Cached values that pushAllStates replays to the web view on every render.
     */
    private int viewState = 0;
    private int windowState = 0;

    private int layoutWidth = 0;
    private int layoutHeight = 0;

    private MBOutNativeAdvancedViewGroup viewGroup;

    /**
     * Guards the check-and-set of loading in requestLoad.
     */
    private Object lock = new Object();
    /**
     * True from the start of requestLoad until LoadResultHandler handles a result, and results are
     * ignored while it is false.
     */
    private boolean loading;
    private AdvancedWebViewClient webViewClient;
    private Setting unitSetting;
    private NativeAdvancedManager nativeManager;
    private SettingLoader settingHelper;
    private NativeAdvancedLoadManager bidManager;
    private JSONObject extraJson;

    /**
     * markSignalReady sets these flags and clearSignalReady clears them; tryShowAd proceeds only
     * when all three are true.
     */
    private boolean firstSignalReady;
    private boolean secondSignalReady;
    private boolean thirdSignalReady;

    /**
     * Each of these flags stays false until its public setter runs. Until then the matching push
     * method neither caches nor sends, so pushAllStates sends only the states the app has set.
     */
    private boolean extraJsonSet = false;

    private boolean autoPlayStateSet = false;

    private boolean windowStateSet = false;

    private boolean viewStateSet = false;

    private AdEventDispatcher eventDispatcher;

    private boolean scrollAllowed = true;
    // set once an impression is logged, cleared again when the ad is closed
    public boolean impressionLogged = false;

    private LoadResultHandler loadHandler;

    private MBridgeIds mbridgeIds;

    /**
     * Throttles scroll-driven show attempts. The first scroll calls tryShowAd, and further scrolls
     * are ignored for 1000 ms until a delayed post on viewGroup sets scrollAllowed back. With a
     * null viewGroup no reset is posted, so scrolls stay ignored until requestLoad sets the flag
     * back to true.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (scrollAllowed) {
                scrollAllowed = false;
                if (viewGroup != null) {
                    viewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollAllowed = true;
                        }
                    }, 1000);
                }
                try {
                    tryShowAd();
                } catch (Exception e) {
                    LogUtil2.error(LOG_TAG, e.getMessage());
                }
            }

        }
    };

    public NativeAdvancedProvider(String adUnitId, String pid, Activity activity) {
        // A null or empty ad unit id becomes "" in unitId, but mbridgeIds receives the raw value.
        this.unitId = TextUtils.isEmpty(adUnitId) ? "" : adUnitId;
        this.placementId = pid;
        this.mbridgeIds = new MBridgeIds(adUnitId, pid);

        initViews(activity);
    }

    /**
     * Wraps the int in a JSON object, Base64 encodes it with NO_WRAP and fires it through the
     * bridge. A missing or destroyed web view skips this, and any failure is logged at debug
     * level.
     */
    private void sendIntToWebView(int viewType) {
        if (this.webView != null && !this.webView.isDestoryed()) {
            try {
                if (this.webView != null) {
                    JSONObject obj = new JSONObject();
                    obj.put(e.a_2.c(255, new byte[]{}), viewType);
                    WebViewBridge.getInstance().fireEvent(webView, I.d_2.a(215, new byte[]{}), Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP));
                }
            } catch (Throwable throwable) {
                LogUtil2.debug(LOG_TAG, throwable.getMessage());
            }
        }
    }

    private void pushAllStates() {
        // The order is auto-play, view, window, extra JSON, then device orientation, and each push
        // does nothing until its setter has been called.
        pushAutoPlayState(autoPlayState);
        pushViewState(viewState);
        pushWindowState(windowState);
        pushExtraJson(extraJson);
        sendIntToWebView(DeviceInfo.getOrientation(SdkController.getInstance().getContext()));
    }

    public MBOutNativeAdvancedViewGroup getViewGroup() {
        return viewGroup;
    }

    public int getAutoPlayState() {
        return autoPlayState;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setWindowState(int windowState) {
        windowStateSet = true;
        pushWindowState(windowState);
    }

    /**
     * Types 1 to 3 set their flag once, and a repeat of an already-set type returns without
     * retrying. Unknown types set nothing but still reach tryShowAd, which returns unless all
     * three flags are set.
     */
    public void markSignalReady(int signalType) {
        switch (signalType) {
            case 1:
                if (firstSignalReady) {
                    return;
                }
                firstSignalReady = true;
                break;
            case 2:
                if (secondSignalReady) {
                    return;
                }
                secondSignalReady = true;
                break;
            case 3:
                if (thirdSignalReady) {
                    return;
                }
                thirdSignalReady = true;
                break;
            default:
                break;
        }
        try {
            tryShowAd();
        } catch (Exception e) {
            LogUtil2.error(LOG_TAG, e.getMessage());
        }

    }

    private void pushWindowState(int windowState) {
        if (!windowStateSet) return;
        // The value is cached even when the web view is gone, so a later pushAllStates can still
        // replay it.
        this.windowState = windowState;
        if (webView != null && !webView.isDestoryed()) {
            AdvancedSignalHelper.sendSignal(webView, e.a_2.c(94, new byte[]{}), I.d_2.a(253, new byte[]{}), windowState);
        }
    }

    public void setExtraJson(JSONObject extraJson) {
        extraJsonSet = true;
        pushExtraJson(extraJson);
    }

    public void requestAd(String payload) {
        // A new handler is made for each request, so results reach the current listener. Load type
        // 2 marks a bid load, and success on it renders at once.
        loadHandler = new LoadResultHandler(this, mbridgeIds);
        loadHandler.setListener(adListener);
        loadHandler.setBidResponse(payload);
        requestLoad(payload, 2);
    }

    public void loadAd(String payload) {
        // A null or empty payload fails at once through the listener and leaves the loading flag
        // and handler untouched.
        if (TextUtils.isEmpty(payload)) {
            if (adListener != null) {
                adListener.onLoadFailed(mbridgeIds, e.a_2.c(203, new byte[]{}));
            }
        } else {
            requestAd(payload);
        }

    }

    public void clearSignalReady(int signalType) {
        switch (signalType) {
            case 1:
                this.firstSignalReady = false;
                break;
            case 2:
                this.secondSignalReady = false;
                break;
            case 3:
                this.thirdSignalReady = false;
                break;
            default:
                break;
        }
        // Clearing any signal pauses the render manager, and tryShowAd resumes it once all three
        // flags are set again.
        refreshManager();
    }

    private void refreshManager() {
        if (nativeManager != null) {
            nativeManager.pause();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void pushExtraJson(JSONObject json) {
        if (!extraJsonSet) return;
        this.extraJson = json;
        if (webView != null && !webView.isDestoryed()) {
            AdvancedSignalHelper.sendSignal(webView, e.a_2.c(44, new byte[]{}), "", json);
        }
    }

    public void setPlayStateFlag(int autoPlayState) {
        autoPlayStateSet = true;
        pushAutoPlayState(autoPlayState);
    }

    public boolean isAdAvailable(String localReq) {
        // Returns false before the view group exists or after release.
        if (viewGroup != null) {
            CampaignEx campaignEx = NativeAdvancedAdUtils.getCampaign(advancedView, unitId, placementId, localReq, autoPlayState, false, true);
            return campaignEx != null;
        } else {
            return false;
        }
    }

    private void pushViewState(int viewState) {
        if (!viewStateSet) return;
        this.viewState = viewState;
        if (webView != null && !webView.isDestoryed()) {
            AdvancedSignalHelper.sendSignal(webView, e.a_2.c(180, new byte[]{}), e.a_2.c(40, new byte[]{}), viewState);
        }
    }

    public void setViewStateReady(int viewState) {
        viewStateSet = true;
        pushViewState(viewState);
    }

    public void setSize(int height, int width) {
        // The arguments are height first, then width.
        setLayoutSize(height, width);
    }

    /**
     * Before an impression the load manager answers and after it the render manager does. For
     * example, after onAdImpression the answer comes from nativeManager, and after a close it
     * comes from bidManager again. Returns an empty string when the chosen manager is null.
     */
    public String getCreativeId() {
        if (impressionLogged) {
            if (nativeManager != null) {
                return nativeManager.getCreativeId();
            }
        } else {
            if (bidManager != null) {
                return bidManager.getCreativeId();
            }
        }
        return "";
    }

    /**
     * A null campaign is ignored. Otherwise the unit settings are fetched lazily and the
     * dispatcher is replaced with one bound to this campaign.
     */
    public void handleCampaign(CampaignEx campaignEx) {
        if (campaignEx != null) {
            if (unitSetting == null) {
                unitSetting = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), placementId);
            }

            eventDispatcher = new AdEventDispatcher(this, this.adListener, campaignEx);
            LogUtil2.debug(LOG_TAG, I.d_2.a(158, new byte[]{}));

            // Both dimensions are non-zero only after setSize received positive values. Without
            // them nothing is rendered and only an event is reported.
            if (layoutWidth != 0 && layoutHeight != 0) {
                renderCampaign(campaignEx, false);
            } else {
                if (eventDispatcher != null) {
                    eventDispatcher.reportEvent(mbridgeIds, I.d_2.a(79, new byte[]{}));
                }
            }
        }
    }

    // the ad is shown only once all three readiness signals have arrived
    private void tryShowAd() {
        if (!firstSignalReady || !secondSignalReady || !thirdSignalReady) {
            return;
        }

        String candidate = "";

        // Queried with an empty request string. The render manager resumes even when no campaign
        // is found, and handleCampaign then does nothing.
        CampaignEx campaignEx = NativeAdvancedAdUtils.getCampaign(advancedView, unitId, placementId, candidate, autoPlayState, true, true);
        if (nativeManager != null) {
            nativeManager.resume();
        }

        handleCampaign(campaignEx);
    }

    public void setAdListener(NativeAdvancedAdListener adListener) {
        this.adListener = adListener;
    }


    /**
     * Values other than 1 and 0 are cached but send no signal.
     */
    private void pushAutoPlayState(int autoPlayState) {
        if (!autoPlayStateSet) return;
        this.autoPlayState = autoPlayState;
        if (webView != null && !webView.isDestoryed()) {
            int verbosePlayState = autoPlayState;
            if (verbosePlayState == 1) {
                nativeManager.setAutoPlay(true);
                AdvancedSignalHelper.sendSignal(webView, e.a_2.c(138, new byte[]{}), "", null);
            } else if (autoPlayState == 0) {
                nativeManager.setAutoPlay(false);
                AdvancedSignalHelper.sendSignal(webView, e.a_2.c(10, new byte[]{}), "", null);
            }
        }
    }

    /**
     * Chooses the manager by impressionLogged in the same way as getCreativeId, with an empty
     * string when that manager is null.
     */
    public String getAdType() {

        if (impressionLogged) {
            if (nativeManager != null) {
                return nativeManager.getAdType();
            }
        } else {
            if (bidManager != null) {
                return bidManager.getAdType();
            }
        }
        return "";
    }

    /**
     * Releases the listeners, managers and views of this ad.
     */
    public void release() {
        if (adListener != null) {
            adListener = null;
        }

        if (loadHandler != null) {
            loadHandler = null;
        }

        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        if (bidManager != null) {
            bidManager.setAdView((MBNativeAdvancedView) null);
            bidManager.release();
        }
        if (nativeManager != null) {
            nativeManager.destroy();
        }
        if (advancedView != null) {
            advancedView.destroy();
        }
        // The cache entry is keyed by unit id, placement id and the creative id that the
        // impressionLogged choice returns at this point.
        String key = unitId + placementId + getCreativeId();
        AdvancedCommon.clear(key);
        if (webViewClient != null) {
            webViewClient.release();
        }
        if (viewGroup != null) {
            // The scroll listener is removed before the view group is dropped, so scrolling after
            // release no longer reaches tryShowAd.
            viewGroup.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            viewGroup.removeAllViews();
            viewGroup = null;
        }
    }

    /**
     * Called with fromCache false from handleCampaign and with true from LoadResultHandler. States
     * are pushed first, even when the view group is detached.
     */
    void renderCampaign(CampaignEx campaignEx, boolean fromCache) {
        pushAllStates();

        // Nothing renders until the view group has a parent, and nothing renders after release.
        if (viewGroup == null || viewGroup.getParent() == null) {
            return;
        }
        // On the load path handleCampaign did not run, so the settings and the dispatcher for this
        // campaign are set up here.
        if (campaignEx != null && fromCache) {
            if (unitSetting == null) {
                unitSetting = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), placementId);

            }
            eventDispatcher = new AdEventDispatcher(this, adListener, campaignEx);
        }

        if (nativeManager == null) {
            nativeManager = new NativeAdvancedManager(SdkController.getInstance().getContext(), unitId, placementId);
            nativeManager.setProvider(this);
        }

        bindCampaign(campaignEx);

    }

    private void bindCampaign(CampaignEx campaignEx) {
        // Rendering proceeds only when NativeAdvancedAdUtils.isCampaignReady accepts this view and
        // campaign.
        if (!NativeAdvancedAdUtils.isCampaignReady(advancedView, campaignEx, unitId, placementId)) return;

        nativeManager.setEventDispatcher(eventDispatcher);
        LogUtil2.error(LOG_TAG, e.a_2.c(204, new byte[]{}));

        nativeManager.render(campaignEx, advancedView, true);

    }

    private void requestLoad(String bidToken, int loadType) {
        scrollAllowed = true;
        synchronized (lock) {
            // A second request during a load fails with 880016 through the new handler. Its
            // onLoadFailed clears loading, so the flag is set back to true and the earlier load's
            // result is still accepted.
            if (loading) {
                if (loadHandler != null) {
                    ErrorInfo errorInfo = new ErrorInfo(880016, e.a_2.c(48, new byte[]{}));
                    loadHandler.onLoadFailed(errorInfo, loadType);
                    loading = true;
                }
                return;
            }
            loading = true;
        }

        // Each early failure below runs while loading is true, so onLoadFailed reports it and
        // clears the flag. The first check requires a size from setSize.
        if (layoutWidth == 0 || layoutHeight == 0) {
            if (loadHandler != null) {
                ErrorInfo errorInfo = new ErrorInfo(880028);
                loadHandler.onLoadFailed(errorInfo, loadType);
            }
            return;
        }

        if (advancedView == null) {
            if (loadHandler != null) {
                ErrorInfo errorInfo = new ErrorInfo(880030);
                loadHandler.onLoadFailed(errorInfo, loadType);
            }
            return;
        }

        // An exception from the checker counts as an unavailable web view.
        boolean webViewChecked = false;

        try {
            webViewChecked = WebEnvChecker.isWebViewAvailable(SdkController.getInstance().getContext());
        } catch (Exception e) {
            LogUtil2.error(LOG_TAG, e.getMessage());
        }

        if (!webViewChecked) {
            if (loadHandler != null) {
                ErrorInfo errorInfo = new ErrorInfo(880029);
                loadHandler.onLoadFailed(errorInfo, loadType);
            }
            return;
        }

        advancedView.clearResStateAndRemoveClose();

        // Settings are reread on every load, and a default is created when none is cached for the
        // placement.
        unitSetting = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), placementId);

        if (unitSetting == null) {
            unitSetting = Setting.createDefault(placementId);
        }

        // The load manager is created once and reused by later loads.
        if (bidManager == null) {
            bidManager = new NativeAdvancedLoadManager(unitId, placementId, 0L);
        }
        // The handler is attached on each load so that this load's result goes to the handler
        // requestAd just made.
        if (loadHandler != null) {
            loadHandler.setBidResponse(bidToken);
            bidManager.setLoadListener(loadHandler);
        }

        // The view, settings, size and auto-play state are all set before loadAd starts the
        // request.
        advancedView.resetLoadState();

        bidManager.setAdView(advancedView);

        bidManager.setSetting(unitSetting);

        bidManager.setSize(layoutWidth, layoutHeight);

        bidManager.setAutoPlayState(autoPlayState);

        bidManager.loadAd(bidToken, loadType);

    }

    /**
     * Creates the manager, web view and view hierarchy on first use and loads the unit settings.
     */
    private void initViews(Activity activity) {

        // Created first because the web view client needs its web view listener.
        if (nativeManager == null) {
            nativeManager = new NativeAdvancedManager(SdkController.getInstance().getContext(), unitId, placementId);
            nativeManager.setProvider(this);
        }

        if (webView == null) {

            try {
                // On failure webView stays null, and the advanced view then gets a null web view
                // and no child.
                this.webView = new MBNativeAdvancedWebview(SdkController.getInstance().getContext());
            } catch (Exception e) {
                LogUtil2.error(LOG_TAG, e.getMessage());
            }

            if (webViewClient == null) {

                try {
                    webViewClient = new AdvancedWebViewClient(placementId, nativeManager.getWebViewListener(), this);
                } catch (Exception e) {
                    LogUtil2.error(LOG_TAG, e.getMessage());
                }
            }

            if (webView != null && webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
        }

        if (advancedView == null) {
            Context appContext = SdkController.getInstance().getContext();
            // The activity is used as the view context when one is given; the outer view group
            // always uses the app context.
            Context currentContext = activity == null ? appContext : activity;
            advancedView = new MBNativeAdvancedView(currentContext);
            advancedView.setAdvancedNativeWebview(webView);
            if (webView != null && webView.getParent() == null) {
                advancedView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (viewGroup == null) {
            viewGroup = new MBOutNativeAdvancedViewGroup(SdkController.getInstance().getContext());

            ViewGroup.LayoutParams layoutParams = null;

            // At construction the size is still 0, so the view group fills its parent until
            // setSize replaces the params.
            if (layoutWidth != 0 && layoutHeight != 0) {
                layoutParams = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            viewGroup.setLayoutParams(layoutParams);

            viewGroup.setProvider(this);
            viewGroup.addView(advancedView);
            // Registering here lets scrolling drive tryShowAd through the throttled listener.
            viewGroup.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        if (settingHelper == null) {
            settingHelper = new SettingLoader();
        }
        // Unit settings are requested for the placement at each construction.
        settingHelper.requestUnitSettings(SdkController.getInstance().getContext(), SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey(), placementId);
    }

    public String getAdValue(String bid) {
        // Returns an empty string before the first load creates the load manager.
        if (bidManager != null) return bidManager.getAdValue(bid);
        return "";
    }

    private void setLayoutSize(int height, int width) {
        // Non-positive values are ignored, so the size can be changed but never reset to 0. For
        // example, setSize(0, 300) changes nothing.
        if (width > 0 && height > 0) {
            layoutHeight = height;
            layoutWidth = width;

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            viewGroup.setLayoutParams(layoutParams);
        }
    }

}
