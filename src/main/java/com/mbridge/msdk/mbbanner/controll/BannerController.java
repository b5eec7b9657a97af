/*
 * Binds one MBBannerView to the shared BannerManager and to a per-view DefaultBannerSession.
 * loadAd checks the size and the web environment, then hands a BannerRequest to BannerManager
 * together with loadListener. Once loadListener has a campaign unit and a preload-ready signal,
 * tryStartLoad builds or updates the session, which reports ad events through adEventListener to
 * the caller's BannerAdListener and to metrics. Visibility, focus and full-screen state drive
 * refreshManagerState, which moves BannerManager between load states 2, 3 and 4, keyed by
 * placement id and unit id. Impressions, load failures and most errors schedule the next rotation
 * through refreshAd.
 */
package com.mbridge.msdk.mbbanner.controll;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbbanner.common.data.BannerRequest;
import com.mbridge.msdk.mbbanner.common.listener.BannerEventListener;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;
import com.mbridge.msdk.mbbanner.common.manager.BannerManager;
import com.mbridge.msdk.mbbanner.common.manager.DefaultBannerSession;
import com.mbridge.msdk.mbbanner.common.report.BannerReport;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;

import java.util.List;

import textdecoder.TextDecoder;

public class BannerController {

    private static String TAG = "BannerController";
    private MBBannerView bannerView;
    private int height;
    private int width;
    private String unitId;
    private String placementId;
    private MBridgeIds ids;
    private CampaignUnit campaignUnit;
    /**
     * Created lazily by tryStartLoad and reused afterwards, so every other use checks it for null.
     */
    private DefaultBannerSession manager;
    private BannerAdListener adListener;
    /**
     * Set only by loadAd after its checks pass; tryStartLoad passes it to the session, and
     * handleError uses it in failure reports.
     */
    private String lastRequestId;
    private SettingLoader sdkInitializer;
    private Setting unitSetting;
    /** 刷新间隔，单位秒；0表示不轮播 */
    private int refreshSeconds;
    /**
     * -1 means the caller never set an interval; any other value, even 0 or negative, stops
     * refreshSettings from replacing refreshSeconds with the server value.
     */
    private int refreshOverride = -1;
    /**
     * Both flags start false, so refreshManagerState keeps the manager paused (state 2) until both
     * setVisible(true) and setFocused(true) have been called.
     */
    private boolean visible;
    private boolean focused;
    private boolean isDestroyed;
    /**
     * Set only by onPreloadReady and cleared by tryStartLoad; without it, calls to tryStartLoad
     * from setVisible do nothing.
     */
    private boolean pendingStart;
    /** 是否自动刷新；若未显式设置，则依据服务端配置 */
    private boolean autoRefresh;
    /** 自动刷新模式，0 未设定；1 自动；2 手动 */
    private int loadMode;
    /** 全屏状态标识：true=当前Banner进入全屏；false=非全屏。用于状态切换与事件派发 */
    private boolean isFullScreen;

    // 广告事件监听，转接到外部回调
    private BannerEventListener adEventListener = new BannerEventListener() {
        @Override
        public void onAdLoaded(List<CampaignEx> ads) {
            LogUtil2.log(TAG, StringDecoder.decode(206, new byte[]{}));
                // 推送广告加载成功
                if (BannerController.this.adListener != null) {
                    BannerController.this.adListener.onLoadSuccessed(BannerController.this.ids);
                }

                try {
                    // Metrics are keyed by the first ad's local request id; an empty list throws
                    // here, and the catch turns that into a log line after the caller was already
                    // notified.
                    ReportMetrics loadMetrics = BannerReport.createMetrics(BannerController.this.unitId, ads.get(0).getLocalRequestId());
                    loadMetrics.setCachedCampaigns(ads);
                    loadMetrics.setPageIndex(1);
                    // Example: a first ad with an empty banner URL reports 2, any other reports 1.
                    int camp = TextUtils.isEmpty(ads.get(0).getBannerUrl()) ? 2 : 1;
                    loadMetrics.setImpressionCount(camp);
                    BannerReport.sendMetrics(StringDecoder.decode(107, new byte[]{}), loadMetrics, null);
                } catch (Exception e) {
                    LogUtil2.log(TAG, e.getMessage());
                }
        }

        @Override
        public void onClick() {
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.onClick(BannerController.this.ids);
            }
        }

        @Override
        public void onLogImpression(CampaignEx ad) {
            // 曝光后尝试刷新广告，进入新一轮轮播
            refreshAd();
            // The next rotation is scheduled before the caller hears about the impression.
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.onLogImpression(BannerController.this.ids);
            }

            try {
                ReportMetrics impressionMetrics = BannerReport.createMetrics(BannerController.this.unitId, ad.getLocalRequestId());
                impressionMetrics.setCampaign(ad);
                impressionMetrics.setKeyPrefix(ad.isBidCampaign() ? StringDecoder.decode(121, new byte[]{}) : TextDecoder.decode(68, new byte[]{}));
                // The session's page index is used when a session exists; otherwise 1.
                impressionMetrics.setPageIndex(BannerController.this.manager != null ? BannerController.this.manager.getPageIndex() : 1);
                // Example: with refreshSeconds 0 (no rotation) the ad count is 1; with 30 it is 2
                // and the page count carries 30.
                impressionMetrics.setAdCount(BannerController.this.refreshSeconds == 0 ? 1 : 2);
                impressionMetrics.setPageCount(BannerController.this.refreshSeconds);

                // The same metrics object is sent under two event keys.
                BannerReport.sendMetrics(TextDecoder.decode(200, new byte[]{}), impressionMetrics, null);
                BannerReport.sendMetrics(StringDecoder.decode(62, new byte[]{}), impressionMetrics, null);
            } catch (Exception e) {
                LogUtil2.log(TAG, e.getMessage());
            }
        }

        @Override
        public void onLeaveApp() {
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.onLeaveApp(BannerController.this.ids);
            }
        }

        @Override
        public void onShowFullScreen() {
            // The full-screen flag and the pause only change when a caller listener is set.
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.showFullScreen(BannerController.this.ids);
                BannerController.this.isFullScreen = true;
                // State 2 is the same pause state refreshManagerState uses for a hidden view.
                BannerManager.getInstance().setLoadState(2, BannerController.this.placementId, BannerController.this.unitId, null, null);
            }
        }

        @Override
        public void onCloseFullScreen() {
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.closeFullScreen(BannerController.this.ids);
                BannerController.this.isFullScreen = false;
                // Leaving full screen resumes rotation (state 3) with a fresh request; the
                // interval is passed in milliseconds, e.g. 30 s becomes 30000.
                BannerManager.getInstance().setLoadState(3, BannerController.this.placementId, BannerController.this.unitId, new BannerRequest(width + StringDecoder.decode(162, new byte[]{}) + height, refreshSeconds * 1000), loadListener);
            }
        }

        @Override
        public void onCloseBanner() {
            if (BannerController.this.adListener != null) {
                BannerController.this.adListener.onCloseBanner(BannerController.this.ids);
            }
        }

        @Override
        public void onError(ErrorInfo info) {
            BannerController.this.handleError(info);
        }
    };

    // 加载监听，管理轮播调度并上报
    private BannerLoadListener loadListener = new BannerLoadListener() {

        @Override
        public void onLoadSuccess(String unitId, CampaignUnit unit, boolean isCache) {
            // tryStartLoad needs this unit; if onPreloadReady arrives before any unit is stored,
            // the start fails with 880043.
            BannerController.this.campaignUnit = unit;
            // 上报加载成功状态
            BannerController.this.reportStatus(1, null);
        }

        @Override
        public void onLoadFailed(ErrorInfo info) {
            // Order is status report, then failure report, then refreshAd, so a failed load still
            // schedules a retry.
            BannerController.this.reportStatus(2, info);
            BannerController.this.reportLoadFailure(info.getRequestId(), info);
            // 刷新流程：失败后仍尝试刷新
            BannerController.this.refreshAd();
        }

        @Override
        public void onRefreshFailed(ErrorInfo info) {
            // Refresh failures skip the status report but still reschedule.
            BannerController.this.reportLoadFailure(info.getRequestId(), info);
            BannerController.this.refreshAd();
        }

        @Override
        public void onPreloadReady(String unitId, int adCount, boolean isOffline) {
            // 预加载准备就绪回调，尝试开始展示
            if (BannerController.this.bannerView != null) {
                // The view is null after destroy, so preload signals arriving later are ignored.
                BannerController.this.pendingStart = true;
                BannerController.this.tryStartLoad();
            }
        }
    };
    // 将刷新间隔限制在 [10, 180] 秒内，非正数原样返回
    private int normalizeInterval(int seconds) {
        // Examples: 5 gives 10, 60 gives 60, 300 gives 180, 0 gives 0 and -3 gives -3.
        if (seconds <= 0 ) {
            return seconds; // 允许不刷新
        }
        if (seconds < 10) {
            return 10;   // 小于 10 秒，按 10 秒处理
        }
        if (seconds > 180) {
            return 180;  // 大于 180 秒，按 180 秒处理
        }
        return seconds;
    }
    // 拉取并刷新当前广告单元的设置（包含刷新间隔和自动刷新模式）
    private void refreshSettings() {
        // The record is looked up by app id and unit id; when none is stored, a full default
        // setting for the unit is used instead.
        unitSetting = SettingManager.getInstance().getRecord(SdkController.getInstance().getAppId(), this.unitId);
        if (unitSetting == null) {
            unitSetting = Setting.createFull(this.unitId);
        }
        // 如果有外部主动设置刷新间隔，不使用服务端下发间隔。
        if (refreshOverride == -1) {
            // Only the server value is normalized here; a caller override was already normalized
            // in setRefreshInterval.
            refreshSeconds = normalizeInterval(unitSetting.getRefreshSeconds());
        }
        // 模式未说明时，使用服务端下发的自动刷新模式，值为 1 时自动刷新。
        if (loadMode == 0) {
            // loadMode stays 0 until setAutoRefresh is called, so after that call the server mode
            // no longer changes autoRefresh.
            int refreshModel = unitSetting.getAutoRefreshMode();
            this.autoRefresh = (refreshModel == 1);
            if (this.manager != null) {
                this.manager.setAutoRefresh(this.autoRefresh);
            }
        }
    }

    /**
     * 判断 View 是否附着到窗口。
     * 注意：当前始终返回 true。
     */
    private boolean isViewAttached(View view) {
        return true;
    }

    /**
     * @param view       宿主视图
     * @param bannerSize 尺寸
     * @param pid        placementId
     * @param uid        unitId
     */
    public BannerController(MBBannerView view, BannerSize bannerSize, String pid, String uid) {
        // A null bannerSize leaves width and height at 0, so loadAd rejects with 880037 until
        // setSize supplies a size.
        this.bannerView = view;
        if (bannerSize != null) {
            this.height = bannerSize.getHeight();
            this.width = bannerSize.getWidth();
        }
        this.unitId = uid;
        // A null or empty placement id becomes "", so ids and BannerManager state keys never hold
        // null.
        if (TextUtils.isEmpty(pid)) {
            pid = "";
        }
        this.placementId = pid;
        this.ids = new MBridgeIds(this.placementId, this.unitId);
        // Runs last because both steps key on unitId, which is assigned above.
        initialize();
    }

    // 初始化设置
    private void initialize() {
        initSettings(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
        refreshSettings();
    }

    /*
     * 条件满足时开始加载与展示：
     * - 非销毁状态；
     * - 视图已附着；
     * - 已有有效活动数据；
     * - 管理器已创建并开始加载。
     */
    private void tryStartLoad() {
        // After destroy this returns without touching pendingStart, so nothing can start again.
        if (isDestroyed || !pendingStart) {
            return;
        }
        if (!isViewAttached(bannerView)) {
            // handleError does not refresh for 880044, so this path ends the cycle without
            // scheduling another load.
            handleError(new ErrorInfo(880044));
            pendingStart = false;
            return;
        }
        if (campaignUnit == null) {
            // 880043 does go through handleError's refresh, so a missing unit leads to a new
            // scheduled load.
            handleError(new ErrorInfo(880043));
            pendingStart = false;
            return;
        }
        if (manager == null) {
            // The session is built with the current autoRefresh and unitSetting; later calls only
            // push updated state into it.
            manager = new DefaultBannerSession(bannerView, adEventListener, placementId, unitId, autoRefresh, unitSetting);
        }
        // Every start pushes the latest request id, visibility, focus, mode and unit, so the
        // session always reflects the current controller state.
        manager.setRequestId(lastRequestId);
        manager.setVisible(visible);
        manager.setFocused(focused);
        manager.setLoadMode(autoRefresh, loadMode);
        manager.setCampaignUnit(campaignUnit);
        pendingStart = false;
    }
    // manager 状态处理
    private void refreshManagerState(){
        if (this.bannerView != null) {
            // Hidden, unfocused, full screen or blocked on screen all pause the manager (state 2).
            if (!visible || !focused || isFullScreen || ViewUtils.isViewBlocked(bannerView, 1)) { // view 此时不可见的 manager 状态机切暂停
                BannerManager.getInstance().setLoadState(2, this.placementId, this.unitId, null, null);
            } else {    // 当宿主 view 可见，manager 状态机切刷新状态。
                // Otherwise rotation resumes (state 3) with a request built from the current size
                // and the interval in milliseconds.
                BannerManager.getInstance().setLoadState(3, this.placementId, this.unitId, new BannerRequest(width + TextDecoder.decode(155, new byte[]{}) + height, refreshSeconds * 1000), loadListener);
            }
            // For a hidden view, state 2 is followed by state 4 and cancelLoad, so the view ends
            // stopped with pending loads dropped.
            if (!visible) {     // 当宿主 view 不在可视栈，停止所有请求
                BannerManager.getInstance().setLoadState(4, this.placementId, this.unitId, null, null);
                BannerManager.getInstance().cancelLoad(unitId);
            }
        }

    }

    // 手动触发刷新广告
    public void refreshAd() {
        // After destroy, impressions or failures can no longer schedule loads.
        if (isDestroyed) {
            return;
        }
        // State is synced before settings are re-read, and the request below uses the interval
        // just refreshed, either the override or the server value.
        refreshManagerState();
        refreshSettings();
        BannerRequest request = new BannerRequest(width + StringDecoder.decode(61, new byte[]{}) + height, refreshSeconds * 1000);
        request.setPlacementId(this.placementId);
        request.setRefresh(true);
        // The request id comes from BannerReport.parseRequestId with an empty argument instead of
        // lastRequestId.
        request.setRequestId(BannerReport.parseRequestId(""));
        // Refreshes go through scheduleLoad, unlike loadAd, which calls loadBanner directly.
        BannerManager.getInstance().scheduleLoad(this.placementId,this.unitId, request, loadListener);
    }

    // 获取当前广告返回的广告信息字符串
    public String getAdsString() {
        if (this.campaignUnit != null) {
            return CampaignUtil.adsToString(this.campaignUnit.getAds());
        }
        return "";
    }

    // 获取当前广告单元的请求 id
    public String getRequestId() {
        // Returns "" both when no unit has loaded and when the unit has no request id.
        if (this.campaignUnit == null || this.campaignUnit.getRequestId() == null) {
            return "";
        }
        return this.campaignUnit.getRequestId();

    }

    // 暂停轮播
    public void pauseRefresh() {
        // Stop state 4 is set with a full request and listener, unlike the null pair used in
        // destroy.
        BannerManager.getInstance().setLoadState(4, this.placementId, this.unitId, new BannerRequest(width + TextDecoder.decode(253, new byte[]{}) + height, refreshSeconds * 1000), loadListener);
    }

    //  恢复轮播：重新调度刷新
    public void resumeRefresh() {
        BannerManager.getInstance().setLoadState(3, this.placementId, this.unitId, new BannerRequest(width + TextDecoder.decode(246, new byte[]{}) + height, refreshSeconds * 1000), loadListener);
    }

    // 销毁并清理所有资源，标记为已销毁
    public void destroy() {
        // Set first so callbacks arriving during or after teardown return early in refreshAd and
        // tryStartLoad.
        isDestroyed = true;
        if (adListener != null) {
            adListener = null;
        }
        if (loadListener != null) {
            loadListener = null;
        }
        if (adEventListener != null) {
            adEventListener = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
        // The stop state and cancel are keyed to this unit, but clear() runs on the shared
        // BannerManager singleton.
        BannerManager.getInstance().setLoadState(4, this.placementId, this.unitId, null, null);
        BannerManager.getInstance().cancelLoad(unitId);
        BannerManager.getInstance().clear();
        if (manager != null) {
            manager.destroy();
        }
    }

    // 设置刷新间隔（秒），已处理边界外逻辑
    public void setRefreshInterval(int seconds) {
        // 非正数表示不刷新；其他值限制在 [10, 180] 范围内
        refreshOverride = normalizeInterval(seconds);
        // Example: 5 stores 10 in both fields; 0 turns rotation off; -1 normalizes to -1, which
        // gives control of the interval back to the server.
        refreshSeconds = refreshOverride;
    }

    // 请求当前广告单元的设置
    private void initSettings(String appId, String apiKey) {
        // The loader is created once and reused for later settings requests.
        if (sdkInitializer == null) {
            sdkInitializer = new SettingLoader();
        }
        sdkInitializer.requestUnitSettings(SdkController.getInstance().getContext(), appId, apiKey, this.unitId);
    }

    // 设置控件可见性，用于控制是否执行展示与暂停
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Sync runs before tryStartLoad, so the manager state is updated before any pending start.
        syncManager(); // 置为不可见时停止请求
        tryStartLoad();
    }

    // 记录加载失败信息
    private void reportLoadFailure(String requestId, ErrorInfo info) {
        // The message stays "" when info is null; the caller still gets onLoadFailed.
        String message = "";
        try {
            if (info != null) {
                message = info.getMessage();
                // The request id falls back from the argument, to the error's id, to the current
                // unit's local id.
                if (TextUtils.isEmpty(requestId)) {
                    requestId = info.getRequestId();
                }
            }
            if (TextUtils.isEmpty(requestId) && this.campaignUnit != null) {
                requestId = this.campaignUnit.getLocalRequestId();
            }

            ReportMetrics loadFailMetrics = BannerReport.createMetrics(this.unitId, requestId);
            loadFailMetrics.setCachedCampaigns(this.campaignUnit != null ? this.campaignUnit.getAds() : null);
            loadFailMetrics.setError(info);
            if (this.campaignUnit != null && !this.campaignUnit.getAds().isEmpty()) {
                // On this path an empty banner URL reports 1 and a non-empty one reports 2.
                int camp = TextUtils.isEmpty((this.campaignUnit.getAds().get(0)).getBannerUrl()) ? 1 : 2;
                loadFailMetrics.setImpressionCount(camp);
            }
            loadFailMetrics.setFinished(true);
            BannerReport.sendMetrics(StringDecoder.decode(169, new byte[]{}), loadFailMetrics, null);
        } catch (Throwable throwable) {
            LogUtil2.log(TAG, throwable.getMessage());
        }

        // The caller is notified even when building or sending the metrics threw.
        if (this.adListener != null) {
            this.adListener.onLoadFailed(this.ids, message);
        }
    }

    // 同步管理器状态
    public void syncManager() {
        refreshManagerState();
        if (manager != null) {
            manager.setVisible(visible);
            manager.setFocused(focused);
        }
    }

    // 记录焦点或前台窗口
    public void setFocused(boolean focused) {
        // Unlike setVisible, this does not call tryStartLoad, so gaining focus alone never starts
        // a pending session.
        this.focused = focused;
        syncManager();
    }

    // 上报加载或轮播状态到上报系统
    private void reportStatus(int status, ErrorInfo error) {
        try {
            // Without an error, the id comes from campaignUnit; if no unit is stored, the catch
            // logs and nothing is sent.
            ReportMetrics statusMetrics = BannerReport.createMetrics(this.unitId, error == null ? this.campaignUnit.getLocalRequestId() : error.getRequestId());
            MetricsEvent data = new MetricsEvent();
            data.put(StringDecoder.decode(41, new byte[]{}), status);
            if (this.campaignUnit != null && !this.campaignUnit.getAds().isEmpty()) {
                CampaignEx ad = this.campaignUnit.getAds().get(0);
                if (ad != null) {
                    // Example: a first ad with an empty banner URL reports 2, otherwise 1.
                    int camp = TextUtils.isEmpty(ad.getBannerUrl()) ? 2 : 1;
                    statusMetrics.setImpressionCount(camp);
                }
                statusMetrics.setCachedCampaigns(this.campaignUnit.getAds());
            }
            if (error != null) {
                statusMetrics.setError(error);
            }
            BannerReport.sendMetrics(StringDecoder.decode(17, new byte[]{}), statusMetrics, data);
        } catch (Exception e) {
            LogUtil2.log(TAG, e.getMessage());
        }
    }

    /**
     * 设置控件尺寸（宽高）。
     */
    public void setSize(BannerSize size) {
        // A null size is ignored, and a change takes effect only with the next request built.
        if (size != null) {
            this.height = size.getHeight();
            this.width = size.getWidth();
        }
    }

    // 设置是否自动刷新（true 自动，false 手动），手动设置将优先于服务端返回设置
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // Mode 1 or 2 stops refreshSettings from applying the server mode; the session receives
        // both values in tryStartLoad.
        this.loadMode =  autoRefresh ? 1 : 2;
    }

    // 请求广告（影响后续轮播模式）
    public void loadAd(String accessInfo, String requestId) {
        // Both dimensions must be at least 1; a 320×0 size fails with 880037 before anything is
        // sent.
        if (this.height < 1 || this.width < 1) {
            reportLoadFailure(requestId, new ErrorInfo(880037));
            return;
        }
        boolean webChecked = false;
        try {
            // An exception from the check counts as unavailable and fails with 880029.
            webChecked = WebEnvChecker.isAvailable(SdkController.getInstance().getContext());
        } catch (Exception e) {
            LogUtil2.log(TAG, e.getMessage());
        }
        if (!webChecked) {
            reportLoadFailure(requestId, new ErrorInfo(880029));
            return;
        }
        // Stored only after both checks, so a rejected load keeps the previous id for later error
        // reports.
        lastRequestId = requestId;
        BannerRequest request = new BannerRequest(width + StringDecoder.decode(215, new byte[]{}) + height, refreshSeconds * 1000);
        request.setSourceId(accessInfo);
        request.setPlacementId(placementId);
        request.setRequestId(requestId);
        // Loading starts first, then the unit is put in state 1 with the same request and
        // listener.
        BannerManager.getInstance().loadBanner(placementId, this.unitId, request, loadListener);
        BannerManager.getInstance().setLoadState(1,this.placementId,this.unitId,request,loadListener);
    }

    // 设置Banner广告状态监听，用于触发业务回调逻辑
    public void setAdListener(BannerAdListener adlistener) {
        this.adListener = adlistener;
    }

    // 提示错误并根据错误类型决定是否刷新
    private void handleError(ErrorInfo info) {
        reportLoadFailure(lastRequestId, info);
        // Only 880044 is excluded, so every other error reports and then schedules a refresh.
        if (info.getCode() != 880044) {
            refreshAd();
        }
    }

    /**
     * 同步宿主视图的 Bounds 布局属性到渲染视图。
     *
     * @param l 左边坐标
     * @param t 上边坐标
     * @param r 右边坐标
     * @param b 下边坐标
     */
    public void updateBounds(int l, int t, int r, int b) {
        // Has no effect until tryStartLoad has created a session.
        if (manager != null) {
            manager.updateBounds(l, t, r, b);
        }
    }

}
