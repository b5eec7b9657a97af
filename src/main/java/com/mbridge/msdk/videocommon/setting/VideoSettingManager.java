/*
 * Singleton that serves the global SettingConfig and per-unit VideoSetting objects. It looks them
 * up first in memory, then in shared preferences, and starts network loads through ConfigLoader
 * when a copy is missing or stale. A global config is stale once its expire time plus its cache
 * TTL has passed. A unit setting is stale once its update time plus the global max age has passed,
 * so every unit freshness check first resolves the global config through getSetting. The
 * requesting flag allows only one global request until setRequesting clears it. pendingUrls holds
 * unit codes whose request is in flight, so loadUnitConfig skips repeats until removePendingUrl is
 * called. saveSetting and saveUnitSetting persist raw JSON and refresh the in-memory copies.
 */
package com.mbridge.msdk.videocommon.setting;

import keys.KeyDecoder;
import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import app.message.MessageUtil;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceHelper;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.util.ModeFlags;
import com.mbridge.msdk.videocommon.entity.ConfigItem;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.net.ConfigCallback;
import com.mbridge.msdk.videocommon.net.ConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSettingManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile VideoSettingManager instance;

    /**
     * Static and shared by every lookup method. Its keys are the same strings used as
     * shared-preference keys, so a hit skips reading and parsing the stored JSON.
     */
    private static ConcurrentHashMap<String, VideoSetting> settingCache = new ConcurrentHashMap<>();

    /**
     * Assigned by saveSetting and by getCurrentSetting. getSetting reads it but never assigns it.
     */
    public static SettingConfig currentSetting = null;

    /**
     * Set to true by requestConfig. In this class it is cleared only through setRequesting.
     */
    private volatile boolean requesting = false;

    /**
     * A copy-on-write list, so add, contains and remove can run from different threads.
     * addPendingUrl itself does not skip duplicates; only loadUnitConfig checks contains first.
     */
    private CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList<>();


    private VideoSettingManager() {
    }

    public static VideoSettingManager getInstance() {
        if (instance == null) {
            synchronized (VideoSettingManager.class) {
                if (instance == null) {
                    instance = new VideoSettingManager();
                }
            }
        }
        return instance;
    }


    public void addPendingUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                pendingUrls.add(url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks memory first, then the stored JSON for the current app id. A fresh stored copy is
     * returned but not kept in currentSetting. A stale or missing one triggers requestConfig and
     * returns createDefaultSetting(). The result is never null, because isExpired treats a null
     * parse result as expired.
     */
    public SettingConfig getSetting() {
        SettingConfig setting = currentSetting;
        if (setting == null) {
            String key = KeyDecoder.decode(133, new byte[]{}) + SdkController.getInstance().getAppId();
            String cachedData = SharedPreferenceHelper.getInstance().getString(key);
            if (!TextUtils.isEmpty(cachedData)) {
                SettingConfig cachedConfig = SettingConfig.parse(cachedData);
                if (!isExpired(cachedConfig)) {
                    return cachedConfig;
                }
                requestConfig(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
                return createDefaultSetting();
            }
            requestConfig(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
            setting = createDefaultSetting();
        }
        return setting;
    }

    /**
     * Returns the raw stored string, or whatever the helper gives for an absent key. Nothing is
     * parsed or cached here.
     */
    public String getStoredString(String key) {
        StringBuilder stringBuilder = new StringBuilder();
        key = app.text.TextUtil.appendDecodedText(148, new byte[]{}, stringBuilder, key);
        return SharedPreferenceHelper.getInstance().getString(key);
    }

    public void removePendingUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                pendingUrls.remove(url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Persists the raw text first and then replaces currentSetting. Empty jsonData makes parse
     * return null, which sets currentSetting to null.
     */
    public void saveSetting(String dataCode, String jsonData) {
        StringBuilder strBuilder = new StringBuilder();
        String storageKey = MessageUtil.appendDecodedMessage(206, new byte[]{}, strBuilder, dataCode);
        SharedPreferenceHelper.getInstance().putString(storageKey, jsonData);
        currentSetting = SettingConfig.parse(jsonData);
    }

    /**
     * Adds the current time in milliseconds to the stored unit JSON and saves it back through
     * saveUnitSetting, which also refreshes settingCache. A missing entry does nothing. Errors are
     * logged, not thrown.
     */
    public void touchSetting(String key, String identifier) {
        try {
            String storageKey =
                    StringDecoder.decode(212, new byte[]{}) + key + KeyDecoder.decode(10, new byte[]{}) + identifier;
            String jsonStr =
                    SharedPreferenceHelper.getInstance().getString(storageKey);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject.put(KeyDecoder.decode(125, new byte[]{}), System.currentTimeMillis());
                saveUnitSetting(key, identifier, jsonObject.toString());
            }
        } catch (Throwable th) {
            String thMessage = th.getMessage();
            LogUtil2.logError(StringDecoder.decode(60, new byte[]{}),
                    thMessage);
        }
    }


    /**
     * Skips an empty code, and skips a code that is already pending, so each unit has at most one
     * load in flight. The code is marked pending before the request starts. If this bookkeeping
     * throws, the request below still runs.
     */
    public void loadUnitConfig(String infoId, String secretKey, String dataCode, ConfigCallback configCallback) {
        try {
            if (TextUtils.isEmpty(dataCode) || pendingUrls.contains(dataCode)) {
                LogUtil2.logInfo(
                        KeyDecoder.decode(143, new byte[]{}),
                        KeyDecoder.decode(78, new byte[]{}) + dataCode + StringDecoder.decode(10, new byte[]{}));
                return;
            }
            addPendingUrl(dataCode);
        } catch (Exception e) {

        }
        new ConfigLoader().requestUnitConfig(SdkController.getInstance().getContext(), infoId, secretKey, dataCode, configCallback);
    }

    /**
     * Later calls return at once until setRequesting(false) is called. This holds even when the
     * first request has long finished.
     */
    public void requestConfig(String infoId, String infoKey) {
        if (requesting) {
            return;
        }
        requesting = true;
        ConfigLoader loader = new ConfigLoader();
        loader.requestConfig(SdkController.getInstance().getContext(), infoId, infoKey);
    }

    /**
     * Downloads the unit's H5 resource when no local copy of it is known yet.
     */
    public void ensureH5Resource(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            String h5Url = getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId, false).getViewUrl();
            // Downloads only when the unit has a view URL and H5DownLoadManager reports no local
            // address for that URL.
            if (!TextUtils.isEmpty(h5Url) && TextUtils.isEmpty(H5DownLoadManager.getInstance().getH5ResAddress(h5Url))) {
                downloadH5Resource(h5Url, unitId);
            }
        }
    }

    /**
     * Does for the global config what touchSetting does for a unit. It saves through saveSetting,
     * so currentSetting is rebuilt from the touched JSON.
     */
    public void touchUnit(String key) {
        try {
            String storageKey = KeyDecoder.decode(189, new byte[]{}) + key;
            String jsonStr = SharedPreferenceHelper.getInstance().getString(storageKey);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject.put(KeyDecoder.decode(141, new byte[]{}), System.currentTimeMillis());
                saveSetting(key, jsonObject.toString());
            }
        } catch (Throwable th) {
            String thMessage = th.getMessage();
            LogUtil2.logError(StringDecoder.decode(201, new byte[]{}),
                    thMessage);
        }
    }

    /**
     * A cached entry is returned even when stale; a reload is started alongside it. A stored entry
     * that is stale or missing starts a reload and returns null. Only fresh stored entries are put
     * into settingCache.
     */
    public VideoSetting findUnitSetting(String versionId, String dataCode) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(KeyDecoder.decode(177, new byte[]{}));
        MessageUtil.appendDecodedString(165, new byte[]{}, stringBuilder, versionId);
        String storageKey = app.text.TextUtil.appendDecodedText(131, new byte[]{}, stringBuilder, dataCode);
        boolean isCacheExpired = false;
        if (settingCache.containsKey(storageKey)) {
            VideoSetting videoSetting = null;
            try {
                videoSetting = settingCache.get(storageKey);
                // If this check throws, isCacheExpired stays false and no reload is started.
                isCacheExpired = isUnitExpired(videoSetting);
            } catch (Exception e) {
            }
            if (isCacheExpired) {
                loadUnitConfig(versionId, SdkController.getInstance().getAppKey(), dataCode, null);
            }
            return videoSetting;
        } else {
            String storedJson = SharedPreferenceHelper.getInstance().getString(storageKey);
            VideoSetting videoSetting = VideoSetting.fromJsonString(storedJson);
            if (isUnitExpired(videoSetting)) {
                loadUnitConfig(versionId, SdkController.getInstance().getAppKey(), dataCode, null);
                return null;
            }
            settingCache.put(storageKey, videoSetting);
            return videoSetting;
        }
    }


    /**
     * Has no staleness check and never starts a reload. A null parse result is not cached, so the
     * next call reads preferences again.
     */
    public VideoSetting getCachedUnitSetting(String unitId, String filterKey) {
        StringBuilder sb = new StringBuilder();
        MessageUtil.appendDecodedString(180, new byte[]{}, sb, unitId);
        String cacheKey = app.text.TextUtil.appendDecodedText(243, new byte[]{}, sb, filterKey);
        if (settingCache.containsKey(cacheKey)) {
            return settingCache.get(cacheKey);
        }
        String cacheStr = SharedPreferenceHelper.getInstance().getString(cacheKey);
        VideoSetting setting = VideoSetting.fromJsonString(cacheStr);
        if (setting != null) {
            settingCache.put(cacheKey, setting);
        }
        return setting;
    }

    /**
     * Works like findUnitSetting, with one difference: a stale stored copy is still returned,
     * after a reload is started. Only a missing one falls back to
     * defaultUnitSetting(defaultIfNull). Example: with nothing stored, newSetting is null,
     * isUnitExpired returns true, loadUnitConfig runs, and the default is returned.
     */
    public VideoSetting getUnitSetting(String appId, String slotId, boolean defaultIfNull) {
        StringBuilder sb = new StringBuilder();
        MessageUtil.appendDecodedString(54, new byte[]{}, sb, appId);
        String fullKey = MessageUtil.appendDecodedMessage(51, new byte[]{108}, sb, slotId);
        boolean isKeyInCache = false;

        if (settingCache.containsKey(fullKey)) {
            VideoSetting cachedSetting = null;
            try {
                cachedSetting = settingCache.get(fullKey);
                isKeyInCache = isUnitExpired(cachedSetting);
            } catch (Exception e) {
            }

            if (isKeyInCache) {
                loadUnitConfig(appId, SdkController.getInstance().getAppKey(), slotId, null);
            }
            return cachedSetting;
        } else {
            VideoSetting newSetting = VideoSetting.fromJsonString(SharedPreferenceHelper.getInstance().getString(fullKey));
            if (!isUnitExpired(newSetting)) {
                settingCache.put(fullKey, newSetting);
                return newSetting;
            }
            loadUnitConfig(appId, SdkController.getInstance().getAppKey(), slotId, null);
            if (newSetting == null) {
                return defaultUnitSetting(defaultIfNull);
            }
            return newSetting;
        }
    }


    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * Returns the raw stored string for the key built from both ids.
     */
    public String getStringValue(String versionId, String unitId) {
        StringBuilder sb = new StringBuilder();
        app.text.TextUtil.appendDecodedText(119, new byte[]{}, sb, versionId);
        String cacheKey = MessageUtil.appendDecodedMessage(113, new byte[]{}, sb, unitId);
        return SharedPreferenceHelper.getInstance().getString(cacheKey);
    }

    /**
     * Get current setting config
     *
     * @return SettingConfig
     */
    public SettingConfig getCurrentSetting() {
        // Unlike getSetting, this never starts a network request and never falls back to defaults.
        // It returns null when nothing is in memory and nothing is stored.
        String key = StringDecoder.decode(7, new byte[]{})
                + SdkController.getInstance().getAppId();
        if (currentSetting == null) {
            String cachedData = SharedPreferenceHelper.getInstance().getString(key);
            if (!TextUtils.isEmpty(cachedData)) {
                SettingConfig settingConfig = SettingConfig.parse(cachedData);
                if (settingConfig != null) {
                    currentSetting = settingConfig;
                }
                return settingConfig;
            }
        }
        return currentSetting;
    }

    /**
     * Check if setting is expired
     *
     * @param config SettingConfig
     * @return true if expired
     */
    public boolean isExpired(SettingConfig config) {
        if (config == null) {
            return true;
        }
        long cacheTtl = config.getCacheTtlMillis();
        long expireTime = config.getExpireTime();
        long currentTime = System.currentTimeMillis();
        return (expireTime + cacheTtl) <= currentTime;
    }

    /**
     * Returns true only when the JSON has an array under the decoded key and that array's first
     * element holds a non-empty string under the second key. Any exception, including a missing
     * first element, ends in false.
     */
    public static boolean isValidUnitJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                JSONArray arr = obj.optJSONArray(KeyDecoder.decode(245, new byte[]{}));
                if (arr != null) {
                    String version = arr.optJSONObject(0).optString(StringDecoder.decode(197, new byte[]{}));
                    if (arr.length() > 0 && !TextUtils.isEmpty(version)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Create default setting
     *
     * @return SettingConfig with default values
     */
    public final SettingConfig createDefaultSetting() {
        SettingConfig setting = new SettingConfig();

        // Default unit weights
        HashMap<String, Integer> unitWeights = new HashMap<>(5);
        unitWeights.put(KeyDecoder.decode(184, new byte[]{}), 1000);
        unitWeights.put(KeyDecoder.decode(163, new byte[]{}), 1000);
        unitWeights.put(StringDecoder.decode(39, new byte[]{}), 1000);
        HashMap<String, UnitEntry> unitEntries = new HashMap<>(3);

        // Default unit entry
        UnitEntry entry = new UnitEntry(KeyDecoder.decode(0, new byte[]{}), 1);
        unitEntries.put(StringDecoder.decode(236, new byte[]{}), entry);

        // Set default values
        setting.setUnitWeights(unitWeights);
        setting.setUnitEntries(unitEntries);
        setting.setCacheTtl(43200L);           // 12 hours
        setting.setMaxAge(5400L);              // 1.5 hours
        setting.setRefreshInterval(3600L);     // 1 hour
        setting.setUpdateTimestamp(3600L);
        setting.setRetryInterval(5L);
        // expireTime is left at 0, so isExpired reports this default as expired. getSetting does
        // not store it either, so each later call with no stored data tries requestConfig again,
        // and that is blocked while requesting is true.
        setting.setMode(1);

        return setting;
    }

    /**
     * Calls getSetting, which may itself start requestConfig. Example: a maxAge of 5400 s gives
     * 5,400,000 ms, so a unit updated at time T becomes stale from T + 5,400,000.
     */
    private final boolean isUnitExpired(VideoSetting setting) {
        SettingConfig globalSetting = getSetting();
        if (globalSetting == null || setting == null) {
            return true;
        }
        long maxAge = globalSetting.getMaxAgeMillis();
        long timestamp = setting.getUpdateTime();
        long currentTime = System.currentTimeMillis();
        return (timestamp + maxAge) <= currentTime;
    }

    /**
     * Persists the raw text, caches the parsed VideoSetting under the same key, and then starts an
     * H5 download when ModeFlags.isModeTwo() is false and the setting has a view URL.
     */
    public void saveUnitSetting(String accountId, String dataCode, String rawData) {
        StringBuilder builder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(130, new byte[]{}, builder, accountId);
        String cacheKey = app.text.TextUtil.appendDecodedText(62, new byte[]{}, builder, dataCode);
        SharedPreferenceHelper.getInstance().putString(cacheKey, rawData);
        VideoSetting videoSetting = VideoSetting.fromJsonString(rawData);
        settingCache.put(cacheKey, videoSetting);
        if (!ModeFlags.isModeTwo() && !TextUtils.isEmpty(videoSetting.getViewUrl())) {
            downloadH5Resource(videoSetting.getViewUrl(), dataCode);
        }
    }

    /**
     * An empty URL is reported right away with status 2. Otherwise the download runs through
     * H5DownLoadManager, and its listener reports status 1 on success or status 2 with the error
     * detail on failure.
     */
    private void downloadH5Resource(String url, String dataCode) {
        Context ctx;
        StringBuilder sb;
        if (TextUtils.isEmpty(url)) {
            ctx = SdkController.getInstance().getContext();
            sb = new StringBuilder();
            ReportHelper2.report(ctx, url, dataCode, 2, app.text.TextUtil.appendDecodedText(197, new byte[]{}, sb, url));
            return;
        }
        ReportMetrics dw = new ReportMetrics(true);
        H5DownLoadManager.getInstance().downloadH5Res(dw, url, new H5DownLoadManager.ZipDownloadListener() {
            @Override
            public void onSuccess(String unzipPath, String extra, boolean isPreloaded) {
                ReportHelper2.report(SdkController.getInstance().getContext(), url, dataCode, 1, "");
            }

            @Override
            public void onFailed(String message, String errorDetail) {
                ReportHelper2.report(SdkController.getInstance().getContext(), url, dataCode, 2, errorDetail);
            }
        });
    }

    /**
     * Builds a fixed fallback in which only the end-card duration depends on the argument: 5 when
     * it is true, -1 otherwise. Any exception from the setters is printed, and the partly filled
     * object is returned.
     */
    public VideoSetting defaultUnitSetting(boolean isUseDefEndcardDur) {
        VideoSetting setting = new VideoSetting();
        try {
            List<ConfigItem> campaigns = new ArrayList<>();
            ConfigItem item1 = new ConfigItem(1, 30, null);
            campaigns.add(item1);
            setting.setCampaigns(campaigns);
            setting.setWeight(1);
            setting.setTtl(1);
            setting.setLoopCount(1);
            setting.setVersion(1);
            setting.setLoadTimeout(1);
            setting.setBatchSize(1);
            setting.setMaxRetry(3);
            setting.setThreshold(80);
            setting.setMaxSize(100);
            setting.setSkipCount(0);
            setting.setPlayCount(2);
            setting.setMinDuration(-1);
            setting.setFillRate(70);
            setting.setMaxDuration(2);
            if (isUseDefEndcardDur) {
                setting.setEndCardDuration(5);
            } else {
                setting.setEndCardDuration(-1);
            }
            setting.setStartOffset(0);
            setting.setSkipDelay(0);
            setting.setBufferSize(1);
            setting.setCloseMode(1);
            setting.setBatchCount(3);

            ArrayList<Integer> tagIds = new ArrayList<>();
            tagIds.add(4);
            tagIds.add(6);
            setting.setTagIds(tagIds);

            setting.setSessionCount(1);
            setting.setViewMode(1);
            setting.setCacheTtl(60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }

}
