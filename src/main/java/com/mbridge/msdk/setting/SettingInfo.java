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
    public static SettingInfo fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return SettingConfig.parse(new JSONObject(json));
        } catch (Exception e) {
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
        String result = null;
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(25, new byte[]{}), this.getEventMode());
            json.put(StringDecoder.decode(164, new byte[]{}), this.getSessionLevel());
            json.put(StringDecoder.decode(171, new byte[]{}), this.isSoundEnabled());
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
            json.put(StringDecoder.decode(175, new byte[]{}), this.getTagB());
            json.put(StringDecoder.decode(168, new byte[]{}), this.getPollInterval());
            json.put(TextDecoder.decode(183, new byte[]{}), this.isAutoLoad());
            json.put(StringDecoder.decode(192, new byte[]{}), this.getPageSize());
            json.put(StringDecoder.decode(71, new byte[]{}), this.getTimeoutSeconds());
            json.put(StringDecoder.decode(157, new byte[]{}), this.getGroupId());
            json.put(TextDecoder.decode(98, new byte[]{}), this.getNetworkMode());
            json.put(StringDecoder.decode(19, new byte[]{}), this.getUpdateTime());
            result = json.toString();
        } catch (Throwable e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(TextDecoder.decode(69, new byte[]{}), TextDecoder.decode(183, new byte[]{}), e);
            }
        }
        return result;
    }

    //@gen-begin
    private String settingId;
    private int extraInfoMode;
    private ServerSettings revenueSetting;
    private NetworkSettings monitorSetting;
    private int connectionMode;
    private HashMap<String, String> hostMap;
    private String spareSettingHost;
    private String spareTcpSettingHost;
    private long delayTime;
    private int priorityClass;
    private boolean offlineFillAllowed;
    private long configCacheTime;
    private long preCachePolicy;
    private boolean atlasSupported;
    private boolean enhancedReporting;
    private long offlineFillValidity;
    private String logReportPolicy;
    private int filterConfig;
    private long offlineRequestInterval;
    private int lastSuccessValidity;
    private long maxOfflineCache;
    private int appReportPolicy;
    private int clickReportPolicy;
    private int clickCode;
    private int classification;
    private int eventReportPolicy;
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
    private int eventMode;
    private long syncInterval;
    private int groupId;
    private String reqNum;
    private boolean soundEnabled;
    private long refreshTime;
    private boolean fastEnabled;
    private int ttlSeconds;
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

    public boolean hasFlag(int p0) {
        return false;
    }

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

    public void setPriorityClass(int p0) {
        this.priorityClass = p0;
    }

    public void setOfflineFillAllowed(boolean p0) {
        this.offlineFillAllowed = p0;
    }

    public void setConfigCacheTime(long p0) {
        this.configCacheTime = p0;
    }

    public void setPreCachePolicy(long p0) {
        this.preCachePolicy = p0;
    }

    public void setAtlasSupported(boolean p0) {
        this.atlasSupported = p0;
    }

    public void setEnhancedReporting(boolean p0) {
        this.enhancedReporting = p0;
    }

    public void setOfflineFillValidity(long p0) {
        this.offlineFillValidity = p0;
    }

    public void setLogReportPolicy(String p0) {
        this.logReportPolicy = p0;
    }

    public void setFilterConfig(int p0) {
        this.filterConfig = p0;
    }

    public void setOfflineRequestInterval(long p0) {
        this.offlineRequestInterval = p0;
    }

    public void setLastSuccessValidity(int p0) {
        this.lastSuccessValidity = p0;
    }

    public void setMaxOfflineCache(long p0) {
        this.maxOfflineCache = p0;
    }

    public void setAppReportPolicy(int p0) {
        this.appReportPolicy = p0;
    }

    public void setClickReportPolicy(int p0) {
        this.clickReportPolicy = p0;
    }

    public void setClickCode(int p0) {
        this.clickCode = p0;
    }

    public void setClassification(int p0) {
        this.classification = p0;
    }

    public void setEventReportPolicy(int p0) {
        this.eventReportPolicy = p0;
    }

    public void setPlayLimit(int p0) {
        this.playLimit = p0;
    }

    public void setClickMode(int p0) {
        this.clickMode = p0;
    }

    public void setReportHost(String p0) {
        this.reportHost = p0;
    }

    public void setUploadTimeout(int p0) {
        this.uploadTimeout = p0;
    }

    public void setMuteEnabled(boolean p0) {
        this.muteEnabled = p0;
    }

    public void setRealtimeMode(int p0) {
        this.realtimeMode = p0;
    }

    public void setLoadTimeout(int p0) {
        this.loadTimeout = p0;
    }

    public void setAutoLoadMode(int p0) {
        this.autoLoadMode = p0;
    }

    public void setAdHost(String p0) {
        this.adHost = p0;
    }

    public void setTrackHost(String p0) {
        this.trackHost = p0;
    }

    public void setAnalyticsHost(String p0) {
        this.analyticsHost = p0;
    }

    public void setSkipSeconds(int p0) {
        this.skipSeconds = p0;
    }

    public void setLogHost(String p0) {
        this.logHost = p0;
    }

    public void setCacheCount(int p0) {
        this.cacheCount = p0;
    }

    public void setBidMode(int p0) {
        this.bidMode = p0;
    }

    public void setSlideShown(boolean p0) {
        this.slideShown = p0;
    }

    public void setEventMode(int p0) {
        this.eventMode = p0;
    }

    public void setSyncInterval(long p0) {
        this.syncInterval = p0;
    }

    public void setGroupId(int p0) {
        this.groupId = p0;
    }

    public void onLoaded() {
    }

    public String getReqNum() {
        return reqNum;
    }

    public int getEventMode() {
        return eventMode;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public boolean isFastEnabled() {
        return fastEnabled;
    }

    public int getTtlSeconds() {
        return ttlSeconds;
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

    public long getUpdateTime() {
        return updateTime;
    }
    //@gen-end
}
