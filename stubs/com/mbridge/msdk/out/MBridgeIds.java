package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's MBridgeIds class (missing from the first commit): the placement and
// unit ids (and the bid token) that the SDK hands back with each listener call.
public class MBridgeIds {
    private String placementId;
    private String unitId;
    private String bidToken;

    public MBridgeIds() {
    }

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() { return placementId; }
    public String getUnitId() { return unitId; }
    public String getBidToken() { return bidToken; }
    public void setBidToken(String bidToken) { this.bidToken = bidToken; }

    @Override
    public String toString() {
        return "MBridgeIds{placementId=" + placementId + ", unitId=" + unitId + ", bidToken=" + bidToken + '}';
    }
}
