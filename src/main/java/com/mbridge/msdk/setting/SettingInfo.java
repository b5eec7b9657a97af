/*
 * Holds one app-level configuration and converts it between JSON text and object form. fromJson
 * hands parsing to SettingConfig.parse and returns null for empty text or any parse failure.
 * toJsonString writes selected values under decoded keys, several of them read through getters
 * inherited from SettingConfig, and returns null if writing fails. SettingManager depends on these
 * null results: it calls onLoaded only on a non-null parse and falls back to SettingFactory
 * defaults otherwise. The setters are what SettingFactory uses to fill the defaults.
 */
package com.mbridge.msdk.setting;

import java.util.HashMap;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.MBLogger;

import org.json.JSONObject;

import strings.StringDecoder;
import text.TextDecoder;

/**
 * Setting info.
 */
public class SettingInfo extends SettingConfig {
    /**
     * Parses stored configuration text; SettingManager.loadSetting and saveSetting both go through
     * here, so any change to the null contract affects their fallback to defaults.
     */
    public static SettingInfo fromJson(String json) {
        // Null or empty text yields null without attempting a parse, so a missing stored value
        // simply means "no setting".
        if (TextUtils.isEmpty(json))
            return null;
        try {
            // The JSONObject constructor throws on malformed text, which lands in the catch below
            // instead of reaching the caller.
            return SettingConfig.parse(new JSONObject(json));
        } catch (Exception e) {
            // Logging happens only when the debug flag is on, but the result is null either way.
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringDecoder.decode(99, new byte[]{}), StringDecoder.decode(63, new byte[]{}), e);
            }
            return null;
        }
    }

    /**
     * Convert the current configuration to JSON string.
     */
    public String toJsonString() {
        // Stays null if any put fails, so callers must treat null as "could not serialize".
        String result = null;
        try {
            JSONObject json = new JSONObject();
            // Each key comes from a decoder call; a value written here under one key can only be
            // read back by code that decodes the same key.
            json.put(StringDecoder.decode(25, new byte[]{}), this.getEventMode());
            json.put(StringDecoder.decode(164, new byte[]{}), this.getSessionLevel());
            json.put(StringDecoder.decode(171, new byte[]{}), this.isSoundEnabled());
            // getCacheTimeMs and several getters below are not declared in this class and come
            // from SettingConfig.
            json.put(StringDecoder.decode(117, new byte[]{}), this.getCacheTimeMs());
            json.put(TextDecoder.decode(9, new byte[]{}), this.getRefreshTime());
            json.put(StringDecoder.decode(138, new byte[]{}), this.isDebugEnabled());
            json.put(StringDecoder.decode(87, new byte[]{}), this.isFastEnabled());
            json.put(TextDecoder.decode(117, new byte[]{}), this.getTtlSeconds());
            json.put(TextDecoder.decode(217, new byte[]{}), this.getOfflineLimit());
            json.put(StringDecoder.decode(199, new byte[]{}), this.getUserAgent());
            json.put(TextDecoder.decode(109, new byte[]{}), this.getCacheSize());
            json.put(TextDecoder.decode(152, new byte[]{}), this.getRequestInterval());
            json.put(TextDecoder.decode(86, new byte[]{}), this.getMaxRetry());
            json.put(TextDecoder.decode(74, new byte[]{}), this.getMaxLimit());
            json.put(TextDecoder.decode(187, new byte[]{}), this.getCacheLimit());
            // getTagB is inherited and written as is.
            json.put(StringDecoder.decode(175, new byte[]{}), this.getTagB());
            json.put(StringDecoder.decode(168, new byte[]{}), this.getPollInterval());
            json.put(TextDecoder.decode(183, new byte[]{}), this.isAutoLoad());
            json.put(StringDecoder.decode(192, new byte[]{}), this.getPageSize());
            json.put(StringDecoder.decode(71, new byte[]{}), this.getTimeoutSeconds());
            // groupId is declared in this class and is set to 0 by SettingFactory defaults.
            json.put(StringDecoder.decode(157, new byte[]{}), this.getGroupId());
            json.put(TextDecoder.decode(98, new byte[]{}), this.getNetworkMode());
            // This uses the same StringDecoder.decode(19) key that SettingManager.updateTimestamp
            // overwrites with the current time in milliseconds.
            json.put(StringDecoder.decode(19, new byte[]{}), this.getUpdateTime());
            result = json.toString();
        } catch (Throwable e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(TextDecoder.decode(69, new byte[]{}), TextDecoder.decode(183, new byte[]{}), e);
            }
        }
        return result;
    }

    /**
     * This field and the next seven are exposed only through getters in this class.
     */
    private String settingId;
    private int extraInfoMode;
    private ServerSettings revenueSetting;
    private NetworkSettings monitorSetting;
    private int connectionMode;
    /**
     * getHostMap returns this map itself, not a copy, so changes made by a caller are visible
     * through this object.
     */
    private HashMap<String, String> hostMap;
    private String spareSettingHost;
    private String spareTcpSettingHost;
    /**
     * delayTime is held as a long and exposed through getDelayTime.
     */
    private long delayTime;
    /**
     * The fields from here to groupId are written by setters, which
     * SettingFactory.createDefaultSetting calls to build the defaults.
     */
    private int priorityClass;
    private boolean offlineFillAllowed;
    private long configCacheTime;
    private long preCachePolicy;
    private boolean atlasSupported;
    private boolean enhancedReporting;
    private long offlineFillValidity;
    private String logReportPolicy;
    /**
     * Bit mask tested by hasFlag; it is not written out by toJsonString.
     */
    private int filterConfig;
    private long offlineRequestInterval;
    private int lastSuccessValidity;
    private long maxOfflineCache;
    private int appReportPolicy;
    private int clickReportPolicy;
    private int clickCode;
    private int classification;
    private int eventReportPolicy;
    /**
     * SettingFactory sets -1 here by default.
     */
    private int playLimit;
    private int clickMode;
    private String reportHost;
    private int uploadTimeout;
    private boolean muteEnabled;
    private int realtimeMode;
    private int loadTimeout;
    private int autoLoadMode;
    private String adHost;
    private String trackHost;
    private String analyticsHost;
    private int skipSeconds;
    private String logHost;
    private int cacheCount;
    private int bidMode;
    private boolean slideShown;
    /**
     * One of the few setter-backed fields also serialized by toJsonString, through getEventMode.
     */
    private int eventMode;
    private long syncInterval;
    private int groupId;
    /**
     * The fields from here to the end are exposed only through getters in this class.
     */
    private String reqNum;
    private boolean soundEnabled;
    private long refreshTime;
    private boolean fastEnabled;
    private int offlineLimit;
    private int maxLimit;
    private int networkMode;
    private long updateTime;

    public String getSettingId() {
        return settingId;
    }

    public int getExtraInfoMode() {
        return extraInfoMode;
    }

    public ServerSettings getRevenueSetting() {
        return revenueSetting;
    }

    public NetworkSettings getMonitorSetting() {
        return monitorSetting;
    }

    public int getConnectionMode() {
        return connectionMode;
    }

    /**
     * True when any bit of flag is also set in filterConfig. With the default mask 0x1, hasFlag(1)
     * and hasFlag(3) are true, hasFlag(4) is false, and hasFlag(0) is always false.
     */
    public boolean hasFlag(int flag) {
        return (filterConfig & flag) != 0;
    }

    /**
     * Returns the live map, so callers see later changes to it and their own changes affect this
     * object.
     */
    public HashMap<String, String> getHostMap() {
        return hostMap;
    }

    public String getSpareSettingHost() {
        return spareSettingHost;
    }

    public String getSpareTcpSettingHost() {
        return spareTcpSettingHost;
    }

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * The setters below only assign and do no validation, so the values given by SettingFactory
     * pass through unchanged.
     */
    public void setPriorityClass(int priorityClass) {
        this.priorityClass = priorityClass;
    }

    public void setOfflineFillAllowed(boolean offlineFillAllowed) {
        this.offlineFillAllowed = offlineFillAllowed;
    }

    public void setConfigCacheTime(long configCacheTime) {
        this.configCacheTime = configCacheTime;
    }

    public void setPreCachePolicy(long preCachePolicy) {
        this.preCachePolicy = preCachePolicy;
    }

    public void setAtlasSupported(boolean atlasSupported) {
        this.atlasSupported = atlasSupported;
    }

    public void setEnhancedReporting(boolean enhancedReporting) {
        this.enhancedReporting = enhancedReporting;
    }

    public void setOfflineFillValidity(long offlineFillValidity) {
        this.offlineFillValidity = offlineFillValidity;
    }

    /**
     * Accepts any string including null; SettingFactory passes a decoded value.
     */
    public void setLogReportPolicy(String logReportPolicy) {
        this.logReportPolicy = logReportPolicy;
    }

    public void setFilterConfig(int filterConfig) {
        this.filterConfig = filterConfig;
    }

    public void setOfflineRequestInterval(long offlineRequestInterval) {
        this.offlineRequestInterval = offlineRequestInterval;
    }

    /**
     * Takes an int, unlike the neighbouring offline values, which are long.
     */
    public void setLastSuccessValidity(int lastSuccessValidity) {
        this.lastSuccessValidity = lastSuccessValidity;
    }

    public void setMaxOfflineCache(long maxOfflineCache) {
        this.maxOfflineCache = maxOfflineCache;
    }

    public void setAppReportPolicy(int appReportPolicy) {
        this.appReportPolicy = appReportPolicy;
    }

    public void setClickReportPolicy(int clickReportPolicy) {
        this.clickReportPolicy = clickReportPolicy;
    }

    public void setClickCode(int clickCode) {
        this.clickCode = clickCode;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setEventReportPolicy(int eventReportPolicy) {
        this.eventReportPolicy = eventReportPolicy;
    }

    public void setPlayLimit(int playLimit) {
        this.playLimit = playLimit;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    /**
     * Host strings are stored as given, with no check for format or emptiness.
     */
    public void setReportHost(String reportHost) {
        this.reportHost = reportHost;
    }

    public void setUploadTimeout(int uploadTimeout) {
        this.uploadTimeout = uploadTimeout;
    }

    public void setMuteEnabled(boolean muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    public void setRealtimeMode(int realtimeMode) {
        this.realtimeMode = realtimeMode;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setAutoLoadMode(int autoLoadMode) {
        this.autoLoadMode = autoLoadMode;
    }

    public void setAdHost(String adHost) {
        this.adHost = adHost;
    }

    public void setTrackHost(String trackHost) {
        this.trackHost = trackHost;
    }

    public void setAnalyticsHost(String analyticsHost) {
        this.analyticsHost = analyticsHost;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public void setLogHost(String logHost) {
        this.logHost = logHost;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    public void setSlideShown(boolean slideShown) {
        this.slideShown = slideShown;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

    public void setSyncInterval(long syncInterval) {
        this.syncInterval = syncInterval;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Called by SettingManager right after each successful parse in loadSetting and saveSetting;
     * it has no body here.
     */
    public void onLoaded() {
    }

    public String getReqNum() {
        return reqNum;
    }

    /**
     * Read by toJsonString and set by SettingFactory to 1 by default.
     */
    public int getEventMode() {
        return eventMode;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * A long value, serialized by toJsonString under a TextDecoder key.
     */
    public long getRefreshTime() {
        return refreshTime;
    }

    public boolean isFastEnabled() {
        return fastEnabled;
    }

    public int getOfflineLimit() {
        return offlineLimit;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public int getNetworkMode() {
        return networkMode;
    }

    /**
     * Serialized by toJsonString; SettingManager.updateTimestamp rewrites the stored value under
     * the same key with System.currentTimeMillis().
     */
    public long getUpdateTime() {
        return updateTime;
    }
}
