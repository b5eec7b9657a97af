/*
 * Runs one splash ad placement from load to display. SplashLoadManager handles loading, but only
 * after the ad count, the computed view size and the web environment pass their checks. To show an
 * ad, a cached offer goes through a retry loop that waits until it is ready, then the splash view
 * is mounted in the stored container and handed to SplashShowManager. Load errors go to a single
 * reused SplashCallback. Show results go through a SplashEventDispatcher that is built for each
 * shown campaign. The public showing flag, which that dispatcher sets, decides whether token and
 * summary queries read from the load side or the show side.
 */
package com.mbridge.msdk.splash.middle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.ZoomOutTypeEnum;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.splash.manager.SplashLoadManager;
import com.mbridge.msdk.splash.manager.SplashOfferCache;
import com.mbridge.msdk.splash.manager.SplashShowManager;
import com.mbridge.msdk.splash.view.BaseSplashPopView;
import com.mbridge.msdk.splash.view.MBSplashPopView;
import com.mbridge.msdk.splash.view.MBSplashView;

public class SplashController {
    private static String TAG = "SplashProvider";
    private MBSplashView splashView;
    private MBSplashPopView popView;
    private SplashLoadManager loadManager;
    private SplashShowManager showManager;
    private SplashCallback loadListener;
    private MBSplashShowListener showListener;
    private SplashEventDispatcher eventDispatcher;
    private String placementId;
    private String adUnitId;
    private long timeoutSeconds;
    /**
     * Load and show both reject values outside 2..10 inclusive.
     */
    private int adCount = 5;
    private boolean allowSkip;
    private boolean zoomOutFlag;
    /**
     * Used only by computeViewSize. A value of 1 takes the icon height from the screen height, and
     * 2 takes the icon width from the screen width; any other value leaves the size unchanged.
     */
    private int zoomOutType = 1;
    /**
     * Set to true at the start of each accepted load and checked under loadLock. Inside this class
     * it is cleared only through setLoading.
     */
    private boolean loading;
    private Object loadLock = new Object();
    private Object showLock = new Object();
    /**
     * Public so that SplashEventDispatcher can set it true on show success and false on failure or
     * dismiss.
     */
    public boolean showing = false;
    /**
     * True from startCountDown until onZoomOutFinished. While true, onPause and onResume also
     * pause and restart the pop view countdown.
     */
    private boolean countingDown = false;
    /**
     * Starts as the full screen size. computeViewSize may shrink it or set both values to 0, and a
     * 0 makes loads fail with 880028 and shows fail early.
     */
    private int viewWidth = DeviceUtils.getScreenWidth(SdkController.getInstance().getContext());
    private int viewHeight = DeviceUtils.getScreenHeight(SdkController.getInstance().getContext());
    private Setting unitSetting;
    private SettingLoader sdkInitializer;
    private ViewGroup containerView;
    private ViewGroup parentContainer;
    private Activity activity;
    /**
     * Recorded by showOffer so that createPopView can build the zoom-out view for the campaign
     * shown most recently.
     */
    private CampaignEx lastCampaign;
    private View iconView;
    private MBridgeIds mbIds;

    /**
     * A null or empty pid is stored as "" in placementId, but MBridgeIds is built from the raw
     * pid. initComponents then creates the show manager and splash view and starts the unit
     * settings request.
     */
    public SplashController(Activity activity, String pid, String uid) {
        String placementId = pid;
        placementId = TextUtils.isEmpty(placementId) ? "" : placementId;
        adUnitId = uid;
        this.placementId = placementId;
        this.mbIds = new MBridgeIds(pid, uid);
        this.activity = activity;
        initComponents(activity);
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
    }

    /**
     * An empty token is reported as 880035 with source 1. Any other token follows the same path as
     * loadAd.
     */
    public void requestLoad(final String token) {
        if (TextUtils.isEmpty(token)) {
            if (loadListener != null) {
                ErrorInfo errorInfo = new ErrorInfo(880035);
                loadListener.onError(errorInfo, 1);
            }
            return;
        } else {
            loadAd(token);
        }
    }

    public int getAdCount() {
        return adCount;
    }

    public long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public boolean isLoading() {
        return loading;
    }

    public void onPause() {
        if (showManager != null) {
            showManager.onPause();
        }

        if (popView != null && countingDown) {
            popView.pauseCountDown();
        }
    }

    public void onResume() {
        if (showManager != null) {
            showManager.onResume();
        }

        if (popView != null && countingDown) {
            popView.reStartCountDown();
        }
    }

    public void startCountDown() {
        countingDown = true;
        if (popView != null) {
            popView.startCountDown();
        }
    }

    /**
     * countingDown is cleared before the pop view is released, so a later onPause or onResume no
     * longer touches its countdown.
     */
    public void onZoomOutFinished() {
        countingDown = false;
        if (showListener != null) {
            showListener.onZoomOutPlayFinish(new MBridgeIds(placementId, adUnitId));
        }

        if (popView != null) {
            popView.release();
        }
    }

    public void setParentContainer(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    /**
     * Source 1 marks a plain load, and the container paths through doShowAd use 2. The source is
     * passed to every load error and to the load manager.
     */
    public void loadAd(final String token) {
        loadAdInternal(token, 1);
    }

    /**
     * A null or finishing activity, or one with no content root, fails directly on showListener,
     * so no failure report is sent.
     */
    public void showAdInActivity(final String token, Activity activity) {
        ViewGroup contentParent = findContentContainer(activity);
        if (contentParent != null) {
            showAdInContainer(token, contentParent);
        } else {
            if (showListener != null) {
                showListener.onShowFailed(mbIds, e.a_2.c(179,
                        new byte[]{}));
            }
        }
    }

    public void setZoomOutType(final int zoomType) {
        zoomOutType = zoomType;
    }

    public void loadAdInActivity(final String token, Activity activity) {
        ViewGroup contentParent = findContentContainer(activity);
        if (contentParent != null) {
            loadAdInContainer(token, contentParent);
        } else {
            if (loadListener != null) {
                ErrorInfo errorInfo = new ErrorInfo(880036);
                loadListener.onError(errorInfo, 1);
            }
        }
    }

    public void setTimeoutSeconds(final long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * The SplashCallback wrapper is created once and keeps mbIds. Later calls only replace the
     * wrapped listener, so a load manager that already holds the wrapper sees the new listener.
     */
    public void setLoadListener(final MBSplashLoadListener listener) {
        if (loadListener == null) {
            loadListener = new SplashCallback(this, mbIds);
        }
        loadListener.setLoadListener(listener);
    }

    public void setAllowSkip(final boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    /**
     * Rejects an empty token before resolving the show. showAdWithActivity goes to
     * doShowAdInContainer without this check.
     */
    public void showAdInContainer(final String token, final ViewGroup container) {
        if (TextUtils.isEmpty(token)) {
            if (showListener != null) {
                showListener.onShowFailed(mbIds, I.d_2.a(239,
                        new byte[]{}));
            }

        } else {
            doShowAdInContainer(token, container);
        }

    }

    /**
     * Before a show succeeds this returns the load manager's request id, and afterwards the show
     * manager's. It returns "" when the manager for the current phase is null.
     */
    public String getToken() {
        if (!showing) {
            if (loadManager != null) {
                return loadManager.getRequestId();
            }
        } else {
            if (showManager != null) {
                return showManager.getRequestId();
            }
        }
        return "";
    }

    public void setShowListener(final MBSplashShowListener listener) {
        showListener = listener;
    }

    /**
     * An empty token fails with 880035. Otherwise the container is stored for a later show and a
     * source 2 load starts.
     */
    public void loadAdInContainer(final String token, final ViewGroup container) {
        if (TextUtils.isEmpty(token)) {
            if (loadListener != null) {
                ErrorInfo errorInfo = new ErrorInfo(880035);
                loadListener.onError(errorInfo, 1);
            }
        } else {
            doShowAd(token, container);
        }

    }

    /**
     * Unlike loadAdInActivity, this does no emptiness check and passes the token straight to
     * doShowAd.
     */
    public void loadAdWithActivity(final String token, Activity activity) {
        ViewGroup contentParent = findContentContainer(activity);
        if (contentParent != null) {
            doShowAd(token, contentParent);
        } else {
            if (loadListener != null) {
                ErrorInfo errorInfo = new ErrorInfo(880036);
                loadListener.onError(errorInfo, 1);
            }
        }
    }

    public void setAllowClickSplash(final boolean allowClickSplash) {
        if (this.splashView != null) {
            this.splashView.setAllowClickSplash(allowClickSplash);
        }
    }

    public void setZoomOutFlag(boolean flag) {
        this.zoomOutFlag = flag;
    }

    public void showAdWithActivity(String token, Activity activity) {
        ViewGroup contentParent = findContentContainer(activity);
        if (contentParent != null) {
            doShowAdInContainer(token, contentParent);
        } else {
            if (showListener != null) {
                showListener.onShowFailed(mbIds, e.a_2.c(242,
                        new byte[]{}));
            }
        }
    }

    public void setAdCount(final int count) {
        adCount = count;
    }

    /**
     * Stores the container so that a later showOffer call can mount the splash view in it, then
     * loads with source 2.
     */
    public void doShowAd(String token, ViewGroup container) {
        containerView = container;
        if (splashView != null) {
            splashView.setDevContainer(container);
        }
        loadAdInternal(token, 2);
    }

    /**
     * The width and height are those of the area reserved for the icon. computeViewSize derives
     * the ad view size from them and the current zoomOutType.
     */
    public void setViewSize(final int width, final int height) {
        computeViewSize(width, height);
    }

    /**
     * Returns the ads summary, not a request id, from whichever manager matches the showing phase,
     * or "" when that manager is null.
     */
    public String getRequestId() {
        if (!showing) {
            if (loadManager != null) {
                return loadManager.getAdsSummary();
            }
        } else {
            if (showManager != null) {
                return showManager.getAdsSummary();
            }
        }
        return "";
    }

    /**
     * Takes the cached offer for this token and builds a fresh dispatcher for it. It then checks
     * the view size and ad count again, because either may have changed since the load, before
     * starting the show with the retry count from the unit settings.
     */
    public void doShowAdInContainer(String token, ViewGroup container) {
        containerView = container;
        if (splashView != null) {
            splashView.setDevContainer(container);
        }
        CampaignEx ad = SplashOfferCache.loadOffer(this.splashView, placementId, adUnitId, token, allowSkip, adCount, true, false);
        if (ad != null) {
            if (unitSetting == null) {
                unitSetting = SettingManager.getInstance().getRecordOrEmpty(SdkController.getInstance().getAppId(), adUnitId);
            }
            eventDispatcher = new SplashEventDispatcher(this, showListener, ad);
            // Both sizes are 0 when the last computeViewSize found the reserved area too large for
            // the screen.
            if (viewWidth == 0 || viewHeight == 0) {
                eventDispatcher.onShowFailed(mbIds, e.a_2.c(91,
                        new byte[]{}));
                return;
            } else if (adCount < 2 || adCount > 10) {
                eventDispatcher.onShowFailed(mbIds, I.d_2.a(225,
                        new byte[]{}) + adCount);
                return;
            } else {
                // isShowAfterCache is false because the dispatcher and settings were already
                // prepared above.
                showOffer(ad, unitSetting.getRetryCount(), false);
                return;
            }
        } else {
            // No cached offer: the listener is called directly, so no failure report is sent.
            if (showListener != null) {
                showListener.onShowFailed(mbIds, I.d_2.a(49,
                        new byte[]{}));
            }
        }
    }

    /**
     * Queries the cache with different flag values from the show path and only reports whether an
     * offer came back.
     */
    public boolean canShowAd(String token) {
        CampaignEx ad = SplashOfferCache.loadOffer(this.splashView, placementId, adUnitId, token, allowSkip, adCount, false, true);
        return ad != null;
    }

    /**
     * Polls offer readiness on the show manager's handler, waiting 1 ms between checks. With
     * retryCount 3 the offer is checked 4 times (the first check plus 3 retries) before the show
     * fails.
     */
    private void showOfferWithRetry(final CampaignEx campaign, final int retryCount, final boolean isShowAfterCache) {
        if (!SplashOfferCache.isOfferReady(splashView, campaign)) {
            // Offer not ready yet: retry on the show handler until the attempts run out
            if (retryCount > 0) {
                showManager.handler.postDelayed(new Runnable() {
                    public void run() {
                        showOfferWithRetry(campaign, retryCount - 1, isShowAfterCache);
                    }
                }, 1L);
            } else if (eventDispatcher != null) {
                eventDispatcher.onShowFailed(mbIds, I.d_2.a(94,
                        new byte[]{}));
            }

        } else {
            setAllowClickSplash(true);
            // Forces the container to MATCH_PARENT in both dimensions, creating layout params if
            // it had none.
            ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, -1);
            } else {
                layoutParams.height = -1;
                layoutParams.width = -1;
            }

            containerView.setLayoutParams(layoutParams);
            containerView.removeAllViews();
            // The show manager is given the current ad count, parent container and dispatcher
            // before showAd, so callbacks for this show reach this campaign's dispatcher.
            showManager.setAdCount(adCount);
            showManager.setParentContainer(parentContainer);
            showManager.setEventDispatcher(eventDispatcher);
            LogUtil2.i(TAG, I.d_2.a(39,
                    new byte[]{}));
            if (containerView != null) {
                containerView.removeAllViews();
                // A View can have only one parent, so the splash view is detached from any earlier
                // container before addView.
                ViewUtils.removeFromParent(splashView);
                containerView.addView(splashView);
            }

            showManager.setAllowSkip(allowSkip);
            showManager.showAd(campaign, splashView);
        }
    }

    /**
     * When it is called with isShowAfterCache true and a campaign, it prepares settings and its
     * own dispatcher. A show needs a stored container; without one it fails through the
     * dispatcher, if there is one. A show manager is created from the container's context if none
     * exists.
     */
    void showOffer(CampaignEx campaign, int retryCount, boolean isShowAfterCache) {
        if (campaign != null && isShowAfterCache) {
            if (unitSetting == null) {
                unitSetting = SettingManager.getInstance().getRecordOrEmpty(SdkController.getInstance().getAppId(), adUnitId);
            }

            eventDispatcher = new SplashEventDispatcher(this, showListener, campaign);
        }

        if (containerView == null) {
            if (eventDispatcher != null) {
                eventDispatcher.onShowFailed(mbIds, I.d_2.a(24,
                        new byte[]{}));
            }

        } else {
            if (null == showManager) {
                showManager = new SplashShowManager(containerView.getContext(), placementId, adUnitId);
            }

            lastCampaign = campaign;
            showOfferWithRetry(campaign, retryCount, isShowAfterCache);
        }
    }

    /**
     * Uses the activity as context when given and the SDK application context otherwise. The
     * settings request is sent on every construction.
     */
    private void initComponents(Activity activity) {
        if (null == showManager) {
            if (null != activity) {
                showManager = new SplashShowManager(activity, placementId, adUnitId);
            } else {
                showManager = new SplashShowManager(SdkController.getInstance().getContext(), placementId, adUnitId);
            }
        }

        if (null == splashView) {
            if (null != activity) {
                splashView = new MBSplashView(activity);
            } else {
                splashView = new MBSplashView(SdkController.getInstance().getContext());
            }
        }

        if (null == sdkInitializer) {
            sdkInitializer = new SettingLoader();
        }

        sdkInitializer.requestUnitSettings(SdkController.getInstance().getContext(), SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey(), adUnitId);
    }

    /**
     * Runs its checks in this order: a load already running, the ad count, the view size, then the
     * web environment. Each failure goes to the load listener with the given source. Only the busy
     * check and setting the flag happen under loadLock.
     */
    private void loadAdInternal(final String token, final int source) {
        boolean webEnvReady;
        // Only the busy check is guarded; a second load while one is running fails
        synchronized (loadLock) {
            webEnvReady = false;
            if (loading) {
                if (loadListener != null) {
                    ErrorInfo errorInfo = new ErrorInfo(880016, e.a_2.c(40,
                            new byte[]{}));
                    loadListener.onError(errorInfo, source);
                    loading = true;
                }
                return;
            }
            loading = true;
        }
        // For example, 1 or 11 fails with 880037, and 2 through 10 pass.
        if (adCount < 2 || adCount > 10) {
            if (loadListener != null) {
                ErrorInfo msg = new ErrorInfo(880037);
                msg.setDetail(e.a_2.c(205,
                        new byte[]{}));
                loadListener.onError(msg, source);
            }
            return;
        }

        if (viewWidth != 0 && viewHeight != 0) {
            try {
                // An exception from the check counts as not ready and leads to 880029.
                webEnvReady = WebEnvChecker.checkWebEnv(SdkController.getInstance().getContext());
            } catch (Exception ignored) {
            }

            if (!webEnvReady) {
                if (loadListener != null) {
                    ErrorInfo errorInfo = new ErrorInfo(880029);
                    loadListener.onError(errorInfo, source);
                }

            } else {
                // The view's resource and load state are reset so that a new load does not reuse
                // the previous one's state.
                splashView.clearResState();
                // Settings are read again on every load, whereas the show paths fetch them only
                // when they are null.
                unitSetting = SettingManager.getInstance().getRecordOrEmpty(SdkController.getInstance().getAppId(), adUnitId);
                if (loadManager == null) {
                    // The manager is created once, with the timeout converted to milliseconds, so
                    // 5 seconds becomes 5000. A later setTimeoutSeconds call does not reach an
                    // existing manager.
                    loadManager = new SplashLoadManager(placementId, adUnitId, timeoutSeconds * 1000L);
                }

                // onStart fires before the load manager is configured and started.
                if (loadListener != null) {
                    loadListener.onStart(token);
                    loadManager.setSplashListener(loadListener);
                }
                splashView.resetLoadState();
                loadManager.setRequestType(adCount);
                loadManager.setSplashView(splashView);
                loadManager.setSettingConfig(unitSetting);
                loadManager.setRequestParams(viewWidth, viewHeight);
                loadManager.setPreload(allowSkip);
                loadManager.setRequestCount(zoomOutType);
                loadManager.loadAd(token, source);
            }
        } else {
            if (loadListener != null) {
                ErrorInfo errorInfo = new ErrorInfo(880028);
                loadListener.onError(errorInfo, source);
            }

        }
    }

    /**
     * params must not be null when view is not null. The icon's size reserves space through
     * computeViewSize, so set the zoom-out type before calling this.
     */
    public void setIconView(View view, RelativeLayout.LayoutParams params) {
        iconView = view;
        if (iconView != null) {
            computeViewSize(params.width, params.height);
            if (splashView != null) {
                splashView.setIconVg(iconView, params);
            }
        }

    }

    /**
     * Each call replaces popView and uses the last shown campaign and the current dispatcher, so
     * it reflects the most recent showOffer.
     */
    public ViewGroup createPopView(ZoomOutTypeEnum zoomOutType) {
        int zoomOutOrientation = zoomOutType.getIndex();

        BaseSplashPopView.PopParams popParams = new BaseSplashPopView.PopParams(placementId, adUnitId, zoomOutOrientation, lastCampaign);
        popView = new MBSplashPopView(SdkController.getInstance().getContext(), popParams, eventDispatcher);
        return popView;
    }

    /**
     * With a 1080x2340 screen, type 1 and an icon height of 400, 2340 >= 1600, so the view becomes
     * 1080x1940. With an icon height of 600, 2340 < 2400, so both values become 0 and later loads
     * and shows fail.
     */
    private void computeViewSize(int width, int height) {
        int screenWidth = DeviceUtils.getScreenWidth(SdkController.getInstance().getContext());
        int screenHeight = DeviceUtils.getScreenHeight(SdkController.getInstance().getContext());
        if (zoomOutType == 1) {
            if (screenHeight >= height * 4) {
                viewHeight = screenHeight - height;
                viewWidth = screenWidth;
            } else {
                viewHeight = viewWidth = 0;
            }
        } else if (zoomOutType == 2) {
            if (screenWidth >= width * 4) {
                viewWidth = screenWidth - width;
                viewHeight = screenHeight;
            } else {
                viewHeight = viewWidth = 0;
            }
        }
    }

    /**
     * A finishing activity is treated as null. The result is the first child of
     * android.R.id.content. If looking up that child throws, the content frame itself is returned,
     * and if the lookup fails entirely the result is null.
     */
    private ViewGroup findContentContainer(Activity act) {
        if (act != null && act.isFinishing()) {
            act = null;
        }

        if (act == null) {
            LogUtil2.w(TAG, I.d_2.a(250,
                    new byte[]{}));
            return null;
        } else {
            ViewGroup contentParent = null;

            try {
                contentParent = (ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content);

                try {
                    contentParent = (ViewGroup) contentParent.getChildAt(0);
                } catch (Exception childException) {
                    childException.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return contentParent;
        }
    }


    /**
     * Exceptions from the view are logged and not passed on.
     */
    public void setNotchPadding(int l, int t, int r, int b) {
        try {
            if (splashView != null) {
                splashView.setNotchPadding(l, t, r, b);
            }
        } catch (Throwable throwable) {
            LogUtil2.i(TAG, throwable.getMessage());
        }

    }

    /**
     * Drops the listeners, dispatcher, last campaign and activity, and releases both managers. The
     * manager fields themselves keep their references.
     */
    public void release() {
        lastCampaign = null;
        if (showListener != null) {
            showListener = null;
        }

        if (loadListener != null) {
            loadListener = null;
        }

        if (eventDispatcher != null) {
            eventDispatcher = null;
        }

        if (loadManager != null) {
            loadManager.release();
        }

        if (showManager != null) {
            showManager.release();
        }

        if (activity != null) {
            activity = null;
        }

    }

}
