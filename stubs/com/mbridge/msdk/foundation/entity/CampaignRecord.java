package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's campaign record (missing from the first commit): one unit the ad timer
// reloads.
public class CampaignRecord {
    private final String placementId;
    private final String unitId;
    private final int adType;

    public CampaignRecord(String placementId, String unitId, int adType) {
        this.placementId = placementId == null ? "" : placementId;
        this.unitId = unitId == null ? "" : unitId;
        this.adType = adType;
    }

    public String getPlacementId() { return placementId; }
    public String getUnitId() { return unitId; }
    public int getAdType() { return adType; }
}
