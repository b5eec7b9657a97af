package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's show record (missing from the first commit): which campaign was
// shown for which unit, and when.
public class RecordEntry {
    private long time;
    private String unitId;
    private String campaignId;

    public void setTime(long time) { this.time = time; }
    public long getTime() { return time; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitId() { return unitId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getCampaignId() { return campaignId; }
}
