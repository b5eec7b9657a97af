package com.mbridge.msdk.reward.controller;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.cache.SelectResult;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.CampaignStore;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.db.DbHelper;
import com.mbridge.msdk.foundation.entity.CacheItem;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.foundation.feedback.FeedBackManager;
import com.mbridge.msdk.foundation.same.CampaignUtil;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUnitValidator;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.FileUtils2;
import com.mbridge.msdk.foundation.tools.IdTools;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.PreferenceStore;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.adapter.RewardAdapterCallback;
import com.mbridge.msdk.reward.adapter.RewardAdapterManager;
import com.mbridge.msdk.reward.candidate.RewardCandidateSelector;
import com.mbridge.msdk.reward.report.metrics.RewardMetricsReporter;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.system.SystemSettings;
import com.mbridge.msdk.timer.TimerController;
import com.mbridge.msdk.video.bt.module.orglistener.LoggingOrgListener;
import com.mbridge.msdk.videocommon.VideoCommonHelper;
import com.mbridge.msdk.videocommon.cache.VideoCacheManager;
import com.mbridge.msdk.videocommon.download.VideoUnitCacheManager;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.videocommon.net.ConfigCallback;
import com.mbridge.msdk.videocommon.setting.VideoSetting;
import com.mbridge.msdk.videocommon.setting.SettingConfig;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 激励广告控制器
 * 负责管理激励广告的加载、展示等生命周期
 */
public class RewardController {

    /**
     * Shared by every instance. ShowListener.onLoaded passes it to
     * RewardCandidateSelector.recordEvent, together with the request key and the adapter's
     * candidate token. Nothing in this class writes it.
     */
    public static String sharedTag = "";
    public static String cachedUnitId;

    // 整型值缓存
    private static ConcurrentHashMap<String, Integer> integerCache = new ConcurrentHashMap<>();
    // 出价令牌缓存
    private static ConcurrentHashMap<String, String> bidTokenCache = new ConcurrentHashMap<>();
    // 各单元的展示监听器
    public static ConcurrentHashMap<String, ShowListener> activeShowListeners = new ConcurrentHashMap<>();

    /**
     * Copied from the unit setting on every load. startTimeout removes the head of this queue to
     * pick the countdown for the next adapter request, so successive requests use successive
     * values until the queue is empty.
     */
    private Queue<Integer> timeoutQueue; // 超时队列
    private String appId;
    /**
     * Campaigns already in the video cache for the current load. selectFromBidding rebuilds this
     * list and stamps each campaign with the load's request key; it is then handed to the adapter
     * and to the cache-success path.
     */
    CopyOnWriteArrayList<CampaignEx> readyCampaigns; // 准备好的广告活动
    /**
     * Playable campaigns read together with readyCampaigns. When a resource download fails, they
     * are written back to the campaign table through saveCampaigns.
     */
    List<CampaignEx> cachedCampaigns; // 缓存的广告活动
    private Context context;            // 上下文
    private RewardAdapter rewardAdapter;  // 激励广告适配器
    VideoSetting unitSetting;   // 单元视频设置
    private SettingConfig globalSetting; // 全局设置
    private volatile InterVideoOutListener videoListener; // 视频监听器
    /**
     * Set by setVideoListener, or by loadAdWithTag with a null listener when none exists yet. A
     * new dispatcher starts at state 0, so replacing it also forgets any load in progress.
     */
    volatile EventDispatcher eventDispatcher; // 事件分发器
    private String userId;
    String unitId;
    private MBridgeIds ids;
    /**
     * Built fresh in startTimeoutTask. loadBidding reuses it for retries, and
     * EventDispatcher.onLoadFailed reattaches it to the adapter while more results are still
     * expected.
     */
    AdapterCallback adapterCallback; // 适配器回调
    private String extraData;
    private volatile String placementId;
    private String rewardId;
    private int templateType;   // 模板类型
    private int showMode;      // 展示模式
    private int timeoutSeconds;
    /**
     * Mirrors the isLoading argument of the last load. handleLoadResult uses it to mark a second
     * concurrent load as a duplicate, and it gates the three-argument reportShowEvent, which
     * reports nothing while it is false.
     */
    private boolean isLoadingNow;
    private int loadCount = 0;
    /**
     * Starts at 2 until setInterstitial or setMaxTries replaces it. The value is copied into the
     * adapter each time the load path configures one.
     */
    int maxTries = 2;
    boolean isInterstitial = false; // 是否为插屏模式
    boolean isBidding = false;      // 是否为出价模式
    private boolean reservedFlag = false;
    private boolean spareFlag = false;
    boolean isPlayable = false;
    private String callbackTag = "";
    private String requestMd5 = "";
    /**
     * States for which ShowListener.onError has already scheduled a reload during the current
     * show, so each state triggers at most one reload. ShowListener.reset clears it when the show
     * closes.
     */
    private ArrayList<Integer> triggeredStates = new ArrayList<>(7);
    /**
     * True from the moment an ad of this controller starts showing until it closes, fails or is
     * clicked. getBidRequestId and refreshBidToken branch on it.
     */
    private boolean isBidShown = false; // 出价广告是否已展示
    /**
     * Guards the check-and-set of isShowing in show, so two callers cannot both pass the check.
     */
    private final Object showLock = new Object();
    public boolean isShowing = false;
    /**
     * Seconds before a LoadTimeoutTask fires. startTimeout resets it to 25 and then replaces it
     * with the head of timeoutQueue when one is available.
     */
    int countdownSeconds = 25; // 超时倒计时（秒）
    int loadStep = 1;           // 当前加载步骤
    /**
     * Campaigns attached to reports that carry none of their own. setLastCampaigns swaps in an
     * empty list for null or empty input, so readers do not get null from it.
     */
    private List<CampaignEx> lastCampaigns = new ArrayList<>(); // 上次的广告活动
    private DatabaseProvider dbHelper = null;
    /**
     * False when the dispatcher was in state 3 at load time. In the non-bidding cache path this
     * stops a second adapter request after the cached campaigns were served.
     */
    private volatile boolean needsRequest = true; // 是否需要请求
    private volatile boolean isLoaded = false;
    /**
     * Set once the campaign-loaded notification has gone out for the current load. loadAdWithTag
     * clears it, so each load sends at most one.
     */
    private volatile boolean hasNotified = false;
    /**
     * Set once a success notification went out for this load. It blocks later success messages and
     * failure delivery in EventDispatcher, and it makes saveCampaigns skip writing.
     */
    private volatile boolean successNotified = false;
    /**
     * hasError and hasShowError must both be true, with no success sent, before EventDispatcher
     * delivers a failure. loadAdWithTag clears both at the start of each load.
     */
    private volatile boolean hasError = false;
    private volatile boolean hasShowError = false;
    /**
     * True when the current load found usable cached campaigns. While it is set, an adapter
     * failure alone does not set hasShowError.
     */
    private volatile boolean hasReadyCache = false;
    /**
     * Resource progress flags that dispatchCampaigns resets before each resource load. The load
     * and preload callbacks receive this controller along with the campaigns.
     */
    volatile boolean hasLoadedH5 = false;
    volatile boolean hasLoadedEnd = false;
    volatile boolean hasCacheReady = false;
    volatile boolean hasErrorSent = false;
    volatile boolean hasAdShown = false;
    /**
     * Collects the id of the first cached campaign of each bidding retry. The whole array, as a
     * JSON string, is passed to the adapter as extra 1.
     */
    private JSONArray campaignIds = new JSONArray();
    /**
     * Counts result chances for the current load. It is reset to 1 per load, raised by each
     * FrequencyCallback retry and lowered as results arrive; a failure reaches the listener only
     * once it is down to 1.
     */
    private int retryChances = 1;
    /**
     * Carries the listener notifications (message what 9, 16, 17 and 18), the load timeout
     * 1001002, the delayed reload 1001001 and the LoadTimeoutTask runnables. RewardMessageHandler
     * receives them with a reference to this controller.
     */
    Handler mainHandler = new RewardMessageHandler(this); // 主线程消息处理器

    // 删除单元的缓存广告记录
    private void clearCampaignCache() {
        // loadAdWithTag calls this right after processCachedCampaigns has read the same rows, so
        // each stored campaign is handled once and then dropped before the new load.
        CampaignDao.getCampaignDao(DatabaseProvider.getDatabase(this.context)).deleteByUnit(this.unitId);
    }

    /**
     * 处理缓存中的广告活动信息，并记录实体信息。
     */
    private void processCachedCampaigns() {
        try {
            List<CampaignEx> campaignList = CampaignDao.getCampaignDao(
                    DatabaseProvider.getDatabase(this.context)).queryByUnit(this.unitId);
            // Rows left by an earlier load for this unit go one of two ways. Campaigns with a CMPT
            // entry URL are recorded as strings; all others go to VideoCommonHelper.cacheCampaign
            // under their ad type.
            if (campaignList != null && campaignList.size() > 0) {
                for (CampaignEx campaignEx : campaignList) {
                    if (!TextUtils.isEmpty(campaignEx.getCMPTEntryUrl())) {
                        // The entry string joins unit id, request id and entry URL with fixed
                        // separators. When the reward template has a template URL, a second string
                        // is recorded that also includes the campaign id.
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.unitId);
                        sb.append(ConfigKeys.StringDecoder.c(97, new byte[]{}));
                        sb.append(campaignEx.getRequestId());
                        sb.append(StringDecoder.a(182, new byte[]{}));
                        sb.append(campaignEx.getCMPTEntryUrl());
                        VideoCommonHelper.recordEntry(sb.toString());
                        if (campaignEx.getRewardTemplateMode() != null &&
                                !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().getTemplateUrl())) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(this.unitId);
                            sb2.append(ConfigKeys.StringDecoder.c(61, new byte[]{}));
                            sb2.append(campaignEx.getId());
                            sb2.append(ConfigKeys.StringDecoder.c(190, new byte[]{}));
                            sb2.append(campaignEx.getRequestId());
                            sb2.append(StringDecoder.a(213, new byte[]{}));
                            sb2.append(campaignEx.getRewardTemplateMode().getTemplateUrl());
                            VideoCommonHelper.recordEntry(sb2.toString());
                        }
                        // Skips cacheCampaign, so a campaign with an entry URL takes only the
                        // recording path.
                        continue;
                    }
                    VideoCommonHelper.cacheCampaign(campaignEx.getAdType(), campaignEx);
                }
            }
        } catch (Exception e) {
            // Any failure here is logged in debug builds only, and the load goes on to the delete
            // step.
            if (MBridgeConstans.DEBUG) {
                String error = e.getMessage();
                LogUtil2.e(ConfigKeys.StringDecoder.c(18, new byte[]{}), error);
            }
        }
    }

    public void setPlayable(boolean playable) {
        // Passed to the adapter as the playable argument of prepareAdapter in startTimeoutTask and
        // loadBidding.
        this.isPlayable = playable;
    }

    public MBridgeIds getIds() {
        return ids;
    }

    public List<CampaignEx> getCachedCampaigns() {
        return cachedCampaigns;
    }

    public CopyOnWriteArrayList<CampaignEx> getReadyCampaigns() {
        return readyCampaigns;
    }

    public String getAdapterRequestId() {
        // Returns an empty string, not null, when no adapter has been created yet.
        RewardAdapter adapter = this.rewardAdapter;
        if (adapter != null) {
            return adapter.getCurrentRequestId();
        }
        return "";
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBidRequestId() {
        // The adapter is given isBidShown, so a call made during a show and one made outside it
        // can return different ids.
        RewardAdapter adapter = this.rewardAdapter;
        if (adapter != null) {
            return adapter.getBidRequestId(isBidShown);
        }
        return "";
    }

    public RewardAdapter getRewardAdapter() {
        return rewardAdapter;
    }

    public InterVideoOutListener getVideoListener() {
        return videoListener;
    }

    public String getUnitId() {
        return unitId;
    }

    // 异步保存单元的展示记录
    public void saveUnitRecord() {
        Runnable r = new Runnable() {
            // Runs on the cached thread pool, so the database write stays off the caller's thread.
            // Any Throwable is logged and the record is lost.
            @Override
            public void run() {
                try {
                    // dbHelper is the same lazily opened handle that init and isLimitReached fill,
                    // so whichever of them runs first opens it.
                    if (dbHelper == null) {
                        dbHelper = DatabaseProvider.getDatabase(
                                SdkController.getInstance().getContext());
                    }
                    DbHelper dbHelper1 = DbHelper.getInstance(dbHelper);
                    if (dbHelper1 != null) {
                        // Stores a show record for this unit through DbHelper, the same helper
                        // whose isCapReached decides isLimitReached.
                        dbHelper1.saveShowRecord(RewardController.this.unitId);
                    }
                } catch (Throwable e) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(33, new byte[]{}),
                            ConfigKeys.StringDecoder.c(209, new byte[]{}));
                }
            }
        };
        ThreadPools.getCachedPool().execute(r);
    }

    public boolean isBidding() {
        return isBidding;
    }

    public boolean isOpening() {
        return isLoadingNow;
    }

    public boolean isInterstitial() {
        return isInterstitial;
    }

    // 检查监听器是否准备好
    public boolean isListenerReady() {
        // loadAdWithTag can create a dispatcher without a listener, so this is true only once
        // setVideoListener has supplied one.
        return videoListener != null && eventDispatcher != null;
    }

    public void removeStaleBidToken() {
        if (isBidShown) {
            ConcurrentHashMap<String, String> cache = bidTokenCache;
            if (cache != null && !cache.containsKey(getBidRequestId())) {
                bidTokenCache.remove(getBidRequestId());
            }
        }
    }

    /**
     * 准备报表指标数据
     * @param clearCache 是否清除已结束的指标
     * @param sessionId 会话ID
     * @param paramsMap 参数Map
     * @return 准备好的报表指标对象
     */
    private ReportMetrics prepareMetrics(boolean clearCache, String sessionId, MetricsEvent paramsMap) {
        // Returned as is when anything below throws, so callers always receive a non-null object,
        // possibly without a request key.
        ReportMetrics reportMetrics = new ReportMetrics();
        try {
            // clearCache is the isLoading flag from loadAdWithTag. Only such loads purge stale
            // sessions here and send the extra report at the end.
            clearStaleMetrics(clearCache);
            String sessionMd5;
            // An empty token gets a new random MD5; otherwise resolveRequestMd5 takes the third
            // part of the token. requestMd5 keeps the key so that tryCacheShow can tag its reports
            // with it.
            if (TextUtils.isEmpty(sessionId)) {
                String generatedId = CampaignUtils.generateId();
                sessionMd5 = SameMD5.getMD5(generatedId);
            } else {
                sessionMd5 = resolveRequestMd5(sessionId);
            }
            this.requestMd5 = sessionMd5;
            // Sessions are shared through MetricsReporter by key, so two loads that resolve to the
            // same key extend one session. A session created here is registered and marked
            // skippable.
            reportMetrics = MetricsReporter.getInstance().getSession(sessionMd5);
            if (reportMetrics == null) {
                reportMetrics = new ReportMetrics();
                MetricsReporter.getInstance().getSessions().put(sessionMd5, reportMetrics);
                reportMetrics.setSkippable(true);
            }
            reportMetrics.setRequestKey(sessionMd5);
            reportMetrics.setUnitId(unitId);

            // 填充额外参数
            if (paramsMap != null) {
                if (paramsMap.containsKey(StringDecoder.a(254, new byte[]{}))) {
                    // The ad type value must parse as an integer. Otherwise the exception is
                    // caught and the partly filled session is returned.
                    reportMetrics.setAdType(Integer.parseInt(
                            paramsMap.get(ConfigKeys.StringDecoder.c(189, new byte[]{}))));
                }
                if (paramsMap.containsKey(StringDecoder.a(222, new byte[]{}))) {
                    String placementVal = paramsMap.get(StringDecoder.a(98, new byte[]{}));
                    reportMetrics.setLoadSource(placementVal);
                    // When the load source equals one fixed value, the raw token is kept on the
                    // session as its bid token.
                    if (placementVal.equals(StringDecoder.a(170, new byte[]{}))) {
                        reportMetrics.setBidToken(sessionId);
                    }
                }
            }
            // Both the request type and the extra report depend only on clearCache.
            reportMetrics.setRequestType(clearCache ? ConfigKeys.StringDecoder.c(233, new byte[]{})
                    : StringDecoder.a(53, new byte[]{}));
            if (clearCache) {
                RewardMetricsReporter.getInstance().report(StringDecoder.a(64, new byte[]{}), reportMetrics);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(245, new byte[]{}), e.getMessage());
            }
        }
        return reportMetrics;
    }

    // 保存广告活动列表
    void saveCampaigns(String adUnitId, List<CampaignEx> campaigns) {
        try {
            // Null or empty lists are ignored, and once a success has been notified for this load
            // nothing is written. The rows go under adUnitId, which dispatchCampaigns fills with
            // the error's unit id or an empty string.
            if (campaigns != null && campaigns.size() > 0 && !successNotified) {
                CampaignDao dao = CampaignDao.getCampaignDao(
                        DatabaseProvider.getDatabase(
                                SdkController.getInstance().getContext()));
                dao.insertCampaigns(campaigns, adUnitId);
            }
        } catch (Throwable e) {
            LogUtil2.e(ConfigKeys.StringDecoder.c(159, new byte[]{}), e.getMessage());
        }
    }

    // 初始化适配器
    private void initAdapter() {
        // Copies the flags as they are now, so changing isInterstitial or isBidding later does not
        // reach this adapter until it is replaced. The reward config is applied only to
        // interstitial units.
        rewardAdapter = new RewardAdapter(this.context, this.placementId, this.unitId);
        rewardAdapter.setInterstitial(this.isInterstitial);
        rewardAdapter.setBidding(this.isBidding);
        if (this.isInterstitial) {
            rewardAdapter.setRewardConfig(this.templateType, this.showMode, this.timeoutSeconds);
        }
        rewardAdapter.setSetting(this.unitSetting);
    }

    // 设置是否为插屏模式
    public void setInterstitial(boolean interstitial) {
        this.isInterstitial = interstitial;
        // Also picks maxTries from the matching constant, so a setMaxTries call made before this
        // one is overwritten.
        if (interstitial) {
            this.maxTries = SdkConstants.INTERSTITIAL_MAX_TRIES;
        } else {
            this.maxTries = SdkConstants.REWARD_MAX_TRIES;
        }
    }

    // 设置是否为出价模式
    public void setBidding(boolean bidding) {
        this.isBidding = bidding;
    }

    public void clearSdkCache() {
        FileUtils2.clearAll();
    }

    private boolean tryAdapterLoad() {
        // Creates the adapter on first use, then calls isReady(true). A null adapter counts as not
        // ready.
        if (this.rewardAdapter == null) {
            initAdapter();
        }
        RewardAdapter adapter = this.rewardAdapter;
        return adapter != null ? adapter.isReady(true) : false;
    }

    // 初始化方法
    public void init(String placementId, String unitId) {
        try {
            // Must run before any load or show, because context, unit id and ids are read
            // throughout the class. Exceptions are logged and can leave fields partly set.
            this.context = SdkController.getInstance().getContext();
            this.unitId = unitId;
            // A null or empty placement id becomes an empty string, so later reads of the field
            // see "" rather than null.
            this.placementId = TextUtils.isEmpty(placementId) ? "" : placementId;
            this.ids = new MBridgeIds(this.placementId, this.unitId);
            this.globalSetting = VideoSettingManager.getInstance().getSetting();
            // Starts RewardCacheTask for this unit on the cached pool and returns without waiting
            // for it.
            ThreadPools.getCachedPool().execute(new RewardCacheTask(this.context, this.unitId));
            if (dbHelper == null) {
                dbHelper = DatabaseProvider.getDatabase(
                        SdkController.getInstance().getContext());
            }
        } catch (Throwable e) {
            LogUtil2.e(ConfigKeys.StringDecoder.c(57, new byte[]{}), e.getMessage(), e);
        }
    }

    public void setMaxTries(int maxRetries) {
        // Takes effect the next time the load path configures an adapter, where maxTries is copied
        // in.
        this.maxTries = maxRetries;
    }

    // 上报统计指标
    private void reportMetric(String adType, String source) {
        try {
            ReportMetrics reportMetrics = new ReportMetrics();
            reportMetrics.setUnitId(this.unitId);
            // 287 for interstitial units and 94 otherwise. The same pair is used wherever this
            // class sets an ad type.
            reportMetrics.setAdType(this.isInterstitial ? 287 : 94);
            MetricsEvent paramsMap = new MetricsEvent();
            paramsMap.put(StringDecoder.a(171, new byte[]{}), adType);
            paramsMap.put(ConfigKeys.StringDecoder.c(165, new byte[]{}), source);
            reportMetrics.putCacheParams(ConfigKeys.StringDecoder.c(192, new byte[]{}), paramsMap);
            RewardMetricsReporter.getInstance().report(StringDecoder.a(69, new byte[]{}), reportMetrics);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    // 保存激励信息
    public void saveRewardInfo(String disableTime, String disableReason, String cacheEnabled, String source) {
        // Each non-empty value is trimmed and stored under its own fixed prefix plus the unit id.
        // An empty value leaves whatever was stored before.
        if (!TextUtils.isEmpty(disableTime)) {
            PreferenceStore.put(this.context,
                    StringDecoder.a(5, new byte[]{}) + this.unitId, disableTime.trim());
        }
        if (!TextUtils.isEmpty(disableReason)) {
            PreferenceStore.put(this.context,
                    StringDecoder.a(224, new byte[]{}) + this.unitId,
                    disableReason.trim());
        }
        if (!TextUtils.isEmpty(source)) {
            PreferenceStore.put(this.context,
                    StringDecoder.a(2, new byte[]{}) + this.unitId, source.trim());
        }
        if (!TextUtils.isEmpty(cacheEnabled)) {
            PreferenceStore.put(this.context,
                    ConfigKeys.StringDecoder.c(66, new byte[]{}) + this.unitId,
                    cacheEnabled.trim());
        }
    }

    // 检查是否有可展示的广告
    public boolean tryShow(boolean reportMetric) {
        // Stays false when the show cap is reached or anything throws, so callers treat errors as
        // not ready.
        boolean result = false;
        try {
            if (isLimitReached()) {
                // At the cap, metrics go out only when the caller asked for them; they include the
                // adapter's campaigns.
                if (reportMetric) {
                    reportMetric(StringDecoder.a(227, new byte[]{}), StringDecoder.a(115, new byte[]{}));

                    ReportMetrics reportMetrics = new ReportMetrics();
                    MetricsEvent paramsMap = new MetricsEvent();
                    paramsMap.put(StringDecoder.a(104, new byte[]{}), Integer.valueOf(10));
                    reportMetrics.putCacheParams(StringDecoder.a(212, new byte[]{}), paramsMap);
                    reportCampaigns(false, reportMetrics, this.rewardAdapter.getCampaigns());
                }
            } else if (this.isBidding) {
                try {
                    // In bidding mode, tryCacheShow can repoint the adapter at the cache item it
                    // finds ready.
                    result = tryCacheShow(reportMetric);
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtil2.e(StringDecoder.a(2, new byte[]{}), e.getMessage());
                    }
                }
            } else {
                // Non-bidding units ask the adapter directly, which is created first if needed.
                result = tryAdapterLoad();
            }
        } catch (Throwable e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(StringDecoder.a(94, new byte[]{}), e.getMessage());
            }
        }
        return result;
    }

    // 设置激励配置
    public void setRewardConfig(int templateType, int showMode, int timeout) {
        this.templateType = templateType;
        this.showMode = showMode;
        // A negative timeout falls back to a default for the mode: short mode gives 5 seconds and
        // long mode 80. So setRewardConfig(t, SHORT, -1) stores 5, while setRewardConfig(t, LONG,
        // 30) stores 30. Any other mode keeps the previous timeoutSeconds.
        if (showMode == SdkConstants.SHOW_MODE_SHORT) {
            this.timeoutSeconds = timeout < 0 ? 5 : timeout;
        }
        if (showMode == SdkConstants.SHOW_MODE_LONG) {
            this.timeoutSeconds = timeout < 0 ? 80 : timeout;
        }
        try {
            // The unit setting saved through SettingManager holds four fields: a constant 1; 0 for
            // the normal template and 1 otherwise; 0 for long mode and 1 otherwise; and the raw
            // timeout argument, not the defaulted value.
            JSONObject json = new JSONObject();
            byte[] idKey = new byte[]{113, 116, 121, 79, 54, 53, 122, 57, 106, 43, 117, 117, 119, 75, 72, 68,
                    114, 56, 111, 61, 10};
            json.put(StringDecoder.a(195, idKey), 1);
            json.put(ConfigKeys.StringDecoder.c(236, new byte[]{}),
                    templateType == SdkConstants.TEMPLATE_NORMAL ? 0 : 1);
            byte[] typeKey = new byte[]{66, 110, 65, 105, 82, 122, 66, 82, 73, 48, 99, 88, 101, 120, 112, 106,
                    78, 86, 81, 52, 84, 83, 104, 108, 67, 109, 52, 76, 10};
            json.put(StringDecoder.a(111, typeKey), showMode == SdkConstants.SHOW_MODE_LONG ? 0 : 1);
            json.put(ConfigKeys.StringDecoder.c(172, new byte[]{}), timeout);
            SettingManager.getInstance().saveUnitSetting(this.unitId, json.toString());
        } catch (Exception e) {
            LogUtil2.e(ConfigKeys.StringDecoder.c(168, new byte[]{}), StringDecoder.a(188, new byte[]{}));
        }
    }

    // 通知错误
    private void notifyError(ReportMetrics reportMetrics) {
        // Does nothing without a dispatcher. With one, error 880001 goes through onLoadError,
        // which ends the load in state 2 and posts message 18.
        if (this.eventDispatcher != null) {
            String errorMsg = ErrorMessages.buildMessage(880001, "");
            ErrorInfo errorInfo = ErrorMessages.createError(880001, "");
            if (reportMetrics != null) {
                reportMetrics.setError(errorInfo);
                reportMetrics.setFinished(true);
            }
            eventDispatcher.onLoadError(errorMsg, reportMetrics);
        }
    }

    // 检查是否达到展示上限
    private boolean isLimitReached() {
        try {
            // Opens the database and fetches the unit setting lazily, so the cap check also works
            // before any load has run.
            if (dbHelper == null) {
                dbHelper = DatabaseProvider.getDatabase(
                        SdkController.getInstance().getContext());
            }
            DbHelper dbHelper2 = DbHelper.getInstance(dbHelper);
            if (unitSetting == null) {
                unitSetting = VideoSettingManager.getInstance()
                        .getUnitSetting(SdkController.getInstance().getAppId(), this.unitId, this.isInterstitial);
            }
            int showLimit = unitSetting.getShowLimit();
            // The cap counts as reached only when DbHelper.isCapReached says so for this unit and
            // the setting's show limit. A missing helper counts as not reached.
            if (dbHelper2 != null && dbHelper2.isCapReached(this.unitId, showLimit)) {
                return true;
            }
        } catch (Throwable th) {
            // Any failure counts as not reached, so a failing database does not block loads or
            // shows.
            LogUtil2.e(ConfigKeys.StringDecoder.c(114, new byte[]{}), StringDecoder.a(215, new byte[]{}));
        }
        return false;
    }

    // 缓存整型值
    public static void putInteger(String key, int value) {
        try {
            // Keys that AdUnitValidator.isValid rejects are dropped without notice.
            if (integerCache != null && AdUnitValidator.isValid(key)) {
                integerCache.put(key, value);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(StringDecoder.a(130, new byte[]{}), e.getMessage());
            }
        }
    }

    // 选择广告活动（按token规则分组）
    private CopyOnWriteArrayList<CampaignEx> selectCampaigns(String adUnitId,
            List<CampaignEx> campaigns) {
        CopyOnWriteArrayList<CampaignEx> dispatchList = new CopyOnWriteArrayList();
        LinkedHashMap<String, List<CampaignEx>> tokenRuleMap = new LinkedHashMap();
        LinkedHashMap<String, List<CampaignEx>> defaultMap = new LinkedHashMap();
        if (campaigns != null) {
            try {
                if (campaigns.size() > 0) {
                    // vcn ends as the largest getVcn among the campaigns and never drops below 1.
                    // It is the number of request-id groups needed before anything is returned.
                    int vcn = 1;
                    for (CampaignEx campaign : campaigns) {
                        if (campaign != null) {
                            if (campaign.getVcn() > vcn) {
                                vcn = campaign.getVcn();
                            }
                            // Campaigns are grouped by request id, in first-seen order, into
                            // tokenRule 1 groups and all other groups. Campaigns with an empty
                            // request id are left out.
                            if (campaign.getTokenRule() == 1) {
                                String rid = campaign.getRequestId();
                                if (!TextUtils.isEmpty(rid)) {
                                    if (tokenRuleMap.containsKey(rid)) {
                                        List<CampaignEx> list = tokenRuleMap.get(rid);
                                        if (list != null) {
                                            list.add(campaign);
                                        }
                                    } else {
                                        List<CampaignEx> list = new ArrayList();
                                        list.add(campaign);
                                        tokenRuleMap.put(rid, list);
                                    }
                                }
                            } else {
                                String rid = campaign.getRequestId();
                                if (!TextUtils.isEmpty(rid)) {
                                    if (defaultMap.containsKey(rid)) {
                                        List<CampaignEx> list = defaultMap.get(rid);
                                        if (list != null) {
                                            list.add(campaign);
                                        }
                                    } else {
                                        List<CampaignEx> list = new ArrayList();
                                        list.add(campaign);
                                        defaultMap.put(rid, list);
                                    }
                                }
                            }
                        }
                    }
                    // Example: campaigns a1 and a2 with request id A and tokenRule 1, plus b1 with
                    // request id B, and a largest vcn of 2. That gives groups {A} and {B}; since 2
                    // >= 2, a1 and a2 are returned. With a vcn of 3, nothing is returned.
                    if (defaultMap.size() + tokenRuleMap.size() >= vcn) {
                        if (tokenRuleMap.size() > 0) {
                            if (tokenRuleMap.entrySet() != null) {
                                if (tokenRuleMap.entrySet().iterator() != null) {
                                    if (tokenRuleMap.entrySet().iterator().next() != null) {
                                        if (((Map.Entry) tokenRuleMap.entrySet().iterator().next()).getValue() != null) {
                                            // Only the first tokenRule 1 group is returned. The
                                            // unit id and adUnitId, which handleLoadCallback fills
                                            // with the bid token, are queued in CacheRegistry with
                                            // vcn.
                                            Map.Entry<String, List<CampaignEx>> entry = tokenRuleMap.entrySet().iterator().next();
                                            dispatchList.addAll(entry.getValue());
                                            CacheRegistry.addToQueue(unitId, adUnitId, vcn);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(32, new byte[]{}), e.getMessage());
                }
            }
        }
        // Returns an empty list, not null, when there are too few groups, no tokenRule 1 group, or
        // an error.
        return dispatchList;
    }

    // 缓存出价令牌
    public static void putBidToken(String requestId, String bidToken) {
        // Empty ids and empty tokens are ignored.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (TextUtils.isEmpty(bidToken)) {
            return;
        }
        // The first token stored for a request id wins; later calls for the same id change
        // nothing.
        if (bidTokenCache != null && !bidTokenCache.containsKey(requestId)) {
            bidTokenCache.put(requestId, bidToken);
        }
    }

    // 出价令牌的刷新
    public void refreshBidToken() {
        try {
            String token = "";
            if (ids != null) {
                // During a show, the public ids receive the token cached for the current bid
                // request id, or an empty string when none is cached. Outside a show, the token is
                // cleared.
                if (isBidShown) {
                    String bidRequestId = getBidRequestId();
                    if (!TextUtils.isEmpty(bidRequestId)) {
                        // 从缓存中获取出价令牌
                        if (bidTokenCache != null && bidTokenCache.containsKey(bidRequestId)) {
                            if (!TextUtils.isEmpty(bidTokenCache.get(bidRequestId))) {
                                token = bidTokenCache.get(bidRequestId);
                            }
                        }
                        ids.setBidToken(token);
                    }
                } else {
                    ids.setBidToken(token);
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    // 设置视频监听器
    public void setVideoListener(InterVideoOutListener videoListener) {
        // A new dispatcher starts at state 0, so calling this during a load makes the next load
        // look fresh rather than a duplicate.
        this.videoListener = videoListener;
        this.eventDispatcher = new EventDispatcher(videoListener, mainHandler, unitId);
    }

    // 加载广告（无令牌）
    public void loadAd(boolean isLoading, MetricsEvent paramsMap) {
        // Same as loadAdWithTag with an empty token, which in bidding mode ends at once with error
        // 880035.
        loadAdWithTag(isLoading, "", paramsMap);
    }

    /**
     * 根据令牌加载广告
     * @param isLoading 加载标记
     * @param tag 出价令牌
     * @param paramsMap 参数Map
     */
    public void loadAdWithTag(boolean isLoading, String tag, MetricsEvent paramsMap) {
        // 准备报表指标数据
        ReportMetrics reportMetrics = prepareMetrics(isLoading, tag, paramsMap);
        this.callbackTag = tag;

        // Without a dispatcher no callback could fire, so one is made with a null listener.
        // Reports still go out, and of the messages only the load error is posted, because
        // sendLoadError does not need a listener.
        if (eventDispatcher == null) {
            this.eventDispatcher = new EventDispatcher(null, mainHandler, unitId);
        }
        // State 1 means a load is already running. handleLoadResult may send the duplicate error
        // 880016, and no second request starts.
        if (this.eventDispatcher != null && this.eventDispatcher.getState() == 1) {
            handleLoadResult(isLoading, reportMetrics);
            return;
        }

        this.retryChances = 1;
        // State 3 means cached campaigns were already reported as loaded. needsRequest is cleared,
        // so the cache path below does not start a new adapter request. Any other state moves the
        // dispatcher to 1.
        if (this.eventDispatcher != null && this.eventDispatcher.getState() == 3) {
            this.needsRequest = false;
        } else {
            this.needsRequest = true;
            if (this.eventDispatcher != null) {
                this.eventDispatcher.setState(1);
            }
        }
        this.isLoadingNow = isLoading;

        // A pending delayed reload scheduled by ShowListener.onError is dropped, because this load
        // replaces it.
        mainHandler.removeMessages(1001001);
        // The per-load notification flags start clear, so this load can send its own success or
        // failure.
        this.successNotified = false;
        this.hasNotified = false;
        this.hasError = false;
        this.hasShowError = false;
        // Rows from the previous load are read before they are deleted.
        processCachedCampaigns();
        clearCampaignCache();

        RewardAdapterManager.getInstance().clear();
        try {
            // Only loads without a token are added to TimerController, into the interstitial list
            // or the reward list.
            if (TextUtils.isEmpty(tag)) {
                if (isInterstitial) {
                    TimerController.getInstance()
                            .addInterstitialList(placementId, unitId);
                } else {
                    TimerController.getInstance().addRewardList(placementId, unitId);
                }
            }
            // Bidding loads need a token. Without one, the load ends with 880035 and no request is
            // made.
            if (this.isBidding && TextUtils.isEmpty(tag)) {
                notifyNoCampaign(reportMetrics);
                return;
            }
            // Without SystemSettings.map, the load fails at once with 880001.
            if (SystemSettings.map == null) {
                notifyError(reportMetrics);
                return;
            }
            // A cached unit setting is used when present. Otherwise a config request starts with
            // callbacks that do nothing, and getUnitSetting is read right away without waiting for
            // that request.
            this.unitSetting = VideoSettingManager.getInstance().getCachedUnitSetting(
                    SdkController.getInstance().getAppId(), this.unitId);
            if (this.unitSetting == null) {
                this.appId = SdkController.getInstance().getAppId();
                // 请求配置
                VideoSettingManager.getInstance().loadUnitConfig(
                        this.appId,
                        SdkController.getInstance().getAppKey(),
                        this.unitId,
                        new ConfigCallback() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void onFailed(String message) {
                            }
                        }
                );
                this.unitSetting = VideoSettingManager.getInstance()
                        .getUnitSetting(
                                SdkController.getInstance().getAppId(),
                                this.unitId, this.isInterstitial
                        );
            }
            if (!TextUtils.isEmpty(this.placementId)) {
                // The placement id is written into the unit setting that each adapter setup
                // receives.
                this.unitSetting.setPlacementId(this.placementId);
            }
            // The load timeout is configured in seconds, so a value of 30 posts message 1001002
            // after 30000 ms. The message bundle carries the session key so getReportFromMessage
            // can find the metrics; the dispatcher removes the message on success or failure.
            int loadTimeoutMs = this.unitSetting.getLoadTimeout() * 1000;
            if (this.mainHandler != null) {
                Message loadMsg = Message.obtain();
                loadMsg.what = 1001002;
                if (reportMetrics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.a(135, new byte[]{}), reportMetrics.getRequestKey());
                    loadMsg.setData(bundle);
                }
                this.mainHandler.sendMessageDelayed(loadMsg, loadTimeoutMs);
            }
            // Read here so that startTimeout can take per-request countdowns from it.
            this.timeoutQueue = this.unitSetting.getCampaignQueue();
            try {
                // Errors inside the load steps end the load with 880020 through onLoadFailed;
                // errors in the steps before them end it with 880001.
                handleLoadCallback(isLoading, tag, reportMetrics);
            } catch (Exception e) {
                if (this.eventDispatcher != null) {
                    ErrorInfo errorInfo = ErrorMessages.createError(
                            880020, StringDecoder.a(122, new byte[]{}));
                    if (reportMetrics != null) {
                        reportMetrics.setError(errorInfo);
                        reportMetrics.setFinished(true);
                    }
                    eventDispatcher.onLoadFailed(errorInfo, reportMetrics);
                }
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(100, new byte[]{}), e.getMessage());
                }
            }
        } catch (Exception e) {
            if (this.eventDispatcher != null) {
                ErrorInfo errorInfo = ErrorMessages.createError(880001, "");
                if (reportMetrics != null) {
                    reportMetrics.setError(errorInfo);
                    reportMetrics.setFinished(true);
                }
                eventDispatcher.onLoadFailed(errorInfo, reportMetrics);
            }
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(43, new byte[]{}), e.getMessage());
            }
        }
    }

    /**
     * 从视频缓存中读取单元的可用广告
     * @param unitId 广告单元ID
     * @param requestId 请求ID
     * @return 是否有可用广告
     */
    private boolean selectFromBidding(String unitId, String requestId) {
        try {
            // The adapter is replaced when none exists or it belongs to another unit. A reused
            // adapter keeps the flags it was created with.
            if (this.rewardAdapter == null || !unitId.equals(this.rewardAdapter.getUnitId())) {
                rewardAdapter = new RewardAdapter(this.context, this.placementId, unitId);
                rewardAdapter.setInterstitial(this.isInterstitial);
                rewardAdapter.setBidding(this.isBidding);
            }
            rewardAdapter.setMaxTries(this.maxTries);
            rewardAdapter.setSetting(this.unitSetting);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(234, new byte[]{}), e.getMessage());
            }
        }
        // Two reads from the video cache: campaigns ready to show, which decide the return value,
        // and playable ones, which are kept in cachedCampaigns.
        List<CampaignEx> preparedList = VideoCacheManager.getInstance().getReadyCampaigns(unitId, 1, isBidding);
        cachedCampaigns = VideoCacheManager.getInstance().getPlayableCampaigns(unitId, 1, isBidding);
        if (preparedList != null && preparedList.size() > 0) {
            // Ready campaigns are saved under this load's request key and each is stamped with it,
            // so later reports can find this session from the campaign.
            VideoCacheManager.getInstance().saveCampaigns(unitId, preparedList, requestId);
            if (readyCampaigns == null) {
                readyCampaigns = new CopyOnWriteArrayList<>();
            } else {
                readyCampaigns.clear();
            }
            for (CampaignEx campaign : preparedList) {
                campaign.setLocalRequestId(requestId);
                readyCampaigns.add(campaign);
            }
            setLastCampaigns(readyCampaigns);
            return true;
        }
        // When nothing is ready, the previous list is emptied so that stale campaigns do not reach
        // the adapter.
        if (readyCampaigns != null) {
            readyCampaigns.clear();
        }
        return false;
    }

    /**
     * 以出价令牌再次请求广告
     * @param isLoading 加载标记
     * @param requestId  出价令牌
     * @param reportMetrics 报表指标
     */
    public void loadBidding(boolean isLoading, String requestId, ReportMetrics reportMetrics) {
        // The retry gets its own copy of the session, registered under the original key plus a
        // fixed suffix, so its outcome is reported apart from the first attempt.
        ReportMetrics reportMetrics1 = MetricsReporter.getInstance().cloneSession(reportMetrics);
        String requestId1 = reportMetrics1.getRequestKey() + StringDecoder.a(236, new byte[]{});
        reportMetrics1.setRequestKey(requestId1);
        MetricsReporter.getInstance().getSessions().put(requestId1, reportMetrics1);
        try {
            if (this.rewardAdapter == null || !unitId.equals(this.rewardAdapter.getUnitId())) {
                rewardAdapter = new RewardAdapter(this.context, this.placementId, unitId);
                rewardAdapter.setInterstitial(this.isInterstitial);
                rewardAdapter.setBidding(this.isBidding);
            }
            if (this.isInterstitial) {
                rewardAdapter.setRewardConfig(this.templateType, this.showMode, this.timeoutSeconds);
            }
            // The id of the session's first cached campaign is appended. Ids accumulate across
            // retries, and the whole array goes to the adapter as extra 1 below.
            if (reportMetrics1.getCachedCampaigns() != null && !reportMetrics1.getCachedCampaigns().isEmpty()) {
                Campaign campaignEx = (CampaignEx) reportMetrics1.getCachedCampaigns().get(0);
                this.campaignIds.put(campaignEx.getId());
            }
            rewardAdapter.setMaxTries(maxTries);
            rewardAdapter.setSetting(unitSetting);
            // Reuses adapterCallback from startTimeoutTask and points it at this retry's timeout
            // task. countdownSeconds and loadStep keep the values left by the last startTimeout.
            LoadTimeoutTask task = new LoadTimeoutTask(rewardAdapter, loadStep, isLoading, requestId, reportMetrics1);
            task.setTimeout(countdownSeconds);
            adapterCallback.setTimeoutTask(task);
            rewardAdapter.setCallback(adapterCallback);
            rewardAdapter.setExtra(1, this.campaignIds.toString());
            rewardAdapter.prepareAdapter(loadStep, countdownSeconds, isLoading, requestId, this.isPlayable, reportMetrics1);
            // countdownSeconds is in seconds, so a value of 25 posts the task after 25000 ms.
            this.mainHandler.postDelayed(task, countdownSeconds * 1000);
        } catch (Exception e) {
            // A failure here marks the cloned session finished and reports 880020 through
            // notifyError.
            ErrorInfo errorInfo = ErrorMessages.createError(880020, e.getMessage());
            reportMetrics1.setError(errorInfo);
            reportMetrics1.setFinished(true);
            notifyError(errorInfo, reportMetrics1);
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(113, new byte[]{}), e.getMessage());
            }
        }
    }

    // 通知无广告活动
    private void notifyNoCampaign(ReportMetrics reportMetrics) {
        if (this.eventDispatcher != null) {
            // Error 880035 ends the load through onLoadError, which sets state 2 and posts message
            // 18.
            ErrorInfo errorInfo = ErrorMessages.createError(880035, "");
            if (reportMetrics != null) {
                reportMetrics.setError(errorInfo);
                reportMetrics.setFinished(true);
            }
            this.eventDispatcher.onLoadError(StringDecoder.a(152, new byte[]{}), reportMetrics);
        }
    }

    /**
     * 出价模式下查找可播放的缓存
     * @return 成功与否
     */
    private boolean tryBiddingLoad() {
        if (this.rewardAdapter == null) {
            initAdapter();
        }
        // Walks the unit's cache items and points the adapter at each in turn. The first item with
        // playable campaigns wins and leaves the adapter aimed at it for showAd; items that fail
        // are removed from the cache.
        List<CacheItem> cacheItems = VideoCacheManager.getInstance().getCacheItems(this.unitId);
        if (cacheItems != null && cacheItems.size() > 0) {
            for (CacheItem item : cacheItems) {
                if (item != null) {
                    this.rewardAdapter.setUnitId(item.getUnitId());
                    this.rewardAdapter.setRequestId(item.getCacheKey());
                    if (this.rewardAdapter.hasPlayableCampaigns()) {
                        return true;
                    }
                    VideoCacheManager.getInstance().removeKeyValue(this.unitId, item.getUnitId());
                }
            }
        }
        return false;
    }

    // 处理正在加载时的重复请求
    private void handleLoadResult(boolean isLoading, ReportMetrics reportMetrics) {
        // While a load is running, a second isLoading call fails with 880016 through sendLoadError
        // and the state does not change. A second call that is not isLoading is ignored. If the
        // running load was not isLoading, the flag is raised instead.
        if (this.isLoadingNow) {
            if (isLoading) {
                String errorMsg = ErrorMessages.buildMessage(880016, ConfigKeys.StringDecoder.c(47, new byte[]{}));
                ErrorInfo errorInfo = ErrorMessages.createError(880016, ConfigKeys.StringDecoder.c(66, new byte[]{}));
                if (reportMetrics != null) {
                    reportMetrics.setError(errorInfo);
                    reportMetrics.setFinished(true);
                }
                this.eventDispatcher.sendLoadError(errorMsg, reportMetrics);
            }
        } else if (isLoading) {
            this.isLoadingNow = isLoading;
        }
    }

    // 清除过期指标
    private void clearStaleMetrics(boolean clear) {
        // Runs only for isLoading loads. Sessions for the request ids stored for this unit are
        // removed first, then every finished session in the shared map.
        if (clear) {
            try {
                CampaignDao campaignDao = CampaignDao.getCampaignDao(DatabaseProvider.getDatabase(this.context));
                if (campaignDao != null) {
                    List<String> requestIds = campaignDao.queryRequestIds(this.unitId);
                    if (requestIds != null && requestIds.size() > 0) {
                        for (String reqId : requestIds) {
                            MetricsReporter.getInstance().removeSessionById(reqId);
                        }
                    }
                }

                Map sessions = MetricsReporter.getInstance().getSessions();
                if (sessions != null && sessions.size() > 0) {
                    Iterator it = sessions.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (entry != null && ((ReportMetrics) entry.getValue()).isFinished()) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 处理加载流程
    private void handleLoadCallback(boolean isLoading, String requestId, ReportMetrics reportMetrics) {
        // Nothing happens without a dispatcher. Non-bidding units start from campaigns in the
        // video cache. Bidding units first look for campaigns that match the token, then ask
        // RewardCandidateSelector or group the cache.
        if (this.eventDispatcher != null) {
            if (!this.isBidding) {
                // The session key also serves as the local request id stamped on the ready
                // campaigns.
                this.hasReadyCache = selectFromBidding(this.unitId, reportMetrics.getRequestKey());
                if (this.hasReadyCache) {
                    // Ready campaigns below the show cap are reported as loaded from cache before
                    // any new request starts.
                    if (!isLimitReached()) {
                        CopyOnWriteArrayList<CampaignEx> list = this.readyCampaigns;
                        if (list != null && list.size() > 0) {
                            try {
                                MetricsEvent paramsMap = new MetricsEvent();
                                paramsMap.put(ConfigKeys.StringDecoder.c(4, new byte[]{}), Integer.valueOf(1));
                                reportMetrics.putCacheParams(ConfigKeys.StringDecoder.c(76, new byte[]{}), paramsMap);
                                reportMetrics.putCacheParams(ConfigKeys.StringDecoder.c(58, new byte[]{}), paramsMap);
                                reportMetrics.setCampaigns(list);
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    LogUtil2.e(ConfigKeys.StringDecoder.c(172, new byte[]{}), e.getMessage());
                                }
                            }
                            // Sends the campaign-loaded notification once. If the adapter reports
                            // the first campaign's resources as ready, success follows at once;
                            // otherwise dispatchCampaigns downloads them and its callbacks finish
                            // the load.
                            this.eventDispatcher.onCampaignLoadedFromCache(this.placementId, this.unitId, reportMetrics);
                            CampaignEx campaignEx = list.get(0);
                            this.eventDispatcher.setPlayable(this.isBidding);
                            RewardAdapter adapter = this.rewardAdapter;
                            if (adapter != null && adapter.isCampaignsReady(list,
                                    !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                                setLastCampaigns(list);
                                this.eventDispatcher.onCachedVideoLoaded(this.placementId, this.unitId, reportMetrics);
                            } else {
                                dispatchCampaigns(list, this.rewardAdapter);
                            }
                            // A fresh request still follows, unless the dispatcher was in state 3
                            // when the load began.
                            if (this.needsRequest) {
                                RewardAdapter adapter2 = this.rewardAdapter;
                                if (adapter2 != null) {
                                    adapter2.setCampaigns(this.readyCampaigns);
                                }
                                startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                            }
                        }
                    } else {
                        // At the cap, the cached campaigns are marked used through
                        // VideoCacheManager. An isLoading load then fails with 880019; any other
                        // load starts a normal request.
                        LogUtil2.w(StringDecoder.a(49, new byte[]{}), StringDecoder.a(200, new byte[]{}));
                        CopyOnWriteArrayList<CampaignEx> list = this.readyCampaigns;
                        if (list != null && list.size() > 0) {
                            for (CampaignEx campaign : this.readyCampaigns) {
                                VideoCacheManager.getInstance().markUsed(campaign, this.unitId);
                            }
                        }
                        RewardAdapter adapter = this.rewardAdapter;
                        if (adapter != null) {
                            adapter.setCampaigns(this.readyCampaigns);
                        }
                        if (isLoading) {
                            if (this.eventDispatcher != null) {
                                String errorMsg = ErrorMessages.buildMessage(880019, "");
                                reportMetrics.setError(ErrorMessages.createError(880019, ""));
                                reportMetrics.setFinished(true);
                                this.eventDispatcher.onLoadError(errorMsg, reportMetrics);
                            }
                        } else {
                            this.hasReadyCache = false;
                            this.eventDispatcher.setPlayable(this.isBidding);
                            startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                        }
                    }
                } else if (!isLimitReached()) {
                    this.hasReadyCache = false;
                    RewardAdapter adapter = this.rewardAdapter;
                    if (adapter != null) {
                        adapter.setCampaigns(this.readyCampaigns);
                    }
                    this.eventDispatcher.setPlayable(this.isBidding);
                    startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                } else if (isLoading) {
                    if (this.eventDispatcher != null) {
                        String errorMsg = ErrorMessages.buildMessage(880019, "");
                        reportMetrics.setError(ErrorMessages.createError(880019, ""));
                        reportMetrics.setFinished(true);
                        this.eventDispatcher.onLoadError(errorMsg, reportMetrics);
                    }
                } else {
                    this.hasReadyCache = false;
                    RewardAdapter adapter = this.rewardAdapter;
                    if (adapter != null) {
                        adapter.setCampaigns(this.readyCampaigns);
                    }
                    this.eventDispatcher.setPlayable(this.isBidding);
                    startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                }
            } else {
                // Bidding path: the ready campaigns for this unit are read with an empty filter
                // argument.
                List<CampaignEx> rewardList = VideoCacheManager.getInstance().getReadyCampaigns(this.unitId, 1,
                        this.isBidding, "");
                if (rewardList != null && rewardList.size() > 0) {
                    if (!isLimitReached()) {
                        if (this.rewardAdapter == null) {
                            initAdapter();
                        }
                        // 按出价令牌过滤广告
                        CopyOnWriteArrayList<CampaignEx> filterRewardList = selectCandidates(requestId, rewardList);
                        if (filterRewardList != null && filterRewardList.size() > 0) {
                            reportCampaignList(filterRewardList, requestId, reportMetrics);
                            return;
                        }
                        try {
                            // When the selector is enabled for this token, it picks candidates.
                            // Otherwise selectCampaigns groups the cache and the result is stored
                            // in CampaignStore under the token. Either way, reportResult reports
                            // the outcome.
                            RewardCandidateSelector selector = new RewardCandidateSelector(this.unitId, this.isInterstitial);
                            SelectResult report = new SelectResult();
                            CopyOnWriteArrayList<CampaignEx> resultList;
                            if (selector.isEnabled(requestId)) {
                                report = selector.pickCandidate(requestId, reportMetrics, null,
                                        new ErrorInfo(880038), 1, this.rewardAdapter);
                                if (report != null && report.getStatus() == SelectResult.STATUS_SUCCESS
                                        && report.getCampaigns() != null && report.getCampaigns().size() > 0
                                        && this.rewardAdapter != null) {
                                    List<CampaignEx> rewardCampaigns = report.getCampaigns();
                                    // The outer loop stops after the first cached campaign that
                                    // has a request id. That campaign is added to the adapter's
                                    // list when the inner loop reaches the last picked campaign
                                    // without finding the same request id.
                                    ArrayList<CampaignEx> recampaignExes = new ArrayList<>();
                                    for (CampaignEx campaign : rewardList) {
                                        if (campaign == null) {
                                            continue;
                                        }
                                        String rewardCampaignRequestId = campaign.getRequestId();
                                        if (TextUtils.isEmpty(rewardCampaignRequestId)) {
                                            continue;
                                        }
                                        for (int i = 0; i < rewardCampaigns.size(); i++) {
                                            CampaignEx rewardCampaign = rewardCampaigns.get(i);
                                            if (rewardCampaign == null) {
                                                continue;
                                            }
                                            String orginRequestId = rewardCampaign.getRequestId();
                                            if (rewardCampaignRequestId.equals(orginRequestId)) {
                                                break;
                                            }
                                            if (i == rewardCampaigns.size() - 1) {
                                                recampaignExes.add(campaign);
                                            }
                                        }
                                        if (rewardCampaigns.size() == 0) {
                                            recampaignExes.add(campaign);
                                        }
                                        break;
                                    }
                                    this.rewardAdapter.setCampaigns(recampaignExes);
                                    // The adapter preloads the picked campaigns, which also become
                                    // the result list.
                                    this.rewardAdapter.preloadCampaigns(report.getCampaigns(), false, true, true);
                                    resultList = new CopyOnWriteArrayList<>(report.getCampaigns());
                                } else {
                                    resultList = null;
                                }
                            } else {
                                resultList = selectCampaigns(requestId, rewardList);
                                if (resultList.size() > 0) {
                                    CampaignStore.getInstance(SdkController.getInstance().getContext())
                                            .saveCampaigns(requestId, resultList);
                                }
                                report.setMessage(ConfigKeys.StringDecoder.c(130, new byte[]{}));
                                report.setStatus(SelectResult.STATUS_SUCCESS);
                            }
                            selector.reportResult(reportMetrics, requestId, report, null, null, 1);
                            // A non-empty result is served the same way as a token match. The
                            // adapter's campaign list is replaced here only when the selector is
                            // disabled, because the enabled branch set it above.
                            if (resultList != null && resultList.size() > 0) {
                                reportCampaignList(resultList, requestId, reportMetrics);
                                if (this.rewardAdapter != null && !selector.isEnabled(requestId)) {
                                    this.rewardAdapter.setCampaigns(resultList);
                                }
                            }
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                LogUtil2.e(StringDecoder.a(37, new byte[]{}), e.getMessage());
                            }
                        }
                        // A request starts after selection, whether or not anything was served.
                        this.hasReadyCache = false;
                        this.eventDispatcher.setPlayable(this.isBidding);
                        startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                    } else {
                        // At the cap, the cache entries for this unit and token are removed, and
                        // only an isLoading load reports 880019.
                        VideoCacheManager.getInstance().removeEntries(this.unitId, requestId);
                        if (isLoading && this.eventDispatcher != null) {
                            String errorMsg = ErrorMessages.buildMessage(880019, "");
                            ErrorInfo limitError = ErrorMessages.createError(880019, "");
                            if (reportMetrics != null) {
                                reportMetrics.setError(limitError);
                                reportMetrics.setFinished(true);
                            }
                            this.eventDispatcher.onLoadError(errorMsg, reportMetrics);
                        }
                    }
                } else {
                    // Nothing cached: the same selection runs, and the adapter is created and
                    // configured first when the selector needs it.
                    if (!isLimitReached()) {
                        try {
                            RewardCandidateSelector selector = new RewardCandidateSelector(this.unitId, this.isInterstitial);
                            SelectResult report = new SelectResult();
                            CopyOnWriteArrayList<CampaignEx> resultList;
                            if (selector.isEnabled(requestId)) {
                                if (this.rewardAdapter == null) {
                                    this.rewardAdapter = new RewardAdapter(this.context,
                                            this.placementId, this.unitId);
                                    this.rewardAdapter.setInterstitial(this.isInterstitial);
                                    this.rewardAdapter.setBidding(this.isBidding);
                                    if (this.isInterstitial) {
                                        this.rewardAdapter.setRewardConfig(this.templateType,
                                                this.showMode, this.timeoutSeconds);
                                    }
                                    this.rewardAdapter.setMaxTries(this.maxTries);
                                    this.rewardAdapter.setSetting(this.unitSetting);
                                }
                                report = selector.pickCandidate(requestId, reportMetrics, null,
                                        new ErrorInfo(880038), 1, this.rewardAdapter);
                                if (report != null && report.getStatus() == SelectResult.STATUS_SUCCESS
                                        && report.getCampaigns() != null && report.getCampaigns().size() > 0
                                        && this.rewardAdapter != null) {
                                    List<CampaignEx> rewardCampaigns = report.getCampaigns();
                                    if (rewardList != null) {
                                        ArrayList<CampaignEx> recampaignExes = new ArrayList<>();
                                        for (CampaignEx campaign : rewardList) {
                                            if (campaign == null) {
                                                continue;
                                            }
                                            String rewardCampaignRequestId = campaign.getRequestId();
                                            if (TextUtils.isEmpty(rewardCampaignRequestId)) {
                                                continue;
                                            }
                                            for (int i = 0; i < rewardCampaigns.size(); i++) {
                                                CampaignEx rewardCampaign = rewardCampaigns.get(i);
                                                if (rewardCampaign == null) {
                                                    continue;
                                                }
                                                String orginRequestId = rewardCampaign.getRequestId();
                                                if (rewardCampaignRequestId.equals(orginRequestId)) {
                                                    break;
                                                }
                                                if (i == rewardCampaigns.size() - 1) {
                                                    recampaignExes.add(campaign);
                                                }
                                            }
                                            if (rewardCampaigns.size() == 0) {
                                                recampaignExes.add(campaign);
                                            }
                                            break;
                                        }
                                        this.rewardAdapter.setCampaigns(recampaignExes);
                                    }
                                    this.rewardAdapter.preloadCampaigns(report.getCampaigns(), false, true, true);
                                    resultList = new CopyOnWriteArrayList<>(report.getCampaigns());
                                } else {
                                    resultList = null;
                                }
                            } else {
                                resultList = selectCampaigns(requestId, rewardList);
                                if (resultList.size() > 0) {
                                    CampaignStore.getInstance(SdkController.getInstance().getContext())
                                            .saveCampaigns(requestId, resultList);
                                }
                                report.setMessage(StringDecoder.a(84, new byte[]{}));
                                report.setStatus(SelectResult.STATUS_SUCCESS);
                            }
                            selector.reportResult(reportMetrics, requestId, report, null, null, 1);
                            if (resultList != null && resultList.size() > 0) {
                                reportCampaignList(resultList, requestId, reportMetrics);
                                if (this.rewardAdapter != null && !selector.isEnabled(requestId)) {
                                    this.rewardAdapter.setCampaigns(resultList);
                                }
                            }
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                LogUtil2.e(ConfigKeys.StringDecoder.c(81, new byte[]{}), e.getMessage());
                            }
                        }
                        this.hasReadyCache = false;
                        this.eventDispatcher.setPlayable(this.isBidding);
                        startTimeout(this.timeoutQueue, isLoading, requestId, reportMetrics);
                    } else {
                        VideoCacheManager.getInstance().removeEntries(this.unitId, requestId);
                        if (isLoading && this.eventDispatcher != null) {
                            String errorMsg = ErrorMessages.buildMessage(880019, "");
                            ErrorInfo limitError = ErrorMessages.createError(880019, "");
                            if (reportMetrics != null) {
                                reportMetrics.setError(limitError);
                                reportMetrics.setFinished(true);
                            }
                            this.eventDispatcher.onLoadError(errorMsg, reportMetrics);
                        }
                    }
                }
            }
        }
    }

    // 上报并分发出价广告活动列表
    private void reportCampaignList(CopyOnWriteArrayList<CampaignEx> list, String requestId,
                                    ReportMetrics reportMetrics) {
        // Empty lists do nothing. Otherwise hasReadyCache is set and the campaign-loaded
        // notification goes out. Success or a resource download then follows, as in the
        // non-bidding cache path.
        if (list != null && list.size() > 0) {
            try {
                MetricsEvent paramsMap = new MetricsEvent();
                paramsMap.put(StringDecoder.a(231, new byte[]{}), Integer.valueOf(1));
                reportMetrics.putCacheParams(StringDecoder.a(4, new byte[]{}), paramsMap);
                reportMetrics.putCacheParams(ConfigKeys.StringDecoder.c(174, new byte[]{}), paramsMap);
                reportMetrics.setCampaigns(list);
            } catch (Exception e) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(208, new byte[]{}), e.getMessage());
            }
            this.hasReadyCache = true;
            this.eventDispatcher.setPlayable(this.isBidding);
            this.eventDispatcher.onCampaignLoadedFromCache(this.placementId, this.unitId, reportMetrics);
            CampaignEx campaignEx = list.get(0);
            // Links the campaign's request id to the token it was served for; refreshBidToken
            // reads this back after a show.
            putBidToken(campaignEx.getRequestId(), requestId);
            RewardAdapter adapter = this.rewardAdapter;
            if (adapter != null && adapter.isCampaignsReady(list,
                    !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                setLastCampaigns(list);
                this.eventDispatcher.onCachedVideoLoaded(this.placementId, this.unitId, reportMetrics);
            } else {
                dispatchCampaigns(list, this.rewardAdapter);
            }
        }
    }

    // 查找出价令牌一致的广告
    private CopyOnWriteArrayList<CampaignEx> selectCandidates(String requestId, List<CampaignEx> list) {
        // Keeps the campaigns whose bid token equals requestId; an empty requestId or list gives
        // an empty result. Example: token T against bid tokens T, U, T returns the first and third
        // campaigns.
        CopyOnWriteArrayList<CampaignEx> filteredList = new CopyOnWriteArrayList<>();
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(requestId)) {
            for (CampaignEx campaign : list) {
                if (campaign != null && requestId.equals(campaign.getBidToken())) {
                    filteredList.add(campaign);
                }
            }
        }
        return filteredList;
    }

    // 分发广告活动
    private void dispatchCampaigns(final CopyOnWriteArrayList<CampaignEx> list, RewardAdapter rewardAdapter) {
        // The first campaign decides the path; both callers check that the list is not empty.
        final CampaignEx campaignEx = list.get(0);
        // 是否需要预处理webview
        final boolean CMPTEntryUrl = !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl());
        final int nscpt = campaignEx.getNscpt();
        // 初始化状态标记
        this.hasLoadedH5 = false;
        this.hasLoadedEnd = false;
        this.hasCacheReady = false;
        this.hasErrorSent = false;
        this.hasAdShown = false;
        RewardAdapterManager.getInstance().loadResources(this.context, CMPTEntryUrl,
                nscpt, this.isBidding, this.isInterstitial ? 287 : 94,
                this.placementId, this.unitId, campaignEx.getRequestId(),
                list, new RewardLoadCallback(this, campaignEx, CMPTEntryUrl, rewardAdapter, nscpt),
                new RewardAdapterManager.RewardAdapterListener() {
                    // Looks up the session by the first campaign's local request id when the
                    // listener is created. A fresh object is used if none exists by the time a
                    // failure arrives.
                    ReportMetrics report = MetricsReporter.getInstance().getSessions()
                            .get(campaignEx.getLocalRequestId());

                    @Override
                    public void onResourceSuccess(String placementId, String unitId, String requestId, String url) {
                    }

                    @Override
                    public void onResourceFailed(String placementId, String unitId, ErrorInfo errorInfo) {
                        // The playable campaigns are written back to the campaign table under the
                        // error's unit id, or under an empty unit id when no error info came.
                        String adSourceId = errorInfo == null ? "" : errorInfo.getIds().getUnitId();
                        RewardController.this.saveCampaigns(adSourceId, RewardController.this.cachedCampaigns);
                        if (errorInfo != null) {
                            errorInfo.setExtraMessage(ConfigKeys.StringDecoder.c(201, new byte[]{}));
                        }
                        if (this.report == null) {
                            this.report = new ReportMetrics();
                        }
                        this.report.setCachedCampaigns(list);
                        this.report.setError(errorInfo);
                        // Without an entry URL, the first failure is forwarded; with one, it is
                        // forwarded only when nscpt is 1. hasErrorSent limits this to one forward
                        // per dispatch.
                        if (!CMPTEntryUrl && RewardController.this.eventDispatcher != null) {
                            if (!RewardController.this.hasErrorSent) {
                                RewardController.this.hasErrorSent = true;
                                RewardController.this.eventDispatcher.onResourceFailed(errorInfo, this.report);
                            }
                        } else if (nscpt == 1 && !RewardController.this.hasErrorSent
                                && RewardController.this.eventDispatcher != null) {
                            RewardController.this.hasErrorSent = true;
                            RewardController.this.eventDispatcher.onResourceFailed(errorInfo, this.report);
                        }
                    }
                });
        // Campaigns with an entry URL also get their template preloaded, with a separate callback.
        if (CMPTEntryUrl) {
            RewardAdapterManager.getInstance().preloadTemplate(this.context,
                    campaignEx, this.placementId,
                    this.unitId, campaignEx.getRequestId(),
                    new RewardPreloadCallback(this, campaignEx, list, rewardAdapter, CMPTEntryUrl, nscpt));
        }
    }

    /**
     * 启动超时任务
     *
     * @param campaignQueue 超时时长队列
     * @param isLoading     加载标记
     * @param requestId     出价令牌
     * @param reportMetrics 报告指标
     */
    private void startTimeout(Queue<Integer> campaignQueue, boolean isLoading, String requestId,
                              ReportMetrics reportMetrics) {
        try {
            // Example: a queue of [10, 20] gives 10 seconds for this request and leaves [20]; an
            // empty or null queue gives 25. loadStep is reset to 1 on each call.
            this.countdownSeconds = 25;
            this.loadStep = 1;
            if (campaignQueue != null && campaignQueue.size() > 0) {
                Integer timeout = campaignQueue.poll();
                if (timeout != null) {
                    this.countdownSeconds = timeout;
                }
            }
            try {
                // Both catch blocks end the load with 880020 plus the exception message and mark
                // the session finished.
                startTimeoutTask(this.loadStep, this.countdownSeconds, isLoading, requestId, reportMetrics);
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorMessages.createError(880020,
                        StringDecoder.a(70, new byte[]{}) + e.getMessage());
                if (reportMetrics != null) {
                    reportMetrics.setError(errorInfo);
                    reportMetrics.setFinished(true);
                }
                notifyError(errorInfo, reportMetrics);
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(108, new byte[]{}), e.getMessage());
                }
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = ErrorMessages.createError(880020,
                    StringDecoder.a(238, new byte[]{}) + e.getMessage());
            if (reportMetrics != null) {
                reportMetrics.setError(errorInfo);
                reportMetrics.setFinished(true);
            }
            notifyError(errorInfo, reportMetrics);
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(34, new byte[]{}), e.getMessage());
            }
        }
    }

    /**
     * 通知错误
     *
     * @param errorInfo     错误信息
     * @param reportMetrics 报告指标
     */
    private void notifyError(ErrorInfo errorInfo, ReportMetrics reportMetrics) {
        if (this.eventDispatcher != null) {
            // hasShowError is set first, so EventDispatcher.onLoadFailed, which sets hasError,
            // sees both flags and can deliver the failure.
            hasShowError = true;
            this.eventDispatcher.onLoadFailed(errorInfo, reportMetrics);
        }
    }

    /**
     * 启动加载并设置超时任务
     *
     * @param loadStep      加载步骤
     * @param timeout       超时时间 秒
     * @param isLoading     加载标记
     * @param requestId     出价令牌
     * @param reportMetrics 报告指标
     */
    public void startTimeoutTask(int loadStep, int timeout, boolean isLoading,
                                 String requestId, ReportMetrics reportMetrics) {
        try {
            // The adapter is replaced only when missing or bound to another unit, while the
            // interstitial config is applied again on every call.
            if (this.rewardAdapter == null || !unitId.equals(this.rewardAdapter.getUnitId())) {
                this.rewardAdapter = new RewardAdapter(this.context, this.placementId, unitId);
                this.rewardAdapter.setInterstitial(this.isInterstitial);
                this.rewardAdapter.setBidding(this.isBidding);
            }
            if (this.isInterstitial) {
                this.rewardAdapter.setRewardConfig(this.templateType, this.showMode, this.timeoutSeconds);
            }

            // lastCampaigns is emptied so that reports of this request do not carry campaigns from
            // the previous one.
            this.lastCampaigns = new ArrayList<>();
            this.rewardAdapter.setMaxTries(this.maxTries);
            rewardAdapter.setSetting(this.unitSetting);
            LoadTimeoutTask task = new LoadTimeoutTask(this.rewardAdapter,
                    loadStep, isLoading, requestId, reportMetrics);
            task.setTimeout(timeout);
            // A new callback per request, bound to this adapter and timeout task. The adapter gets
            // the extras, the retry callback and the request before the timeout is posted.
            this.adapterCallback = new AdapterCallback(this.rewardAdapter, isLoading);
            this.adapterCallback.setTimeoutTask(task);
            rewardAdapter.setCallback(this.adapterCallback);
            rewardAdapter.setExtra(0, "");
            rewardAdapter.setFrequencyCallback(new FrequencyCallback());
            rewardAdapter.prepareAdapter(loadStep,
                    timeout, isLoading, requestId, isPlayable, reportMetrics);
            // Example: a timeout of 25 posts the task after 25000 ms. AdapterCallback cancels it
            // on any result.
            mainHandler.postDelayed(task, timeout * 1000);
        } catch (Exception e) {
            ErrorInfo errorInfo = ErrorMessages.createError(880020, e.getMessage());
            if (reportMetrics != null) {
                reportMetrics.setError(errorInfo);
                reportMetrics.setFinished(true);
            }
            notifyError(errorInfo, reportMetrics);
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(213, new byte[]{}), e.getMessage());
            }
        }
    }

    // 显示广告
    private void showAd(String rewardId, ReportMetrics reportMetrics) {
        try {
            // Tries the cached path first, then the playable path, each with its bidding or
            // non-bidding check. A success registers a ShowListener for this unit and hands the
            // show to the adapter.
            if (this.rewardAdapter == null) {
                initAdapter();
            }
            if (this.rewardAdapter != null) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(222, new byte[]{}),
                        ConfigKeys.StringDecoder.c(160, new byte[]{}));
                if (isBidding ? tryCacheShow(false) : this.rewardAdapter.hasCacheCampaigns()) {
                    LogUtil2.d(StringDecoder.a(82, new byte[]{}),
                            ConfigKeys.StringDecoder.c(157, new byte[]{}));
                    ShowListener showListener = new ShowListener(this, this.mainHandler);
                    activeShowListeners.put(this.unitId, showListener);
                    this.rewardAdapter.showAd(showListener, rewardId, this.userId, this.maxTries, this.extraData, reportMetrics);
                    // isShowing is released once the adapter has the show; ShowListener.onLoaded
                    // and onLoadError clear it as well.
                    isShowing = false;
                    return;
                }
                if (isBidding ? tryBiddingLoad() : this.rewardAdapter.hasPlayableCampaigns()) {
                    LogUtil2.d(StringDecoder.a(169, new byte[]{}),
                            ConfigKeys.StringDecoder.c(77, new byte[]{}));
                    ShowListener showListener = new ShowListener(this, this.mainHandler);
                    activeShowListeners.put(this.unitId, showListener);
                    this.rewardAdapter.showAd(showListener, rewardId, this.userId, this.maxTries, this.extraData, reportMetrics);
                    isShowing = false;
                    return;
                }
            }
            // Nothing showable: a failure report and onShowFail follow.
            isShowing = false;
            reportShowEvent(ConfigKeys.StringDecoder.c(240, new byte[]{}), reportMetrics, this.videoListener,
                    StringDecoder.a(176, new byte[]{}));
            if (this.videoListener != null) {
                try {
                    this.videoListener.onShowFail(reportMetrics, ids, ConfigKeys.StringDecoder.c(176, new byte[]{}));
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtil2.e(ConfigKeys.StringDecoder.c(158, new byte[]{}), e.getMessage());
                    }
                }
            }
            // Non-interstitial, non-bidding units whose setting has tag 4 start a background load
            // when the dispatcher is in neither state 1 nor state 3.
            if (!this.isInterstitial && !this.isBidding) {
                VideoSetting setting = this.unitSetting;
                if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                        && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                    loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                }
            }
        } catch (Exception e2) {
            // An exception takes the same failure path as having nothing to show.
            isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(ConfigKeys.StringDecoder.c(70, new byte[]{}), e2.getLocalizedMessage());
            }
            reportShowEvent(ConfigKeys.StringDecoder.c(81, new byte[]{}), reportMetrics, this.videoListener,
                    StringDecoder.a(35, new byte[]{}));
            if (this.videoListener != null) {
                try {
                    this.videoListener.onShowFail(reportMetrics, ids, StringDecoder.a(31, new byte[]{}));
                } catch (Exception e3) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtil2.e(ConfigKeys.StringDecoder.c(8, new byte[]{}), e2.getMessage());
                    }
                }
            }
            if (!this.isInterstitial && !this.isBidding) {
                VideoSetting setting = this.unitSetting;
                if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                        && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                    loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                }
            }
        }
    }

    // 出价模式下检查缓存是否可展示
    private boolean tryCacheShow(boolean report) {
        if (this.rewardAdapter == null) {
            initAdapter();
        }
        // Tries first the cache item whose request id is at the head of the CacheRegistry queue,
        // then any item the adapter reports as ready. Either success leaves the adapter pointed at
        // that item for the show.
        List<CacheItem> cacheItems = VideoCacheManager.getInstance().getCacheItems(this.unitId);
        String md5 = this.requestMd5;
        boolean found = false;
        if (cacheItems != null && cacheItems.size() > 0) {
            String queuedRequestId = CacheRegistry.getFirstQueued(this.unitId);
            if (!TextUtils.isEmpty(queuedRequestId)) {
                found = matchQueuedCache(cacheItems, queuedRequestId, report);
            }
            if (report) {
                StringBuilder builder = new StringBuilder();
                reportMetric(StringDecoderC.ValueFormatter.g(133, new byte[]{}, builder, found), "");
            }
            if (!found) {
                for (CacheItem item : cacheItems) {
                    if (item != null) {
                        this.rewardAdapter.setUnitId(item.getUnitId());
                        this.rewardAdapter.setRequestId(item.getCacheKey());
                        // The first ready item wins. If none is ready, the method returns false.
                        if (this.rewardAdapter.isReady(report)) {
                            item.getCacheKey();
                            return true;
                        }
                    }
                }
                return found;
            }
            // After a queued match, the outcome and the adapter's campaigns are reported when the
            // caller asked for it.
            if (report) {
                ReportMetrics reportMetrics = new ReportMetrics();
                reportMetrics.setRequestKey(md5);
                reportCampaigns(found, reportMetrics, this.rewardAdapter.getCampaigns());
            }
        } else if (report) {
            // Empty cache: with reporting on, a not-ready event carries the session key and the
            // last load's token.
            reportMetric(StringDecoder.a(89, new byte[]{}).concat("false"),
                    ConfigKeys.StringDecoder.c(226, new byte[]{}));
            ReportMetrics reportMetrics = new ReportMetrics();
            reportMetrics.setRequestKey(md5);
            reportMetrics.setBidToken(this.callbackTag);
            MetricsEvent paramsMap = new MetricsEvent();
            paramsMap.put(StringDecoder.a(238, new byte[]{}), Integer.valueOf(8));
            reportMetrics.putCacheParams(StringDecoder.a(126, new byte[]{}), paramsMap);
            reportCampaigns(false, reportMetrics, this.rewardAdapter.getCampaigns());
        }
        return found;
    }

    /**
     * 在缓存项中查找与队列首个请求ID一致且可展示的缓存
     *
     * @param list       缓存项列表
     * @param requestId  队列首个请求ID
     * @param report     是否上报
     * @return           是否找到
     */
    private boolean matchQueuedCache(List<CacheItem> list, String requestId, boolean report) {
        boolean success = false;
        // Items with a different request id, or whose campaigns are not cached, are skipped. The
        // adapter stays pointed at the last item tried.
        if (list == null) {
            return false;
        }
        for (CacheItem item : list) {
            if (item == null || !requestId.equals(item.getRequestId())) {
                continue;
            }
            rewardAdapter.setUnitId(item.getUnitId());
            rewardAdapter.setRequestId(item.getCacheKey());
            if (!this.rewardAdapter.hasCacheCampaigns()) {
                continue;
            }
            if (report) {
                ReportMetrics metrics = new ReportMetrics();
                metrics.setRequestKey(item.getCacheKey());
                reportCampaigns(false, metrics, this.rewardAdapter.getCampaigns());
            }
            success = true;
            break;
        }
        return success;
    }

    // 展示广告
    public void show(String rewardId, String userId, String extraData, MetricsEvent params) {
        // The report is built before anything else, so every failure path below can use it.
        ReportMetrics reportMetrics = buildShowReport(params);
        try {
            this.rewardId = rewardId;
            this.userId = userId;
            this.extraData = extraData;
            // One show at a time: a caller arriving while isShowing is true gets onShowFail and
            // returns without touching the flag.
            synchronized (showLock) {
                if (isShowing) {
                    reportShowEvent(StringDecoder.a(43, new byte[]{}), reportMetrics, this.videoListener,
                            ConfigKeys.StringDecoder.c(222, new byte[]{}));
                    if (this.videoListener != null) {
                        try {
                            this.videoListener.onShowFail(reportMetrics, ids,
                                    ConfigKeys.StringDecoder.c(180, new byte[]{}));
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                LogUtil2.e(ConfigKeys.StringDecoder.c(52, new byte[]{}), e.getMessage());
                            }
                        }
                    }
                    return;
                }
                isShowing = true;
            }
            Context showContext = this.context;
            // Each early failure below sends a report and onShowFail, may start a background load
            // for tag-4 units, and releases isShowing.
            if (showContext == null) {
                reportShowEvent(ConfigKeys.StringDecoder.c(177, new byte[]{}), reportMetrics, this.videoListener,
                        ConfigKeys.StringDecoder.c(89, new byte[]{}));
                if (this.videoListener != null) {
                    try {
                        this.videoListener.onShowFail(reportMetrics, ids, StringDecoder.a(77, new byte[]{}));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(StringDecoder.a(156, new byte[]{}), e.getMessage());
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    VideoSetting setting = this.unitSetting;
                    if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                            && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                        loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                    }
                }
                isShowing = false;
                return;
            }
            // Interstitials are refused while the app is not visible, unless the config flag read
            // here is false; the flag defaults to true.
            if (this.isInterstitial && !CampaignUtils.isAppVisible(showContext)
                    && ConfigReader.getInstance().getBoolean(StringDecoder.a(93, new byte[]{}), true)) {
                reportShowEvent(StringDecoder.a(222, new byte[]{}), reportMetrics, this.videoListener,
                        StringDecoder.a(154, new byte[]{}));
                if (this.videoListener != null) {
                    try {
                        this.videoListener.onShowFail(reportMetrics, ids, StringDecoder.a(189, new byte[]{}));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(ConfigKeys.StringDecoder.c(192, new byte[]{}), e.getMessage());
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    VideoSetting setting = this.unitSetting;
                    if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                            && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                        loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                    }
                }
                isShowing = false;
                return;
            }
            // The show cap is checked again at show time.
            if (isLimitReached()) {
                reportShowEvent(ConfigKeys.StringDecoder.c(208, new byte[]{}), reportMetrics, this.videoListener,
                        StringDecoder.a(124, new byte[]{}));
                if (this.videoListener != null) {
                    try {
                        this.videoListener.onShowFail(reportMetrics, ids, StringDecoder.a(48, new byte[]{}));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(ConfigKeys.StringDecoder.c(49, new byte[]{}), e.getMessage());
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    VideoSetting setting = this.unitSetting;
                    if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                            && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                        loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                    }
                }
                isShowing = false;
                return;
            }
            // A missing user id is replaced with a generated one, which is kept for later shows.
            if (TextUtils.isEmpty(this.userId)) {
                this.userId = IdTools.createId();
            }
            try {
                // Stores today's formatted date when a stored day exists and differs from it.
                // Errors here do not stop the show.
                String today = new SimpleDateFormat(StringDecoder.a(68, new byte[]{})).format(new Date());
                String savedDay = PreferenceStore.get(this.context,
                        ConfigKeys.StringDecoder.c(168, new byte[]{}),
                        ConfigKeys.StringDecoder.c(119, new byte[]{}));
                if (!TextUtils.isEmpty(savedDay) && !TextUtils.isEmpty(today) && !savedDay.equals(today)) {
                    PreferenceStore.put(this.context, StringDecoder.a(54, new byte[]{}), today);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(107, new byte[]{}), e.getMessage());
                }
            }
            // showAd releases isShowing on every path.
            showAd(rewardId, reportMetrics);
        } catch (Exception e) {
            isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(StringDecoder.a(163, new byte[]{}), e.getLocalizedMessage());
            }
            reportShowEvent(StringDecoder.a(227, new byte[]{}), reportMetrics, this.videoListener,
                    StringDecoder.a(89, new byte[]{}));
            if (this.videoListener != null) {
                try {
                    this.videoListener.onShowFail(reportMetrics, ids, StringDecoder.a(165, new byte[]{}));
                } catch (Exception e3) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtil2.e(ConfigKeys.StringDecoder.c(161, new byte[]{}), e.getMessage());
                    }
                }
            }
            if (!this.isInterstitial && !this.isBidding) {
                VideoSetting setting = this.unitSetting;
                if (setting != null && setting.hasTag(4) && this.eventDispatcher != null
                        && this.eventDispatcher.getState() != 1 && this.eventDispatcher.getState() != 3) {
                    loadAd(false, MetricsReporter.getInstance().buildEntry(0, 94, this.unitId, true, 1));
                }
            }
        }
    }

    // 构建展示用的报表指标
    private ReportMetrics buildShowReport(MetricsEvent params) {
        ReportMetrics reportMetrics = null;
        try {
            // Reuses and reports the session of the first cached campaign's current local request
            // id when that session exists; otherwise it builds a new one.
            List<CampaignEx> list = VideoUnitCacheManager.getInstance().getCampaigns(this.unitId);
            String localRid = "";
            if (list != null && list.size() > 0) {
                CampaignEx campaign = list.get(0);
                if (campaign != null) {
                    localRid = campaign.getCurrentLocalRid();
                }
            }
            if (!TextUtils.isEmpty(localRid)) {
                reportMetrics = MetricsReporter.getInstance().getSessions().get(localRid);
            }
            if (reportMetrics != null) {
                reportMetrics.setCachedCampaigns(list);
                reportMetrics.putCacheParams(StringDecoder.a(106, new byte[]{}), params);
                reportMetrics.setRequestKey(localRid);
                reportMetrics.setUnitId(this.unitId);
                RewardMetricsReporter.getInstance().report(StringDecoder.a(169, new byte[]{}), reportMetrics);
                return reportMetrics;
            }
            reportMetrics = new ReportMetrics();
            reportMetrics.setUnitId(this.unitId);
            // A new session gets a fixed marker entry in params before params are attached.
            params.put(ConfigKeys.StringDecoder.c(48, new byte[]{}), ConfigKeys.StringDecoder.c(61, new byte[]{}));
            reportMetrics.putCacheParams(ConfigKeys.StringDecoder.c(117, new byte[]{}), params);
            // Without a local id, the key is a random MD5 and the session is not registered. With
            // one, the session is registered under that id together with the cached campaigns.
            if (TextUtils.isEmpty(localRid)) {
                reportMetrics.setRequestKey(SameMD5.getMD5(CampaignUtils.generateId()));
            } else {
                reportMetrics.setRequestKey(localRid);
                reportMetrics.setCachedCampaigns(list);
                MetricsReporter.getInstance().getSessions().put(localRid, reportMetrics);
            }
            RewardMetricsReporter.getInstance().report(ConfigKeys.StringDecoder.c(172, new byte[]{}), reportMetrics);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil2.e(StringDecoder.a(131, new byte[]{}), e.getMessage());
            }
        }
        return reportMetrics;
    }

    public void setLastCampaigns(List<CampaignEx> campaigns) {
        // Stores the caller's list itself, not a copy.
        if (campaigns != null && campaigns.size() > 0) {
            lastCampaigns = campaigns;
        } else {
            lastCampaigns = new ArrayList<>();
        }
    }

    // 从出价令牌中解析请求MD5
    private String resolveRequestMd5(String token) {
        // Example: a token that splits on the fixed separator into at least three parts yields its
        // third part. Fewer parts, an empty third part, or an empty or null token give a random
        // MD5.
        String result = "";
        try {
            if (TextUtils.isEmpty(token)) {
                result = SameMD5.getMD5(CampaignUtils.generateId());
            }
            String[] parts = token.split(ConfigKeys.StringDecoder.c(148, new byte[]{}));
            if (parts != null && parts.length >= 3) {
                result = parts[2];
            }
            if (TextUtils.isEmpty(result)) {
                result = SameMD5.getMD5(CampaignUtils.generateId());
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 从消息中取出报表指标
     * @param message 消息
     * @return 报告指标
     */
    public ReportMetrics getReportFromMessage(Message message) {
        // Never returns null: a missing bundle, key or session yields an empty ReportMetrics.
        ReportMetrics reportMetrics = null;
        try {
            if (message != null) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    reportMetrics = MetricsReporter.getInstance().getSession(
                            bundle.getString(ConfigKeys.StringDecoder.c(106, new byte[]{})));
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return reportMetrics == null ? new ReportMetrics() : reportMetrics;
    }

    /**
     * 上报事件（仅在加载标记为真时）
     * @param reportType 报告类型
     * @param reportMetrics 报告指标
     * @param listener 视频监听器
     */
    private void reportShowEvent(String reportType, ReportMetrics reportMetrics, InterVideoOutListener listener) {
        // Reports only while isLoadingNow is true. A null report is replaced by one carrying
        // lastCampaigns, and the params record 1 when a listener is present or 2 when not.
        if (this.isLoadingNow) {
            ReportMetrics metrics;
            if (reportMetrics == null) {
                metrics = new ReportMetrics();
                metrics.setCachedCampaigns(this.lastCampaigns);
            } else {
                metrics = reportMetrics;
            }
            try {
                MetricsEvent paramsMap = new MetricsEvent();
                if (listener != null) {
                    paramsMap.put(ConfigKeys.StringDecoder.c(120, new byte[]{}), Integer.valueOf(1));
                } else {
                    paramsMap.put(ConfigKeys.StringDecoder.c(136, new byte[]{}), Integer.valueOf(2));
                }
                metrics.putCacheParams(reportType, paramsMap);
                RewardMetricsReporter.getInstance().report(reportType, metrics);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报展示事件
     * @param reportType 报告类型
     * @param reportMetrics 报告指标
     * @param listener 视频监听器
     * @param error 错误信息
     */
    private void reportShowEvent(String reportType, ReportMetrics reportMetrics, InterVideoOutListener listener, String error) {
        // Unlike the three-argument form, this one always reports; a non-empty error is added to
        // the params.
        try {
            ReportMetrics metrics;
            if (reportMetrics == null) {
                metrics = new ReportMetrics();
                metrics.setCachedCampaigns(lastCampaigns);
            } else {
                metrics = reportMetrics;
            }
            MetricsEvent paramsMap = new MetricsEvent();
            if (!TextUtils.isEmpty(error)) {
                paramsMap.put(ConfigKeys.StringDecoder.c(178, new byte[]{}), error);
            }
            if (listener != null) {
                paramsMap.put(StringDecoder.a(229, new byte[]{}), Integer.valueOf(1));
            } else {
                paramsMap.put(ConfigKeys.StringDecoder.c(85, new byte[]{}), Integer.valueOf(2));
            }
            metrics.putCacheParams(reportType, paramsMap);
            RewardMetricsReporter.getInstance().report(reportType, metrics);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建广告活动报告
     * @param campaigns 广告活动列表
     * @param reportMetrics 原来的报告指标
     * @return 构建的报告指标
     */
    public ReportMetrics buildCampaignReport(List<CampaignEx> campaigns, ReportMetrics reportMetrics) {
        // When the first campaign has no NLRid, the caller's report comes back unchanged.
        // Otherwise a new report keyed by the campaign's local request id is returned, and it is
        // registered if that key is still free.
        ReportMetrics reportMetrics1 = new ReportMetrics();
        String requestId = "";
        try {
            String nlRid = "";
            // An empty or null list leaves nlRid empty, so the caller's report is returned.
            if (campaigns != null && campaigns.size() > 0) {
                if (campaigns.get(0) != null) {
                    requestId = campaigns.get(0).getLocalRequestId();
                    nlRid = campaigns.get(0).getNLRid();
                }
                reportMetrics1.setRequestKey(requestId);
                reportMetrics1.setCachedCampaigns(campaigns);
            }
            if (TextUtils.isEmpty(nlRid)) {
                return reportMetrics;
            }
            MetricsEvent paramsMap = new MetricsEvent();
            paramsMap.put(StringDecoder.a(73, new byte[]{}), Integer.valueOf(1));
            paramsMap.put(StringDecoder.a(196, new byte[]{}), Integer.valueOf(1));
            paramsMap.put(StringDecoder.a(231, new byte[]{}), Integer.valueOf(2));
            reportMetrics1.putCacheParams(StringDecoder.a(240, new byte[]{}), paramsMap);
            reportMetrics1.putCacheParams(ConfigKeys.StringDecoder.c(120, new byte[]{}), paramsMap);
            reportMetrics1.setAdType(this.isInterstitial ? 287 : 94);
            reportMetrics1.setLoadSource(ConfigKeys.StringDecoder.c(234, new byte[]{}));
            reportMetrics1.setRequestType(ConfigKeys.StringDecoder.c(107, new byte[]{}));
            if (!TextUtils.isEmpty(requestId) && !MetricsReporter.getInstance().getSessions().containsKey(requestId)) {
                MetricsReporter.getInstance().getSessions().put(requestId, reportMetrics1);
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return reportMetrics1;
    }

    // 上报展示检查结果（附带广告活动）
    private void reportCampaigns(boolean isReady, ReportMetrics reportMetrics, List<CampaignEx> campaigns) {
        if (reportMetrics == null) {
            reportMetrics = new ReportMetrics();
        }
        // The first campaign supplies the request key and bid token, overwriting any already set.
        if (campaigns != null && campaigns.size() > 0) {
            CampaignEx latestCampaignEx = campaigns.get(0);
            if (latestCampaignEx != null) {
                reportMetrics.setRequestKey(latestCampaignEx.getLocalRequestId());
                reportMetrics.setBidToken(latestCampaignEx.getBidToken());
            }
            reportMetrics.setCachedCampaigns(campaigns);
        }
        reportEvent(isReady, reportMetrics, (MetricsEvent) null);
    }

    // 上报展示检查结果
    void reportEvent(boolean isReady, ReportMetrics metrics, MetricsEvent params) {
        if (params == null) {
            params = new MetricsEvent();
        }
        metrics.setUnitId(this.unitId);
        metrics.setAdType(this.isInterstitial ? 287 : 94);
        // Ready maps to 1 and not ready to 2; bidding maps to 1 and not bidding to 0.
        params.put(StringDecoder.a(134, new byte[]{}), Integer.valueOf(isReady ? 1 : 2));
        params.put(ConfigKeys.StringDecoder.c(101, new byte[]{}), Integer.valueOf(this.isBidding ? 1 : 0));
        metrics.putCacheParams(ConfigKeys.StringDecoder.c(231, new byte[]{}), params);
        RewardMetricsReporter.getInstance().report(StringDecoder.a(164, new byte[]{}), metrics);
    }

    /**
     * 适配器回调
     */
    public class AdapterCallback implements RewardAdapterCallback {

        /**
         * Adapter results for one request. Each callback first cancels the request's timeout task
         * and removes it from mainHandler, so a late timeout does not report 880023 after a
         * result.
         */
        private LoadTimeoutTask timeoutTask;
        private RewardAdapter adapter;
        private boolean bidding;

        public AdapterCallback(RewardAdapter rewardAdapter, boolean isLoading) {
            this.adapter = rewardAdapter;
            this.bidding = isLoading;
        }

        public void setTimeoutTask(LoadTimeoutTask timeoutTask) {
            this.timeoutTask = timeoutTask;
        }

        @Override
        public void onCampaignLoaded(String requestId, ReportMetrics reportMetrics) {
            LoadTimeoutTask task = this.timeoutTask;
            if (task != null) {
                task.cancelTask();
                RewardController.this.mainHandler.removeCallbacks(this.timeoutTask);
            }
            // Forwarded only as campaign-loaded, which EventDispatcher accepts while the state is
            // 1 or 3.
            if (RewardController.this.eventDispatcher != null) {
                RewardController.this.eventDispatcher.onCampaignLoaded(RewardController.this.placementId,
                        RewardController.this.unitId, reportMetrics);
            }
        }

        @Override
        public void onVideoLoaded(List<CampaignEx> list, ReportMetrics reportMetrics) {
            LoadTimeoutTask task = this.timeoutTask;
            if (task != null) {
                task.cancelTask();
                RewardController.this.mainHandler.removeCallbacks(this.timeoutTask);
            }
            setLastCampaigns(list);
            if (RewardController.this.eventDispatcher != null) {
                // A single campaign that CampaignUtil.isInstalled reports, with filter state 0, is
                // not announced. With one chance left, the load fails with 880020; with more, one
                // chance is used and the result is dropped. Example: retryChances 2 becomes 1 and
                // nothing is sent.
                if (list != null && list.size() == 1) {
                    CampaignEx campaignEx = list.get(0);
                    if (CampaignUtil.isInstalled(RewardController.this.context, campaignEx) &&
                            campaignEx.getFilterAdsVideoCallState() == 0) {
                        if (RewardController.this.retryChances <= 1) {
                            ErrorInfo error = ErrorMessages.createError(880020, StringDecoder.a(131, new byte[]{}));
                            if (reportMetrics != null) {
                                reportMetrics.setError(error);
                                reportMetrics.setFinished(true);
                            }
                            RewardController.this.eventDispatcher.onLoadFailed(error, reportMetrics);
                            return;
                        }
                        RewardController.this.retryChances--;
                        return;
                    }
                }
                RewardController.this.eventDispatcher.onVideoLoaded(RewardController.this.placementId,
                        RewardController.this.unitId, reportMetrics);
            }
        }

        @Override
        public void onLoadFailed(List<CampaignEx> list, ErrorInfo errorInfo, ReportMetrics reportMetrics) {
            LoadTimeoutTask task = this.timeoutTask;
            if (task != null) {
                task.cancelTask();
                RewardController.this.mainHandler.removeCallbacks(this.timeoutTask);
            }
            // The failed adapter is detached so it cannot call back again;
            // EventDispatcher.onLoadFailed may reattach the current adapter.
            RewardAdapter adapter1 = this.adapter;
            if (adapter1 != null) {
                adapter1.setCallback((RewardAdapterCallback) null);
                this.adapter = null;
            }
            setLastCampaigns(list);
            if (RewardController.this.eventDispatcher != null) {
                RewardController.this.eventDispatcher.onLoadFailed(errorInfo, reportMetrics);
            }
        }
    }

    // 以出价令牌重试加载的回调
    public class FrequencyCallback {
        public void onFrequencyTick(String requestId, ReportMetrics reportMetrics) {
            // Adds one chance before loadBidding, so a failure from the earlier attempt only uses
            // that chance up. Example: 1 becomes 2, and the first failure drops it back to 1
            // without reaching the listener.
            RewardController.this.retryChances = RewardController.this.retryChances + 1;
            loadBidding(RewardController.this.isLoadingNow, requestId, reportMetrics);
        }
    }

    /**
     * 加载超时任务
     */
    public class LoadTimeoutTask implements Runnable {

        /**
         * Timeout for one adapter request. The constructor clears the adapter's timeout flag; run
         * sets it, unless cancelTask ran first, and then ends the load with 880023 through
         * notifyError.
         */
        private int timeout;
        private final RewardAdapter adapter;
        private final int step;
        private final boolean isCached;
        private boolean isCanceled;
        private String requestId;
        private ReportMetrics reportMetrics;

        public LoadTimeoutTask(RewardAdapter rewardAdapter, int loadStep, boolean isCached,
                               String requestId, ReportMetrics reportMetrics) {
            this.adapter = rewardAdapter;
            this.step = loadStep;
            this.isCached = isCached;
            this.isCanceled = false;
            if (rewardAdapter != null) {
                rewardAdapter.setTimeoutActive(false);
            }
            this.requestId = requestId;
            this.reportMetrics = reportMetrics;
        }

        public void cancelTask() {
            // Checked at the start of run, so a task that still runs after cancellation returns
            // without effect.
            this.isCanceled = true;
        }

        @Override
        public void run() {
            if (this.isCanceled) {
                return;
            }
            if (this.adapter != null) {
                this.adapter.setTimeoutActive(true);
            }
            String logMsg = StringDecoder.a(157, new byte[]{}) + this.step
                    + ConfigKeys.StringDecoder.c(185, new byte[]{}) + this.isCached;
            LogUtil2.e(ConfigKeys.StringDecoder.c(233, new byte[]{}), logMsg);
            RewardController.this.notifyError(ErrorMessages.createError(880023,
                    StringDecoder.a(236, new byte[]{})), this.reportMetrics);
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    /**
     * 广告事件分发器
     */
    public final class EventDispatcher {

        /**
         * Turns results into listener messages. The state is 0 when new, 1 while a load runs, 3
         * after cached campaigns were reported during a load, and 2 when finished. In state 2 the
         * success, failure and resource-failure paths send nothing. The listener is held weakly,
         * so a collected listener silences messages while reports continue.
         */
        private boolean playable;
        private WeakReference<InterVideoOutListener> listenerRef;
        private volatile AtomicInteger state;
        private Handler handler;
        private String unitId;

        public void onVideoLoaded(String placementId, String unitId, ReportMetrics reportMetrics) {
            // Cancels the load-timeout message. Outside state 2, it uses one retry chance and
            // moves to state 2; message 9 with placement, unit and session key goes out only if no
            // success was sent yet for this load.
            Handler handler1 = this.handler;
            if (handler1 != null) {
                handler1.removeMessages(1001002);
            }
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            if (this.state.get() != 2 && this.handler != null) {
                RewardController.this.retryChances--;
                this.state.set(2);
                if (!RewardController.this.successNotified) {
                    RewardController.this.successNotified = true;
                    if (reportMetrics == null) {
                        reportMetrics = new ReportMetrics();
                    }
                    reportMetrics.setCachedCampaigns(RewardController.this.lastCampaigns);
                    RewardController.this.reportShowEvent(StringDecoder.a(118, new byte[]{}), reportMetrics, listener);
                    if (listener != null) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString(MBridgeConstans.PLACEMENT_ID, placementId);
                        bundle.putString(StringDecoder.a(225, new byte[]{}), unitId);
                        bundle.putString(ConfigKeys.StringDecoder.c(75, new byte[]{}),
                                reportMetrics.getRequestKey());
                        message.setData(bundle);
                        message.obj = unitId;
                        message.what = 9;
                        this.handler.sendMessage(message);
                    }
                }
            }
        }

        public void onCachedVideoLoaded(String placementId, String unitId, ReportMetrics reportMetrics) {
            // Like onVideoLoaded, but for campaigns served from cache: state 1 becomes 3 so the
            // running request can still finish, retryChances is left alone, and the session is
            // marked completed. If a failure was already seen, the state ends at 2.
            Handler handler1 = this.handler;
            if (handler1 != null) {
                handler1.removeMessages(1001002);
            }
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            if (this.state.get() != 2 && this.handler != null) {
                if (this.state.get() == 1) {
                    this.state.set(3);
                }
                if (!RewardController.this.successNotified) {
                    RewardController.this.successNotified = true;
                    if (reportMetrics == null) {
                        reportMetrics = new ReportMetrics();
                    }
                    reportMetrics.setCompleted(true);
                    reportMetrics.setCachedCampaigns(RewardController.this.lastCampaigns);
                    RewardController.this.reportShowEvent(StringDecoder.a(200, new byte[]{}), reportMetrics, listener);
                    if (listener != null) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString(MBridgeConstans.PLACEMENT_ID, placementId);
                        bundle.putString(StringDecoder.a(229, new byte[]{}), unitId);
                        String requestKey = reportMetrics.getRequestKey();
                        bundle.putSerializable(ConfigKeys.StringDecoder.c(157, new byte[]{}),
                                requestKey);
                        message.setData(bundle);
                        message.obj = unitId;
                        message.what = 9;
                        this.handler.sendMessage(message);
                    }
                    if (RewardController.this.hasError) {
                        this.state.set(2);
                    }
                }
            }
        }

        private EventDispatcher(InterVideoOutListener listener, Handler handler, String unitId) {
            // The listener is held through a WeakReference, and the state starts at 0.
            this.listenerRef = new WeakReference<>(listener);
            this.state = new AtomicInteger(0);
            this.handler = handler;
            this.unitId = unitId;
        }

        private void onCampaignLoadedFromCache(String placementId, String unitId, ReportMetrics reportMetrics) {
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            // Sent once per load (hasNotified), whatever the state; message 17 flags cached as
            // true. When the config flag read below is on (it defaults to off), the cached success
            // follows at once.
            if (this.handler != null && !RewardController.this.hasNotified) {
                RewardController.this.hasNotified = true;
                RewardController.this.reportShowEvent(ConfigKeys.StringDecoder.c(165, new byte[]{}),
                        reportMetrics, listener);
                if (listener != null) {
                    Message msg = Message.obtain();
                    Bundle data = new Bundle();
                    data.putString(MBridgeConstans.PLACEMENT_ID, placementId);
                    data.putString(ConfigKeys.StringDecoder.c(254, new byte[]{}), unitId);
                    data.putBoolean(ConfigKeys.StringDecoder.c(241, new byte[]{}), true);
                    if (reportMetrics != null) {
                        data.putString(StringDecoder.a(158, new byte[]{}),
                                reportMetrics.getRequestKey());
                    }
                    msg.setData(data);
                    msg.obj = unitId;
                    msg.what = 17;
                    this.handler.sendMessage(msg);
                    if (ConfigReader.getInstance().getBoolean(StringDecoder.a(209, new byte[]{}), false)) {
                        onCachedVideoLoaded(placementId, unitId, reportMetrics);
                    }
                }
            }
        }

        private int getState() {
            return this.state.get();
        }

        private void setState(int newState) {
            this.state.set(newState);
        }

        void onCampaignLoaded(String placementId, String unitId, ReportMetrics reportMetrics) {
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            // Accepted only while the state is 1 or 3 and no campaign-loaded notice was sent;
            // message 17 flags cached as false. When the config flag below is on (default off),
            // video-loaded follows right after.
            if ((this.state.get() == 1 || this.state.get() == 3) && this.handler != null
                    && !RewardController.this.hasNotified) {
                RewardController.this.hasNotified = true;
                RewardController.this.reportShowEvent(StringDecoder.a(176, new byte[]{}), reportMetrics, listener);
                if (listener != null) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(MBridgeConstans.PLACEMENT_ID, placementId);
                    bundle.putString(StringDecoder.a(225, new byte[]{}), unitId);
                    bundle.putBoolean(ConfigKeys.StringDecoder.c(169, new byte[]{}), false);
                    if (reportMetrics != null) {
                        bundle.putString(StringDecoder.a(171, new byte[]{}),
                                reportMetrics.getRequestKey());
                    }
                    message.setData(bundle);
                    message.obj = unitId;
                    message.what = 17;
                    this.handler.sendMessage(message);
                    if (ConfigReader.getInstance().getBoolean(StringDecoder.a(24, new byte[]{}), false)) {
                        onVideoLoaded(placementId, unitId, reportMetrics);
                    }
                }
            }
        }

        private void sendLoadError(String message, ReportMetrics reportMetrics) {
            // Posts message 18 whether or not a listener is still alive; the bundle holds the
            // session key when a report exists.
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            RewardController.this.reportShowEvent(ConfigKeys.StringDecoder.c(124, new byte[]{}), reportMetrics, listener);
            if (this.handler != null) {
                Message msg = Message.obtain();
                msg.obj = message;
                msg.what = 18;
                if (reportMetrics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConfigKeys.StringDecoder.c(36, new byte[]{}),
                            reportMetrics.getRequestKey());
                    msg.setData(bundle);
                }
                this.handler.sendMessage(msg);
            }
        }

        public void onLoadFailed(ErrorInfo errorInfo, ReportMetrics reportMetrics) {
            String message;
            // The message stays empty unless both the error and the report are given.
            if (errorInfo != null && reportMetrics != null) {
                message = errorInfo.getMessage();
                reportMetrics.setError(errorInfo);
            } else {
                message = "";
            }
            RewardAdapter adapter = RewardController.this.rewardAdapter;
            InterVideoOutListener listener = null;
            // With exactly one chance left, the adapter may take over. In bidding mode, when the
            // first known campaign lacks an NLRid and the adapter has no ready campaigns, a true
            // result from tryFallback handles the failure and nothing is sent. Otherwise the
            // adapter is detached.
            if (adapter != null && RewardController.this.retryChances == 1) {
                RewardController.this.rewardAdapter.setCallback(RewardController.this.adapterCallback);
                CopyOnWriteArrayList<CampaignEx> list = RewardController.this.rewardAdapter.getReadyCampaigns();
                CampaignEx campaignEx;
                if (RewardController.this.lastCampaigns != null && RewardController.this.lastCampaigns.size() != 0) {
                    campaignEx = RewardController.this.lastCampaigns.get(0);
                } else {
                    campaignEx = null;
                }
                if (campaignEx == null) {
                    if (list != null && list.size() != 0) {
                        campaignEx = list.get(0);
                    } else {
                        campaignEx = null;
                    }
                }
                if (RewardController.this.isBidding && (campaignEx == null || TextUtils.isEmpty(campaignEx.getNLRid()))
                        && (list == null || list.size() == 0)
                        && RewardController.this.rewardAdapter.tryFallback(campaignEx, true, errorInfo, 2, reportMetrics)) {
                    return;
                }
                RewardController.this.rewardAdapter.setCallback((RewardAdapterCallback) null);
            }
            Handler handler1 = this.handler;
            if (handler1 != null) {
                handler1.removeMessages(1001002);
            }
            if (this.listenerRef != null) {
                listener = this.listenerRef.get();
            }
            // With cached campaigns ready, a failure does not set hasShowError unless its message
            // contains a fixed marker. A failure is delivered only when both flags are set and no
            // success was sent; with spare chances, one chance is used and the callback is
            // reattached instead. Example: retryChances 2 becomes 1 with no message, and the next
            // failure sends message 16.
            if (this.state.get() != 2 && this.handler != null) {
                RewardController.this.hasError = true;
                if (!RewardController.this.hasReadyCache
                        || message.contains(ConfigKeys.StringDecoder.c(76, new byte[]{}))) {
                    RewardController.this.hasShowError = true;
                }
                // After a success has been sent, the load simply closes at state 2.
                if (RewardController.this.successNotified) {
                    this.state.set(2);
                }
                if (RewardController.this.hasError && RewardController.this.hasShowError
                        && !RewardController.this.successNotified) {
                    if (RewardController.this.retryChances > 1) {
                        RewardController.this.retryChances--;
                        RewardController.this.rewardAdapter.setCallback(RewardController.this.adapterCallback);
                        return;
                    }
                    this.state.set(2);
                    RewardController.this.reportShowEvent(StringDecoder.a(131, new byte[]{}), reportMetrics, listener);
                    if (listener != null) {
                        Message msg = Message.obtain();
                        msg.obj = message;
                        msg.what = 16;
                        if (reportMetrics != null) {
                            Bundle data = new Bundle();
                            data.putString(ConfigKeys.StringDecoder.c(24, new byte[]{}),
                                    reportMetrics.getRequestKey());
                            msg.setData(data);
                        }
                        this.handler.sendMessage(msg);
                    }
                }
            }
        }

        private void onResourceFailed(ErrorInfo errorInfo, ReportMetrics reportMetrics) {
            InterVideoOutListener listener = this.listenerRef != null ? this.listenerRef.get() : null;
            // A resource failure always sets hasShowError, but sets hasError here only when the
            // message contains a fixed marker. With both set and no success sent, the state goes
            // to 2, message 16 is posted and the session is marked completed.
            if (this.state.get() != 2 && this.handler != null) {
                RewardController.this.hasShowError = true;
                String message;
                if (errorInfo != null) {
                    message = errorInfo.getMessage();
                } else {
                    message = "";
                }
                if (message.contains(StringDecoder.a(151, new byte[]{}))) {
                    RewardController.this.hasError = true;
                }
                if (RewardController.this.hasShowError && RewardController.this.hasError
                        && !RewardController.this.successNotified) {
                    this.state.set(2);
                    if (listener != null) {
                        Message msg = Message.obtain();
                        msg.obj = message;
                        msg.what = 16;
                        if (reportMetrics != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.a(248, new byte[]{}),
                                    reportMetrics.getRequestKey());
                            msg.setData(bundle);
                        }
                        this.handler.sendMessage(msg);
                    }
                    if (reportMetrics == null) {
                        reportMetrics = new ReportMetrics();
                    }
                    reportMetrics.setCompleted(true);
                    RewardController.this.reportShowEvent(StringDecoder.a(67, new byte[]{}),
                            reportMetrics, listener);
                }
            }
        }

        private void onLoadError(String message, ReportMetrics reportMetrics) {
            // Closes the load before posting message 18, so later success and failure paths send
            // nothing.
            this.state.set(2);
            sendLoadError(message, reportMetrics);
        }

        public void setPlayable(boolean playable) {
            this.playable = playable;
        }
    }

    // 广告展示监听器
    private final class ShowListener extends LoggingOrgListener {

        /**
         * Show-time callbacks for one show. state records the last event: 2 shown, 4 show failed,
         * 5 after onFailed, 6 end card, 7 closed, or the value passed to onError. reset drops the
         * controller, so callbacks that arrive after a close do nothing.
         */
        private int state = 0;
        private RewardController controller;
        private Handler handler;

        @Override
        public void onFailed(String placementId, String unitId) {
            try {
                // Reports completion to the listener through onVideoComplete.
                if (controller != null && controller.videoListener != null) {
                    try {
                        controller.videoListener.onVideoComplete(RewardController.this.ids);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(StringDecoder.a(247, new byte[]{}), e.getMessage());
                        }
                    }
                    this.state = 5;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(StringDecoder.a(47, new byte[]{}), e.getMessage());
                }
            }
        }

        public void reset() {
            // Clears the reload guard for the next show and detaches from the controller.
            RewardController.this.triggeredStates.clear();
            controller = null;
        }

        private ShowListener(RewardController controller, Handler handler) {
            this.controller = controller;
            this.handler = handler;
        }

        @Override
        public void onLoaded(ReportMetrics reportMetrics) {
            // The show has started, so the next show call may pass the isShowing check.
            RewardController.this.isShowing = false;
            try {
                RewardCandidateSelector selector = new RewardCandidateSelector(RewardController.this.unitId,
                        RewardController.this.isInterstitial);
                String source = controller != null && controller.rewardAdapter != null
                        ? controller.rewardAdapter.candidateToken : "";
                // Records the show with the adapter's candidate token and the shared tag.
                selector.recordEvent(reportMetrics.getRequestKey(), source, 3, RewardController.sharedTag);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(146, new byte[]{}), e.getMessage());
                }
            }
            try {
                if (controller != null) {
                    // Marks the bid as shown, clears the candidate token and stores a show record
                    // for the cap. In bidding mode it then refreshes the bid token; onAdShow is
                    // called last.
                    controller.isBidShown = true;
                    if (controller.rewardAdapter != null) {
                        controller.rewardAdapter.candidateToken = "";
                    }
                    controller.saveUnitRecord();
                    if (RewardController.this.isBidding) {
                        RewardController.this.refreshBidToken();
                    }
                    RewardController.this.reportShowEvent(StringDecoder.a(158, new byte[]{}), reportMetrics,
                            RewardController.this.videoListener, "");
                    markLoaded();
                    if (controller.videoListener != null) {
                        controller.videoListener.onAdShow(RewardController.this.ids);
                        this.state = 2;
                    }
                }
            } catch (Throwable e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(16, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onFinished(ReportMetrics reportMetrics, boolean playComplete, UnitEntry showUnitEntry) {
            try {
                if (controller != null && controller.videoListener != null) {
                    if (showUnitEntry == null) {
                        // A missing entry is looked up by the reward id that was passed to show.
                        showUnitEntry = UnitEntry.findByKey(controller.rewardId);
                    }
                    // Bidding units refresh the public token and remove the shown request id from
                    // the unit's CacheRegistry queue.
                    if (RewardController.this.isBidding) {
                        RewardController.this.refreshBidToken();
                        RewardController.this.removeStaleBidToken();
                        CacheRegistry.removeQueued(RewardController.this.unitId,
                                RewardController.this.getBidRequestId());
                    }
                    // The reward amount is passed on as a string.
                    RewardInfo rewardInfo = new RewardInfo(playComplete, showUnitEntry.getName(),
                            String.valueOf(showUnitEntry.getAmount()));
                    controller.videoListener.onAdClose(RewardController.this.ids, rewardInfo);
                    this.state = 7;
                    controller.isBidShown = false;
                    reset();
                }
                // The session callback goes out even when no controller or listener is left.
                MetricsReporter.getInstance().dispatchSessionCallback(
                        ConfigKeys.StringDecoder.c(147, new byte[]{}), reportMetrics, null);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(StringDecoder.a(131, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onLoadError(ReportMetrics reportMetrics, String message) {
            try {
                // Releases isShowing and isBidShown, reports the message and calls onShowFail.
                RewardController.this.isShowing = false;
                if (controller != null) {
                    if (RewardController.this.isBidding) {
                        RewardController.this.refreshBidToken();
                    }
                    controller.isBidShown = false;
                    RewardController.this.reportShowEvent(ConfigKeys.StringDecoder.c(215, new byte[]{}),
                            reportMetrics, controller.videoListener, message);
                    markError();
                    if (controller.videoListener != null) {
                        try {
                            controller.videoListener.onShowFail(reportMetrics, RewardController.this.ids, message);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                LogUtil2.e(StringDecoder.a(4, new byte[]{}), e.getMessage());
                            }
                        }
                        this.state = 4;
                    }
                }
            } catch (Exception e) {
                this.state = 0;
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(49, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onStateChanged(boolean isClick, String placementId, String unitId) {
            try {
                if (controller != null && controller.videoListener != null) {
                    if (RewardController.this.isBidding) {
                        RewardController.this.refreshBidToken();
                    }
                    // isBidShown is cleared on a click as well.
                    controller.isBidShown = false;
                    try {
                        controller.videoListener.onVideoAdClicked(isClick, RewardController.this.ids);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(ConfigKeys.StringDecoder.c(20, new byte[]{}), e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(177, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean rewardStatus, int count) {
            try {
                if (controller != null && controller.videoListener != null) {
                    try {
                        // Builds the reward result from the status and count given to this
                        // callback.
                        RewardInfo rewardInfo = new RewardInfo(rewardStatus, count);
                        controller.videoListener.onAdCloseWithIVReward(RewardController.this.ids, rewardInfo);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(ConfigKeys.StringDecoder.c(235, new byte[]{}), e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(ConfigKeys.StringDecoder.c(122, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onProgress(String placementId, String unitId) {
            try {
                if (controller != null && controller.videoListener != null) {
                    try {
                        controller.videoListener.onEndcardShow(RewardController.this.ids);
                        // Sets a feedback priority of 2 under the unit id plus a fixed suffix and
                        // "2".
                        FeedBackManager.getInstance().setPriority(unitId + StringDecoder.a(70, new byte[]{}) + "2", 2);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtil2.e(ConfigKeys.StringDecoder.c(149, new byte[]{}), e.getMessage());
                        }
                    }
                    this.state = 6;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil2.e(StringDecoder.a(147, new byte[]{}), e.getMessage());
                }
            }
        }

        @Override
        public void onError(int newState, String placementId, String unitId) {
            // The new state is stored first. A reload is scheduled only for non-bidding rewarded
            // units whose setting has this state as a tag while no load is running, and only once
            // per state per show. The delay is the refresh interval in seconds, or 3000 ms for
            // state 4; an interval of 10 gives 10000 ms.
            this.state = newState;
            RewardController controller1 = controller;
            if (controller1 != null && !controller1.isBidding && !controller.isInterstitial
                    && controller.unitSetting != null && controller.unitSetting.hasTag(this.state)
                    && controller.eventDispatcher != null && controller.eventDispatcher.getState() != 1
                    && controller.eventDispatcher.getState() != 3) {
                if (RewardController.this.triggeredStates.contains(this.state)) {
                    return;
                }
                RewardController.this.triggeredStates.add(Integer.valueOf(this.state));
                int delay = controller.unitSetting.getRefreshInterval() * 1000;
                if (this.state == 4) {
                    delay = 3000;
                }
                Handler handler1 = handler;
                if (handler1 != null) {
                    // A newer schedule replaces a pending one, and loadAdWithTag cancels message
                    // 1001001 again.
                    handler1.removeMessages(1001001);
                    handler.sendEmptyMessageDelayed(1001001, delay);
                } else {
                    // 延迟重新加载
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ShowListener.this.controller != null) {
                                MetricsEvent paramsMap = MetricsReporter.getInstance()
                                        .buildEntry(0, RewardController.this.isInterstitial ? 287 : 94,
                                                RewardController.this.unitId, true, 1);
                                ShowListener.this.controller.loadAd(false, paramsMap);
                            }
                        }
                    }, delay);
                }
            }
        }
    }
}
