/*
 * Parses a JSON string into server endpoint settings. Base URL, CDN URL and priority fall back to
 * HostConfig's revenue fields, and the other numbers fall back to 0, or 1 for maxConcurrency.
 * getHost, getTcpHost and getPort are aliases returning the base URL, CDN URL and priority.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.net.utils.HostConfig;
import org.json.JSONObject;

public class ServerSettings {
    private String baseUrl;
    private String cdnUrl;
    private int connectTimeout = 0;
    private int readTimeout = 0;
    /**
     * Starts at 1, the same floor that setMaxConcurrency enforces.
     */
    private int maxConcurrency = 1;
    private int pollInterval = 0;
    private int priority;
    private int batchSize = 0;

    /**
     * Invalid JSON throws in the constructor before parsed is assigned, so null is returned. An
     * exception on a later line returns the partly filled object with the remaining fields at
     * their defaults.
     */
    public static ServerSettings parse(String s) {
        ServerSettings parsed = null;
        try {
            JSONObject obj = new JSONObject(s);
            parsed = new ServerSettings();
            parsed.setBaseUrl(obj.optString(ConfigKeys.StringDecoder.decode(51, new byte[]{}), HostConfig.getInstance().revenueHost));
            parsed.setCdnUrl(obj.optString(ConfigKeys.StringDecoder.decode(102, new byte[]{}), HostConfig.getInstance().tcpRevenueHost));
            // The fallback comes from HostConfig's revenue port, and getPort returns this same
            // priority value.
            parsed.setPriority(obj.optInt(ConfigKeys.StringDecoder.decode(24, new byte[]{}), HostConfig.getInstance().revenuePort));
            parsed.setBatchSize(obj.optInt(ConfigKeys.StringDecoder.decode(80, new byte[]{}), 0));
            // Goes through the clamping setter, so a stored 0 or -5 becomes 1 while 4 stays 4.
            parsed.setMaxConcurrency(obj.optInt(SettingKeys.KeyDecoder.decode(71, new byte[]{}), 1));
            parsed.setReadTimeout(obj.optInt(ConfigKeys.StringDecoder.decode(42, new byte[]{}), 0));
            parsed.setConnectTimeout(obj.optInt(ConfigKeys.StringDecoder.decode(176, new byte[]{}), 0));
            parsed.setPollInterval(obj.optInt(ConfigKeys.StringDecoder.decode(74, new byte[]{}), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getPollInterval() {
        return this.pollInterval;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getCdnUrl() {
        return this.cdnUrl;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public void setConnectTimeout(int value) {
        this.connectTimeout = value;
    }

    public void setReadTimeout(int value) {
        this.readTimeout = value;
    }

    public void setPollInterval(int value) {
        this.pollInterval = value;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public void setBatchSize(int value) {
        this.batchSize = value;
    }

    public void setBaseUrl(String str) {
        this.baseUrl = str;
    }

    public void setCdnUrl(String str) {
        this.cdnUrl = str;
    }

    public int getMaxConcurrency() {
        return this.maxConcurrency;
    }

    /**
     * Values below 1 are raised to 1, so callers can rely on getMaxConcurrency being at least 1.
     */
    public void setMaxConcurrency(int value) {
        this.maxConcurrency = value < 1 ? 1 : value;
    }

    public String getTcpHost() {
        return getCdnUrl();
    }

    public int getPort() {
        return getPriority();
    }

    public String getHost() {
        return getBaseUrl();
    }
}
