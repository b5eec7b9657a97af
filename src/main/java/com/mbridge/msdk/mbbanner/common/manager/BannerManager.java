/*
 * Coordinates banner loads per unit id through one lazily created instance that keeps four
 * concurrent maps keyed by unit id: a cache entry, a loading flag, a Handler for delayed reloads,
 * and an integer load state. loadBanner reports metrics and rejects the call when there is no
 * context, no listener, or a load already running for the unit. Otherwise it sets the flag and
 * hands the work to a BannerLoader, whose finish callback clears the flag again. scheduleLoad
 * posts a delayed call to loadBanner that checks the flag and state again when it fires.
 * setLoadState changes the state and cancels or reschedules that pending call, while clear and
 * cancelLoad remove pending callbacks before they drop handlers.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import logutil.AppendHelper;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbbanner.common.data.BannerCacheEntry;
import com.mbridge.msdk.mbbanner.common.data.BannerRequest;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;
import com.mbridge.msdk.mbbanner.common.listener.BannerStateListener;
import com.mbridge.msdk.mbbanner.common.report.BannerReport;
import com.mbridge.msdk.mbbanner.common.util.BannerErrorNotifier;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.AdSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.Setting;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;

import StringDecoderA.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerManager {
    private static final String LOG_TAG = StringDecoder.decode(231, new byte[]{});
    
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread which
     * reads a non-null value also sees a fully constructed instance.
     */
    private static volatile BannerManager instance;
    private Context context;
    private BannerErrorNotifier errorNotifier;
    
    /**
     * Entries are created once by getOrCreateData and then reused, so the banner timeout read at
     * creation stays in effect until clear empties the map.
     */
    private Map<String, BannerCacheEntry> dataCache = new ConcurrentHashMap<>();
    /**
     * A missing key and false both mean idle. Only a stored true blocks loadBanner and the
     * scheduled task.
     */
    private Map<String, Boolean> loadingFlags = new ConcurrentHashMap<>();
    /**
     * Each handler holds at most one pending load, because scheduleLoad removes all earlier
     * callbacks before it posts a new one.
     */
    private Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /**
     * Holds the values 0 to 4 written by setLoadState. A missing key is read as 0.
     */
    private Map<String, Integer> loadStates = new ConcurrentHashMap<>();

    private BannerManager() {
        // The context is read only once, here. If it is null, every later loadBanner call fails
        // with error 880025.
        this.context = SdkController.getInstance().getContext();
        this.errorNotifier = new BannerErrorNotifier();
    }

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks are removed before the handlers are dropped so that no delayed load fires after
     * clear. Clearing the flags also stops the next loadBanner from being rejected as a duplicate.
     */
    public void clear() {
        if (dataCache != null) {
            dataCache.clear();
        }
        if (loadingFlags != null) {
            loadingFlags.clear();
        }
        if (handlers != null) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().removeCallbacksAndMessages(null);
                }
            }
            handlers.clear();
        }
        if (loadStates != null) {
            loadStates.clear();
        }
    }

    /**
     * An existing entry is reused as it is. A new entry takes its banner timeout from the unit's
     * settings, or from the default unit settings when none are stored, and starts with an empty
     * string and 0.
     */
    private BannerCacheEntry getOrCreateData(String unitId) {
        BannerCacheEntry entry;
        if (dataCache.containsKey(unitId)) {
            entry = dataCache.get(unitId);
        } else {
            String appId = SdkController.getInstance().getAppId();
            AdSettings strategy = SettingManager.getInstance().getUnitSetting(appId, unitId);

            if (strategy == null) {
                strategy = Setting.getDefaultUnitSetting(unitId);
            }

            int bannerTimeOut = strategy.getBannerTimeOut();
            entry = new BannerCacheEntry(unitId, "", 0, bannerTimeOut);
            dataCache.put(unitId, entry);
        }
        return entry;
    }

    /**
     * The first metric is sent before any check, so rejected calls are reported too. The metric at
     * the end is sent only after a loader has started.
     */
    public void loadBanner(final String appId, final String unitId, final BannerRequest request, final BannerLoadListener listener) {
        final MBridgeIds ids = new MBridgeIds(appId, unitId);
        String requestID = request.getRequestId();
        ReportMetrics metrics = BannerReport.createMetrics(unitId, requestID);
        // The key prefix depends only on whether the format is non-empty. The placement value and
        // the ad count depend on whether this is a bid request: the count is 1 for a bid and 2
        // otherwise.
        metrics.setKeyPrefix(!TextUtils.isEmpty(request.getFormat()) ? ConfigKeys.StringDecoder.decode(59, new byte[]{}) : ConfigKeys.StringDecoder.decode(243, new byte[]{}));
        metrics.setFormat(request.getFormat());
        metrics.setPlacementId(request.isBidRequest() ? ConfigKeys.StringDecoder.decode(71, new byte[]{}) : ConfigKeys.StringDecoder.decode(254, new byte[]{}));
        metrics.setAdCount(request.isBidRequest() ? 1 : 2);
        metrics.buildReportParams(String.valueOf(request.getRefreshTime()));
        BannerReport.sendMetrics(ConfigKeys.StringDecoder.decode(194, new byte[]{}), metrics, null);

        if (context == null) {
            ErrorInfo errorInfo = new ErrorInfo(880025);
            errorInfo.setIds(ids);
            errorInfo.setRequestId(requestID);
            errorNotifier.notifyError(listener, errorInfo);
            return;
        }

        // The context check runs first, so when the context and listener are both missing, the
        // error is 880025 and not 880001.
        if (listener == null) {
            ErrorInfo errorInfo = new ErrorInfo(880001);
            errorInfo.setIds(ids);
            errorInfo.setRequestId(requestID);
            errorNotifier.notifyError(listener, errorInfo);
            return;
        }

        // A second call while the flag is true fails with 880016 and leaves the first load
        // running.
        if (loadingFlags != null && loadingFlags.containsKey(unitId)) {
            Boolean isLoading = loadingFlags.get(unitId);
            if (isLoading != null && isLoading) {
                ErrorInfo errorInfo = new ErrorInfo(880016, StringDecoder.decode(191, new byte[]{}));
                errorInfo.setIds(ids);
                errorInfo.setRequestId(requestID);
                errorNotifier.notifyError(listener, errorInfo);
                return;
            }
        }
        
        // The flag is set before the loader starts, so calls made during the load see it.
        loadingFlags.put(unitId, true);
        
        BannerCacheEntry cacheEntry = getOrCreateData(unitId);
        // The request id is written onto the shared per-unit entry and replaces the id from the
        // previous load.
        cacheEntry.setRequestId(requestID);
        BannerLoader bannerLoader = new BannerLoader(context, cacheEntry, listener, errorNotifier);
        bannerLoader.load(appId, unitId, request, new BannerStateListener() {
            @Override
            public void onLoadFinished(String unitId) {
                // Clearing the format changes the metric prefix on later loads that reuse this
                // request object. For example, a first load with format "x" takes the non-empty
                // branch, and a scheduled reload after it finishes takes the empty branch.
                synchronized (BannerManager.getInstance()) {
                    request.setFormat("");
                    loadingFlags.put(unitId, false);
                }
            }
        });

        BannerReport.sendMetrics(StringDecoder.decode(69, new byte[]{}), metrics, null);
    }

    // Posts a delayed load for the unit, replacing any load still pending on its handler.
    public void scheduleLoad(final String appId, final String unitId, final BannerRequest request, final BannerLoadListener listener) {
        final MBridgeIds ids = new MBridgeIds(appId, unitId);
        
        // Returning here leaves the handler untouched, so a load that was already pending still
        // fires.
        if (request == null || request.getRefreshTime() <= 0) {
            LogUtil2.log(LOG_TAG, StringDecoder.decode(36, new byte[]{}) + unitId);
            return;
        }

        // parseRequestId with an empty string returns an MD5 of a newly generated id.
        if (TextUtils.isEmpty(request.getRequestId())) {
            String uuid = BannerReport.parseRequestId("");
            request.setRequestId(uuid);
        }

        Handler handler;
        if (handlers.containsKey(unitId)) {
            handler = handlers.get(unitId);
        } else {
            // A no-argument Handler binds to the calling thread's Looper. The first scheduleLoad
            // for a unit must therefore run on a thread that has a looper, and later tasks for
            // that unit run on that thread.
            handler = new Handler();
            handlers.put(unitId, handler);
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // The flag and state are read when the task fires, not when it is posted. A load
                // still in flight makes the task exit silently.
                if (loadingFlags != null && loadingFlags.containsKey(unitId)) {
                    Boolean isLoading = loadingFlags.get(unitId);
                    if (isLoading != null && isLoading) {
                        return;
                    }
                }
                if (loadStates.containsKey(unitId)) {
                    Integer state = loadStates.get(unitId);
                    if (state == null) {
                        state = 0;
                    }
                    // States 2 and 4 block the reload: the task logs and reports 880026 to the
                    // listener and does not load.
                    if (state == 2 || state == 4) {
                        StringBuilder sb = new StringBuilder();
                        AppendHelper.appendDecoded(120, new byte[]{}, sb, state);
                        sb.append(ConfigKeys.StringDecoder.decode(120, new byte[]{}));
                        sb.append(unitId);
                        LogUtil2.log(LOG_TAG, sb.toString());

                        if (errorNotifier != null) {
                            ErrorInfo errorInfo = new ErrorInfo(880026);
                            errorInfo.setIds(ids);
                            errorNotifier.notifyError(listener, errorInfo);
                        }
                        return;
                    }
                }
                loadBanner(appId, unitId, request, listener);
            }
        };
        
        if (handler != null) {
            // For example, with a refresh time of 15000 the task runs about 15 seconds later.
            // Calling again after 10 seconds drops the first task and starts a new 15-second wait.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, request.getRefreshTime());
        }
    }

    // Moves the unit's load state and stops or restarts its pending delayed load accordingly.
    public void setLoadState(int newState, String appId, String unitId, BannerRequest request, BannerLoadListener listener) {
        // When there is no stored value, the current state counts as 0.
        int currentState = 0;
        if (loadStates.containsKey(unitId)) {
            Integer state = loadStates.get(unitId);
            if (state != null) {
                currentState = state;
            }
        }
        
        switch (newState) {
            // State 0 is a no-op and stores nothing.
            case 0:
                break;
            case 1:
                // State 1 is accepted from any state. It cancels the pending load.
                if (handlers.containsKey(unitId)) {
                    Handler handler = handlers.get(unitId);
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
                loadStates.put(unitId, newState);
                break;
            case 2:
                // A move to 2 is accepted only from 1. From any other state the call is ignored.
                if (currentState == 1) {
                    if (handlers.containsKey(unitId)) {
                        Handler handler = handlers.get(unitId);
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    loadStates.put(unitId, newState);
                }
                break;
            case 3:
                // A move to 3 stores 1, not 3, and schedules a load. Because the state is then no
                // longer 2 or 4, the scheduled task can load. For example, 1 to 2, then 3, leaves
                // state 1 with a reload after the refresh time.
                if (currentState == 2 || currentState == 4) {
                    loadStates.put(unitId, 1);
                    scheduleLoad(appId, unitId, request, listener);
                }
                break;
            case 4:
                // From state 0, a move to 4 stores 0 and cancels nothing. From any other state it
                // cancels the pending load and stores 4.
                if (currentState == 0) {
                    loadStates.put(unitId, 0);
                } else {
                    if (handlers.containsKey(unitId)) {
                        Handler handler = handlers.get(unitId);
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    loadStates.put(unitId, newState);
                }
                break;
        }
    }

    /**
     * Removing the handler makes the next scheduleLoad create a new one on its calling thread.
     * Loading flags and states are left as they are.
     */
    public void cancelLoad(String unitId) {
        if (handlers.containsKey(unitId)) {
            Handler handler = handlers.get(unitId);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handlers.remove(unitId);
        }
    }
}
