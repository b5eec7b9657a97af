/*
 * Builds the built-in fallback configuration that SettingManager hands out whenever no stored
 * configuration is loaded, and defines the two notification hooks that SettingManager calls after
 * saving a setting and on initSetting. createDefaultSetting fills a new SettingInfo through its
 * setters, so every call returns an independent object that callers may change freely.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.setting.net.SettingHosts;

import text.TextDecoder;

/**
 * Configure factory
 *
 */
public class SettingFactory {

    /**
     * Called by SettingManager.saveSetting after each save, with the freshly parsed setting, which
     * is null when the saved text did not parse.
     */
    public static void notifySettingChanged(SettingInfo setting) {

    }

    /**
     * Called by SettingManager.initSetting with the package name and the singleton manager.
     */
    public static void notifyManagerChanged(String app, SettingManager mgr) {


    }
    /**
     * Creating a Default Build Configuration
     */
    public static SettingInfo createDefaultSetting() {
        // A new instance per call, so defaults handed to one caller are never shared with another.
        SettingInfo settingInfo = new SettingInfo();

        settingInfo.setPriorityClass(1);
        settingInfo.setOfflineFillAllowed(true);
        settingInfo.setConfigCacheTime(3600L);
        settingInfo.setPreCachePolicy(0L);
        settingInfo.setAtlasSupported(false);
        settingInfo.setEnhancedReporting(false);
        settingInfo.setOfflineFillValidity(7200L);
        settingInfo.setLogReportPolicy(TextDecoder.decode(8, new byte[]{}));
        // filterConfig is the bit mask read by SettingInfo.hasFlag; with 0x1, hasFlag(1) is true
        // and hasFlag(2) is false.
        settingInfo.setFilterConfig(0x1);
        settingInfo.setOfflineRequestInterval(1800L);
        settingInfo.setLastSuccessValidity(259200);
        settingInfo.setMaxOfflineCache(10L);
        settingInfo.setAppReportPolicy(0x1);
        settingInfo.setClickReportPolicy(0x1);
        settingInfo.setClickCode(0x1);
        settingInfo.setClassification(0);
        settingInfo.setEventReportPolicy(0x1);
        settingInfo.setPlayLimit(-1);
        settingInfo.setClickMode(0);
        settingInfo.setReportHost(SettingHosts.REPORT_HOST);
        settingInfo.setSettingHost(SettingHosts.SETTING_HOST);
        settingInfo.setUploadTimeout(120);
        settingInfo.setMuteEnabled(false);
        settingInfo.setRealtimeMode(0);
        settingInfo.setLoadTimeout(120);
        settingInfo.setAutoLoadMode(1);
        settingInfo.setAdHost(SdkConstants.DEFAULT_AD_HOST);
        settingInfo.setTrackHost(SdkConstants.DEFAULT_TRACK_HOST);
        settingInfo.setAnalyticsHost(SdkConstants.DEFAULT_ANALYTICS_HOST);
        settingInfo.setSkipSeconds(10);
        settingInfo.setLogHost(SdkConstants.DEFAULT_LOG_HOST);
        settingInfo.setCacheCount(10);
        settingInfo.setRetryCount(3);
        settingInfo.setPollCount(3);
        // An empty string rather than null, so readers of this value get a non-null string from
        // the defaults.
        settingInfo.setExtraConfig("");
        settingInfo.setBidMode(1);
        settingInfo.setSlideShown(false);
        settingInfo.setEventMode(1);
        settingInfo.setReportEnabled(true);
        settingInfo.setSyncInterval(3600L);
        settingInfo.setGroupId(0);
        return settingInfo;
    }

}
