/*
 * Parses a JSON string into host, path, port and timing settings, taking host, path and port
 * fallbacks from HostConfig's monitor fields. Several accessors read or write a field other than
 * the one their name suggests. The comments at each pair say which field a call actually touches.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import org.json.JSONObject;

public class NetworkSettings {
    private int delayMillis;
    private int timeoutSeconds;
    private String apiHost;
    private int retryMode;
    private int maxRetry;
    private int retryEnabled;
    private int retryDelay;
    private int delayMillisValue;
    private String apiPath;


    /**
     * If the string is not valid JSON, the JSONObject constructor throws before model is assigned
     * and null is returned. A failure on a later line returns the partly filled model.
     */
    public static NetworkSettings parse(String s) {
        NetworkSettings model = null;
        try {
            JSONObject obj = new JSONObject(s);
            model = new NetworkSettings();
            // HostConfig.getInstance() supplies the fallback host, path and port whenever the
            // corresponding key is missing.
            model.setApiHost(obj.optString(SettingKeys.KeyDecoder.decode(155, new byte[]{}), HostConfig.getInstance().monitorHost));
            model.setApiPath(obj.optString(ConfigKeys.StringDecoder.decode(141, new byte[]{}), HostConfig.getInstance().tcpMonitorHost));
            model.setMaxRetry(obj.optInt(ConfigKeys.StringDecoder.decode(87, new byte[]{}), HostConfig.getInstance().monitorPort));
            // setDelayMillis stores into delayMillisValue. setTimeoutSeconds on the next line
            // stores into delayMillis, which getTimeoutSeconds and getInterval return. A missing
            // key on that line therefore gives getInterval 30.
            model.setDelayMillis(obj.optInt(ConfigKeys.StringDecoder.decode(156, new byte[]{}), 1));
            model.setTimeoutSeconds(obj.optInt(ConfigKeys.StringDecoder.decode(3, new byte[]{}), 30));
            // setRetryMode writes retryEnabled, which getRetryMode and getMode return; the
            // fallback here is 0.
            model.setRetryMode(obj.optInt(SettingKeys.KeyDecoder.decode(62, new byte[]{}), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Because getTimeoutSeconds reads delayMillis, a new instance reports 30 from
     * getTimeoutSeconds and getInterval, and 0 from getRetryMode.
     */
    public NetworkSettings() {
        this.retryMode = 1;
        this.timeoutSeconds = 1;
        this.retryEnabled = 0;
        this.delayMillis = 30;
        this.retryDelay = 0;
        this.delayMillisValue = 0;
    }

    public int getTimeoutSeconds() {
        return this.delayMillis;
    }

    public String getApiHost() {
        return this.apiHost;
    }

    public String getApiPath() {
        return this.apiPath;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public void setTimeoutSeconds(int value) {
        this.delayMillis = value;
    }

    public void setApiPath(String str) {
        this.apiPath = str;
    }

    public void setDelayMillis(int value) {
        this.delayMillisValue = value;
    }

    public void setApiHost(String str) {
        this.apiHost = str;
    }

    public void setMaxRetry(int value) {
        this.maxRetry = value;
    }

    public int getRetryMode() {
        return this.retryEnabled;
    }

    public void setRetryMode(int value) {
        this.retryEnabled = value;
    }

    public String getTcpHost() {
        return getApiPath();
    }

    public int getPort() {
        return getMaxRetry();
    }

    public String getHost() {
        return getApiHost();
    }

    public int getMode() {
        return getRetryMode();
    }

    public int getInterval() {
        return getTimeoutSeconds();
    }
}
