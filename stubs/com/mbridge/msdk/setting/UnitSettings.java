package com.mbridge.msdk.setting;

import java.util.List;

// Stand-in for the bundled ad SDK's UnitSettings class (missing from the first commit): only the
// members its callers use.
public class UnitSettings {
    private String mraidUrl;
    private String adSource;
    private String trackingId;
    private List<Integer> excludedCategories;
    private List<Integer> includedCategories;
    private int endCardMode;
    private int prefetchCount;
    private int cacheTtl;
    private int placementType;
    private int pageSize;
    private int requestTimeout;
    private long expireTime;
    private int mode;
    private long fetchTime;
    private int sessionLimit;
    private int sampleRate;
    private String campaignId;
    private int reportInterval;
    private long lastUpdate;
    private long sessionStart;
    private int bufferSize;
    private int flushThreshold;
    private int rewardAmount;
    private int minDuration;
    private int maxDuration;
    private String userAgent;
    private int closeDelay;
    private int skipDelay;
    private int retryLimit;
    private int refreshInterval;
    private int fetchTimeout;
    private int initDelay;
    private int orientation;
    private String templateUrl;
    private int pageLimit;
    private int refreshLimit;
    private String signature;

    public void setMraidUrl(String p0) {
        this.mraidUrl = p0;
    }

    public void setAdSource(String p0) {
        this.adSource = p0;
    }

    public void setTrackingId(String p0) {
        this.trackingId = p0;
    }

    public void setExcludedCategories(List<Integer> p0) {
        this.excludedCategories = p0;
    }

    public void setIncludedCategories(List<Integer> p0) {
        this.includedCategories = p0;
    }

    public void setEndCardMode(int p0) {
        this.endCardMode = p0;
    }

    public void setPrefetchCount(int p0) {
        this.prefetchCount = p0;
    }

    public void setCacheTtl(int p0) {
        this.cacheTtl = p0;
    }

    public void setPlacementType(int p0) {
        this.placementType = p0;
    }

    public void setPageSize(int p0) {
        this.pageSize = p0;
    }

    public void setRequestTimeout(int p0) {
        this.requestTimeout = p0;
    }

    public void setExpireTime(long p0) {
        this.expireTime = p0;
    }

    public void setMode(int p0) {
        this.mode = p0;
    }

    public void setFetchTime(long p0) {
        this.fetchTime = p0;
    }

    public void setSessionLimit(int p0) {
        this.sessionLimit = p0;
    }

    public void setSampleRate(int p0) {
        this.sampleRate = p0;
    }

    public void setCampaignId(String p0) {
        this.campaignId = p0;
    }

    public void setReportInterval(int p0) {
        this.reportInterval = p0;
    }

    public void setLastUpdate(long p0) {
        this.lastUpdate = p0;
    }

    public void setSessionStart(long p0) {
        this.sessionStart = p0;
    }

    public void setBufferSize(int p0) {
        this.bufferSize = p0;
    }

    public void setFlushThreshold(int p0) {
        this.flushThreshold = p0;
    }

    public void setRewardAmount(int p0) {
        this.rewardAmount = p0;
    }

    public void setMinDuration(int p0) {
        this.minDuration = p0;
    }

    public void setMaxDuration(int p0) {
        this.maxDuration = p0;
    }

    public void setUserAgent(String p0) {
        this.userAgent = p0;
    }

    public void setCloseDelay(int p0) {
        this.closeDelay = p0;
    }

    public void setSkipDelay(int p0) {
        this.skipDelay = p0;
    }

    public void setRetryLimit(int p0) {
        this.retryLimit = p0;
    }

    public void setRefreshInterval(int p0) {
        this.refreshInterval = p0;
    }

    public void setFetchTimeout(int p0) {
        this.fetchTimeout = p0;
    }

    public void setInitDelay(int p0) {
        this.initDelay = p0;
    }

    public void setOrientation(int p0) {
        this.orientation = p0;
    }

    public void setTemplateUrl(String p0) {
        this.templateUrl = p0;
    }

    public void setPageLimit(int p0) {
        this.pageLimit = p0;
    }

    public void setRefreshLimit(int p0) {
        this.refreshLimit = p0;
    }

    public void setSignature(String p0) {
        this.signature = p0;
    }
}
