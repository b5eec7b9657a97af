/*
 * Holds one shared set of server hosts, and the full URLs built from them by joining each host
 * with a fixed path. Hosts start from the DomainNameUtils defaults. applyRemoteSettings replaces
 * them from the stored SettingInfo and its host map, and after changing a host the code calls a
 * refresh method that rebuilds the URL fields made from it. trySwitchHost moves the setting or TCP
 * setting host to an entry of a spare list, chosen by tcpMode. When monitor settings arrive, a
 * tracker is set up through TrackerManager with a TCP or HTTP sender, and initHosts rebuilds every
 * URL group before applying the remote settings.
 */
package com.mbridge.msdk.foundation.same.net.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.report.EventDecorator;
import com.mbridge.msdk.foundation.same.report.EventResponseHandler;
import com.mbridge.msdk.foundation.same.report.TcpEventSender;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.setting.NetworkSettings;
import com.mbridge.msdk.setting.ServerSettings;
import com.mbridge.msdk.setting.SettingInfo;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.tracker.network.toolbox.HostRegistry;
import com.mbridge.msdk.tracker.FlushPolicy;
import com.mbridge.msdk.tracker.TrackerManager;
import com.mbridge.msdk.tracker.TrackerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import settings.SettingLookup;

/**
 * 统一管理 API 请求地址
 */
public class HostConfig {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once even if several threads call getInstance at the same moment.
     */
    private static class SingletonHolder {
        private static final HostConfig INSTANCE = new HostConfig();
    }

    /**
     * 验证字符串是否匹配地址规则
     *
     * @param url 要验证的字符串
     * @return 匹配返回true，否则返回false
     */
    private boolean isValidUrl(String url) {
        // A null or empty input returns false here, so trim never runs on null.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String urlRegex = e.a_2.c(28, new byte[]{});
        Pattern pattern = Pattern.compile(urlRegex);
        // matches() must cover the whole trimmed string, not just find a part of it, and the
        // pattern is compiled again on every call.
        return pattern.matcher(url.trim()).matches();
    }

    /**
     * 刷新收益地址
     */
    private void refreshRevenueUrl() {
        // revenueUrl is built from monitorHost, and this runs after applyRemoteSettings changes
        // monitorHost; the HTTP sender made in createTracker posts to this revenueUrl.
        revenueUrl = monitorHost + revenuePath;
    }

    /**
     * 刷新心跳地址
     */
    private void refreshHeartbeatUrls() {
        // Both heartbeat URLs share heartbeatHost, and the host is also passed to HostRegistry so
        // the registry matches the URLs held here.
        heartbeatUrl = heartbeatHost + heartbeatPath;
        heartbeatAltUrl = heartbeatHost + heartbeatAltPath;

        HostRegistry.getInstance().setHeartbeatHost(heartbeatHost);
    }


    public static HostConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final String reservedValue = e.a_2.c(197, new byte[]{});

    public String appletsHost = DomainNameUtils.getInstance().DEFAULT_HOST_APPLETS;
    public String spareSettingCdnUrl = DomainNameUtils.getInstance().DEFAULT_CDN_SPARE_SETTING_URL;

    public String analyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_ANALYTICS;
    public String apiHost = DomainNameUtils.getInstance().DEFAULT_HOST_API;
    public String monitorHost = DomainNameUtils.getInstance().DEFAULT_HOST_MONITOR_DEFAULT;

    public String privacyHost = DomainNameUtils.getInstance().DEFAULT_HOST_PRIVACY;
    public String revenueHost = DomainNameUtils.getInstance().DEFAULT_HOST_REVENUE_DEFAULT;
    public String settingHost = DomainNameUtils.getInstance().DEFAULT_HOST_SETTING;

    public String tcpAnalyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_ANALYTICS;
    public String tcpMonitorHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_MONITOR;
    public String tcpRevenueHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_REVENUE;
    public String tcpSettingHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_SETTING;

    public int analyticsPort = 9377;
    public int monitorPort = 9377;
    public int revenuePort = 9988;
    public int settingPort = 9377;
    /**
     * When true, running past the end of a spare list resets both indexes to 0 before returning
     * false, so the next switch starts again at the first spare host.
     */
    public boolean loopSpareHosts = false;
    public boolean tcpMode = false;

    /**
     * Set from the settings; only the value 2 turns on tcpMode.
     */
    public int connectionMode = 1;

    /**
     * This holds the same list object as the DomainNameUtils field, so the inserts made in
     * applyRemoteSettings also show through that field.
     */
    public ArrayList<String> spareSettingHosts = DomainNameUtils.getInstance().SPARE_SETTING_HOST;
    public int spareSettingIndex = 0;

    public int spareTcpIndex = 0;
    public ArrayList<String> spareTcpHosts = DomainNameUtils.getInstance().SPARE_TCP_SETTING_HOST;


    // 心跳上报地址
    public String heartbeatHost = DomainNameUtils.getInstance().DEFAULT_HB_HOST;
    private String heartbeatPath = e.a_2.c(130, new byte[]{});
    /**
     * Field initialisers run in textual order, so each path must be declared above the URL that
     * uses it; otherwise the URL would read a null path and end with the text "null".
     */
    public String heartbeatUrl = heartbeatHost + heartbeatPath;

    //配置地址
    private String settingPath = I.d_2.a(100, new byte[]{});
    public String settingUrl = settingHost + settingPath;
    public String tcpSettingUrl = tcpSettingHost + settingPath;

    private String analyticsPath = e.a_2.c(111, new byte[]{});
    public String analyticsUrl = apiHost + analyticsPath;

    private String heartbeatAltPath = e.a_2.c(190, new byte[]{});
    public String heartbeatAltUrl = heartbeatHost + heartbeatAltPath;

    private String reportPath = I.d_2.a(145, new byte[]{});
    public String reportSettingUrl = settingHost + reportPath;
    public String reportTcpSettingUrl = tcpSettingHost + reportPath;

    /**
     * With an empty path, revenueUrl is just the host, e.g. host "h" gives "h".
     */
    private String revenuePath = "";
    public String revenueUrl = revenueHost + revenuePath;
    private String revenueAltPath = I.d_2.a(216, new byte[]{});
    public String revenueAltUrl = revenueHost + revenueAltPath;

    private String trackerPath = I.d_2.a(105, new byte[]{});
    public String trackerSettingUrl = settingHost + trackerPath;
    public String trackerTcpSettingUrl = tcpSettingHost + trackerPath;

    private String cdnPath = e.a_2.c(13, new byte[]{});
    public String cdnSettingUrl = settingHost + cdnPath;
    public String cdnTcpSettingUrl = tcpSettingHost + cdnPath;

    private String logPath = e.a_2.c(55, new byte[]{});
    public String logSettingUrl = settingHost + logPath;
    public String logTcpSettingUrl = tcpSettingHost + logPath;

    private String monitorPath = e.a_2.c(56, new byte[]{});
    public String monitorUrl = apiHost + monitorPath;

    private String monitorAltPath = I.d_2.a(207, new byte[]{});
    public String monitorAltUrl = apiHost + monitorAltPath;

    private String spareApiPath = e.a_2.c(132, new byte[]{});
    public String spareApiUrl = apiHost + spareApiPath;

    /**
     * Cleared by applyRemoteSettings when the settings carry flag 2.
     */
    private boolean enabled = true;

    /**
     * Only stored by setRetryCount and returned by getRetryCount here.
     */
    private int retryCount = 0;

    private HostConfig() {
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 刷新配置地址
     */
    public void refreshSettingUrls() {
        // The paths never change, so only settingHost differs after a refresh; call this after
        // every write to settingHost.
        trackerSettingUrl = settingHost + trackerPath;
        settingUrl = settingHost + settingPath;
        cdnSettingUrl = settingHost + cdnPath;
        reportSettingUrl = settingHost + reportPath;
        logSettingUrl = settingHost + logPath;
    }


    /**
     * 刷新tcp配置地址
     */
    public void refreshTcpSettingUrls() {
        // Same as refreshSettingUrls but for the TCP setting host; call it after every write to
        // tcpSettingHost.
        trackerTcpSettingUrl = tcpSettingHost + trackerPath;
        tcpSettingUrl = tcpSettingHost + settingPath;
        cdnTcpSettingUrl = tcpSettingHost + cdnPath;
        reportTcpSettingUrl = tcpSettingHost + reportPath;
        logTcpSettingUrl = tcpSettingHost + logPath;
    }


    /**
     * 切换备用地址
     */
    public boolean trySwitchHost() {
        // Returns false when the spare list is missing, the index is past its end, or anything
        // throws, and true otherwise. With three spare hosts, index 3 fails the check because 3 >
        // 2; with an empty list, index 0 fails because 0 > -1. The index is read here but not
        // advanced; setHostIndex is the shown way to move spareSettingIndex.
        try {
            if (!tcpMode) {
                // 切换setting
                if (spareSettingHosts == null || spareSettingIndex > spareSettingHosts.size() - 1) {
                    if (loopSpareHosts) {
                        spareSettingIndex = 0;
                        spareTcpIndex = 0;
                    }
                    return false;
                }
                settingHost = spareSettingHosts.get(spareSettingIndex);
                refreshSettingUrls();
            } else {
                // 切换tcp
                if (spareTcpHosts == null || spareTcpIndex > spareTcpHosts.size() - 1) {
                    if (loopSpareHosts) {
                        spareTcpIndex = 0;
                        spareSettingIndex = 0;
                    }

                    return false;
                }
                String newTcpHost = spareTcpHosts.get(spareTcpIndex);
                // As in applyRemoteSettings, a value the URL pattern rejects is taken as a TCP
                // host. A value that matches leaves tcpSettingHost as it was, and the method still
                // returns true.
                if (!isValidUrl(newTcpHost)) {
                    tcpSettingHost = newTcpHost;
                    refreshTcpSettingUrls();
                }
            }
        } catch (Throwable e) {
            // Any failure is logged with its message and reported to the caller as false.
            String message = e.getMessage();

            LogUtil2.debug(I.d_2.a(182, new byte[]{}), message);
            return false;
        }
        return true;
    }


    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 服务端配置应用
     */
    public void applyRemoteSettings() {
        // Without stored settings nothing changes and every host keeps its current value.
        SettingInfo settingInfo = SettingLookup.getSetting(SettingManager.getInstance());
        if (settingInfo == null) {
            return;
        }

        // Only revenueAltUrl is rebuilt here, because revenueUrl follows monitorHost.
        ServerSettings revenueSettings = settingInfo.getRevenueSetting();
        if (revenueSettings != null) {
            tcpRevenueHost = revenueSettings.getTcpHost();
            revenuePort = revenueSettings.getPort();
            revenueHost = revenueSettings.getHost();
            refreshRevenueAltUrl();
        }

        // Order matters: monitorHost, tcpMonitorHost and monitorPort are set and revenueUrl
        // rebuilt before scheduleTrackerUpload, because createTracker reads those fields for its
        // sender.
        NetworkSettings network = settingInfo.getMonitorSetting();
        if (network != null) {
            tcpMonitorHost = network.getTcpHost();
            monitorPort = network.getPort();
            monitorHost = network.getHost();
            refreshRevenueUrl();
            scheduleTrackerUpload(settingInfo);
        }

        // Any connection mode other than 2, including the default 1, leaves trySwitchHost on the
        // HTTP setting list.
        tcpMode = settingInfo.getConnectionMode() == 2;

        connectionMode = settingInfo.getConnectionMode();

        // Flag 2 in the settings disables this config, and its absence enables it.
        setEnabled(!settingInfo.hasFlag(2));

        // Each host map entry is applied only when its key is present and its value is non-empty;
        // the API and heartbeat entries must also match the URL pattern before their URLs are
        // rebuilt.
        if (settingInfo.getHostMap() != null && settingInfo.getHostMap().size() > 0) {
            HashMap<String, String> dinamicHost2 = settingInfo.getHostMap();
            if (dinamicHost2 != null && dinamicHost2.size() > 0) {
                if (dinamicHost2.containsKey(e.a_2.c(11, new byte[]{}))
                        && !TextUtils.isEmpty(dinamicHost2.get(I.d_2.a(208, new byte[]{})))
                        && isValidUrl(dinamicHost2.get(I.d_2.a(61, new byte[]{})))) {
                    apiHost = dinamicHost2.get(e.a_2.c(18, new byte[]{}));
                    refreshApiUrls();
                }

                if (dinamicHost2.containsKey(I.d_2.a(113, new byte[]{}))
                        && !TextUtils.isEmpty(dinamicHost2.get(I.d_2.a(89, new byte[]{})))
                        && isValidUrl(dinamicHost2.get(I.d_2.a(165, new byte[]{})))) {
                    heartbeatHost = dinamicHost2.get(I.d_2.a(75, new byte[]{}));
                    refreshHeartbeatUrls();
                }

                // A URL-shaped value becomes analyticsHost, and any other non-empty value becomes
                // tcpAnalyticsHost.
                if (dinamicHost2.containsKey(I.d_2.a(43, new byte[]{}))
                        && !TextUtils.isEmpty(dinamicHost2.get(I.d_2.a(154, new byte[]{})))) {
                    String analyticsConfig = dinamicHost2.get(I.d_2.a(230, new byte[]{}));
                    if (isValidUrl(analyticsConfig)) {
                        analyticsHost = analyticsConfig;
                    } else {
                        tcpAnalyticsHost = analyticsConfig;
                    }
                }

                if (dinamicHost2.containsKey(e.a_2.c(211, new byte[]{}))
                        && !TextUtils.isEmpty(dinamicHost2.get(e.a_2.c(105, new byte[]{})))) {
                    String analyticsConfig2 = dinamicHost2.get(e.a_2.c(151, new byte[]{}));
                    if (isValidUrl(analyticsConfig2)) {
                        String host = extractHost(analyticsConfig2);
                        if (!TextUtils.isEmpty(host)) {
                            tcpAnalyticsHost = host;
                        }
                    } else {
                        tcpAnalyticsHost = analyticsConfig2;
                    }
                }
            }
        }

        // The spare host becomes the current host and goes to the front of the spare list, so
        // index 0 in trySwitchHost points back to it. Each call with a value adds another copy at
        // the front.
        String spareSetting = settingInfo.getSpareSettingHost();
        if (!TextUtils.isEmpty(spareSetting)) {
            settingHost = spareSetting;
            refreshSettingUrls();
            spareSettingHosts.add(0, spareSetting);
        }

        String spareSettingTcp = settingInfo.getSpareTcpSettingHost();
        if (!TextUtils.isEmpty(spareSettingTcp)) {
            tcpSettingHost = spareSettingTcp;
            refreshTcpSettingUrls();
            spareTcpHosts.add(0, spareSettingTcp);
        }

    }

    /**
     * Returns "" for empty input or on an exception. Uri.getHost can return null for text without
     * an authority, which the caller's isEmpty check also catches.
     */
    private String extractHost(String autoUrl) {
        if (TextUtils.isEmpty(autoUrl)) return "";
        try {
            Uri uri = Uri.parse(autoUrl);
            return uri.getHost();
        } catch (Throwable e) {
            String s = e.getMessage();
            LogUtil2.error(I.d_2.a(189, new byte[]{}),
                    s);
        }
        return "";
    }

    /**
     * 刷新API地址
     */
    private void refreshApiUrls() {
        // All four URLs join apiHost with a fixed path; call this after every write to apiHost.
        monitorUrl = apiHost + monitorPath;
        monitorAltUrl = apiHost + monitorAltPath;
        spareApiUrl = apiHost + spareApiPath;
        analyticsUrl = apiHost + analyticsPath;
    }


    /**
     * 刷新收益的备用地址
     */
    private void refreshRevenueAltUrl() {
        revenueAltUrl = revenueHost + revenueAltPath;
    }


    public void setSettingPort(int settingPort) {
        this.settingPort = settingPort;
    }

    /**
     * When click is non-empty, the result always comes from the heartbeat alt URL: the second
     * piece of the split becomes the spare index, or "" if there is none. The fallback is used
     * only for an empty click or an exception: an even tcpFailIndex gives spareApiUrl, an odd one
     * gives monitorUrl, e.g. 0 gives spareApiUrl, and 3 or -1 give monitorUrl, since -1 % 2 is -1.
     */
    public String getReportUrl(String click, int tcpFailIndex) {
        try {
            if (!TextUtils.isEmpty(click)) {
                String[] strArr = click.split(I.d_2.a(19, new byte[]{}));
                if (strArr.length > 1) {
                    String clickItem = strArr[1];
                    return buildHeartbeatUrl(true, clickItem);
                } else {
                    return buildHeartbeatUrl(true, "");
                }
            }
        } catch (Exception ex) {
            String message = ex.getMessage();

            LogUtil2.error(e.a_2.c(144, new byte[]{}), message);
        }
        return tcpFailIndex % 2 == 0 ? spareApiUrl : monitorUrl;
    }

    public void setAnalyticsPort(int analyticsPort) {
        this.analyticsPort = analyticsPort;
    }


    /**
     * 生成心跳地址，spareIndex 不为空时填入备用心跳地址
     */
    public String buildHeartbeatUrl(boolean isTcp, String spareIndex) {
        // String.replace changes every occurrence of the placeholder. In TCP mode with a spare
        // index, the placeholder in heartbeatAltUrl is replaced by text built from that index; in
        // every other case the placeholder is removed.
        if (isTcp) {
            if (heartbeatAltUrl.contains(I.d_2.a(245, new byte[]{}))
                    && !TextUtils.isEmpty(spareIndex)) {
                String url = heartbeatAltUrl;
                StringBuilder builder = android.support.v4.media.a_2.i(spareIndex);
                String str = N.a_2.u(196, new byte[]{}, builder);
                return url.replace(e.a_2.c(21, new byte[]{}), str);
            } else {
                return heartbeatAltUrl.replace(e.a_2.c(47, new byte[]{}), "");
            }
        } else {
            return heartbeatUrl.replace(I.d_2.a(173, new byte[]{}), "");
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No tracker is set up without monitor settings or when their mode is 1. The tracker type is
     * read with a default from a second config key, and any value other than 0 or 1 becomes 0,
     * e.g. 5 gives 0 and an HTTP sender. Default limits: events expire after 604800000 ms, which
     * is seven days; batch size 50; cache limit 50; request timeout 15000 ms; one retry.
     */
    private void scheduleTrackerUpload(SettingInfo settingInfo) {
        if (settingInfo == null) return;
        NetworkSettings networkSettings = settingInfo.getMonitorSetting();
        if (networkSettings == null || networkSettings.getMode() == 1) return;
        ConfigReader instance = ConfigReader.getInstance();
        int defaultTrackerType = ConfigReader.getInstance().getInt(I.d_2.a(23, new byte[]{}), 1);
        int trackerType = instance.getInt(I.d_2.a(164, new byte[]{}), e.a_2.c(239, new byte[]{}), defaultTrackerType);
        if (trackerType != 0 && trackerType != 1) {
            trackerType = 0;
        }
        TrackerConfig trackerConfig = new TrackerConfig.Builder()
                .setDecorator(new EventDecorator())
                .setResponseHandler(new EventResponseHandler())
                .setPolicy(trackerType, this.createTracker(trackerType))
                .setEventExpireTime(ConfigReader.getInstance().getInt(e.a_2.c(109, new byte[]{}), 604800000))
                .setBatchSize(ConfigReader.getInstance().getInt(e.a_2.c(204, new byte[]{}), 50))
                .setCacheLimit(ConfigReader.getInstance().getInt(e.a_2.c(233, new byte[]{}), 50))
                .setRequestTimeout(ConfigReader.getInstance().getInt(e.a_2.c(213, new byte[]{}), 15000))
                .setRetryTimes(ConfigReader.getInstance().getInt(e.a_2.c(53, new byte[]{}), 1))
                .build();
        // The settings interval is multiplied by 1000, so an interval of 60 is passed as 60000.
        TrackerManager.getInstance().init(
                SdkController.getInstance().getContext(),
                trackerConfig,
                networkSettings.getInterval() * 1000,
                com.mbridge.msdk.foundation.same.report.ReportCapChecker.getCommonParams());
    }

    /**
     * Type 1 sends over TCP to tcpMonitorHost on monitorPort; any other type posts over HTTP to
     * revenueUrl with port 0. getInstance() returns this same singleton, so the fields read are
     * this object's own.
     */
    private FlushPolicy createTracker(int type) {
        if (type == 1) {
            return new FlushPolicy(new TcpEventSender((byte) 2), getInstance().tcpMonitorHost, getInstance().monitorPort);
        }
        return new FlushPolicy(new com.mbridge.msdk.tracker.network.toolbox.HttpEventSender(), getInstance().revenueUrl, 0);
    }

    public String defaultMainHost = DomainNameUtils.getInstance().DEFAULT_HOST_SETTING;
    public String defaultMediaUrl = DomainNameUtils.getInstance().DEFAULT_HOST_API;
    /**
     * Both stay null until something assigns them, and the update methods ignore null or empty
     * values.
     */
    public String primaryHost;
    public String secondaryHost;

    /** Applies the stored settings' hosts and rebuilds the setting, API and heartbeat URLs. */
    public void initHosts() {
        // The URLs are rebuilt first, so they match the current host fields even when
        // applyRemoteSettings returns early because no settings are stored.
        refreshApiUrls();
        refreshSettingUrls();
        refreshTcpSettingUrls();
        refreshHeartbeatUrls();
        applyRemoteSettings();
    }

    /** The settings' main host becomes the setting host. */
    public void updatePrimaryHost() {
        if (!TextUtils.isEmpty(primaryHost)) {
            settingHost = primaryHost;
            refreshSettingUrls();
        }
    }

    /** The settings' media host becomes the API host. */
    public void updateSecondaryHost() {
        if (!TextUtils.isEmpty(secondaryHost)) {
            apiHost = secondaryHost;
            // These are the same four assignments that refreshApiUrls makes.
            analyticsUrl = apiHost + analyticsPath;
            monitorUrl = apiHost + monitorPath;
            monitorAltUrl = apiHost + monitorAltPath;
            spareApiUrl = apiHost + spareApiPath;
        }
    }

    /**
     * Moves only the HTTP setting index; the TCP index is left as it is. E.g. 1 makes the next
     * HTTP-mode trySwitchHost pick the second spare host.
     */
    public void setHostIndex(int hostIndex) {
        spareSettingIndex = hostIndex;
    }

    /**
     * Only stores the value as settingPort; none of the URLs built here include a port.
     */
    public void setPrimaryPort(int port) {
        setSettingPort(port);
    }

    /**
     * Only stores the value as analyticsPort.
     */
    public void setSecondaryPort(int port) {
        setAnalyticsPort(port);
    }
}
