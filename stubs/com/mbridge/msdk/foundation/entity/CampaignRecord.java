package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's campaign record (missing from the first commit): one unit the ad timer
// reloads, or (no-argument form) one campaign's frequency record: its caps, counts and time stored.
public class CampaignRecord {
    private String placementId = "";
    private String unitId = "";
    private int adType;
    private String id;
    private int fca;
    private int fcb;
    private int impressionCount;
    private int clickCount;
    private long timestamp;

    public CampaignRecord() {
    }

    public CampaignRecord(String placementId, String unitId, int adType) {
        this.placementId = placementId == null ? "" : placementId;
        this.unitId = unitId == null ? "" : unitId;
        this.adType = adType;
    }

    public String getPlacementId() { return placementId; }
    public String getUnitId() { return unitId; }
    public int getAdType() { return adType; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getFca() { return fca; }
    public void setFca(int fca) { this.fca = fca; }
    public int getFcb() { return fcb; }
    public void setFcb(int fcb) { this.fcb = fcb; }
    public int getImpressionCount() { return impressionCount; }
    public void setImpressionCount(int count) { this.impressionCount = count; }
    public void setClickCount(int count) { this.clickCount = count; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
