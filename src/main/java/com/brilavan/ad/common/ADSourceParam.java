/*
 * Immutable triple built by ADManager.prepare from each "sources" entry, with missing fields as
 * empty strings; SDKManager matches platformName against adapter names to decide which adapter
 * receives it.
 */
package com.brilavan.ad.common;

// 一个广告平台的参数（平台名、appId、appKey）
public class ADSourceParam {
    private final String platformName;
    private final String appId;
    private final String appKey;

    public ADSourceParam(String platformName, String appId, String appKey) {
        this.platformName = platformName;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
