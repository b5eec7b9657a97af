package com.mbridge.msdk.splash.common;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's splash DynamicViewConfig (missing from the first commit): what a
// native splash view is rendered from, made with its Builder.
public class DynamicViewConfig {
    private final Builder values;

    private DynamicViewConfig(Builder values) {
        this.values = values;
    }

    public String getUnitId() { return values.unitId; }
    public String getPlacementId() { return values.placementId; }
    public CampaignEx getCampaign() { return values.campaign; }
    public int getSkipOffset() { return values.skipOffset; }
    public int getCloseOffset() { return values.closeOffset; }

    public static class Builder {
        private String unitId;
        private String placementId;
        private boolean preload;
        private CampaignEx campaign;
        private int requestType;
        private int requestCount;
        private int skipOffset;
        private int closeOffset;
        private int minDuration;
        private int maxDuration;
        private int refreshInterval;
        private int bufferSize;
        private int skippable;

        public Builder setUnitId(String unitId) { this.unitId = unitId; return this; }
        public Builder setPlacementId(String placementId) { this.placementId = placementId; return this; }
        public Builder setPreload(boolean preload) { this.preload = preload; return this; }
        public Builder setCampaign(CampaignEx campaign) { this.campaign = campaign; return this; }
        public Builder setRequestType(int requestType) { this.requestType = requestType; return this; }
        public Builder setRequestCount(int requestCount) { this.requestCount = requestCount; return this; }
        public Builder setSkipOffset(int skipOffset) { this.skipOffset = skipOffset; return this; }
        public Builder setCloseOffset(int closeOffset) { this.closeOffset = closeOffset; return this; }
        public Builder setMinDuration(int minDuration) { this.minDuration = minDuration; return this; }
        public Builder setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; return this; }
        public Builder setRefreshInterval(int refreshInterval) { this.refreshInterval = refreshInterval; return this; }
        public Builder setBufferSize(int bufferSize) { this.bufferSize = bufferSize; return this; }
        public Builder setSkippable(int skippable) { this.skippable = skippable; return this; }

        public DynamicViewConfig build() { return new DynamicViewConfig(this); }
    }
}
