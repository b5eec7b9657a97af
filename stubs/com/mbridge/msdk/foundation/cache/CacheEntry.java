package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's candidate cache row (missing from the first commit): one
// response (request id) of a unit, its campaigns, price, store time, shows and state.
public class CacheEntry {
    private final String key;
    private final String unitId;
    private final String placementId;
    private final double price;
    private final long timestamp;
    private final CopyOnWriteArrayList<CampaignEx> campaigns;
    private int impressionCount;
    private int state;

    public CacheEntry(String key, String unitId, String placementId, double price, long timestamp, List<CampaignEx> campaigns) {
        this.key = key;
        this.unitId = unitId;
        this.placementId = placementId;
        this.price = price;
        this.timestamp = timestamp;
        this.campaigns = new CopyOnWriteArrayList<>(campaigns);
    }

    public String getKey() { return key; }
    public String getRequestId() { return key; }
    public String getUnitId() { return unitId; }
    public String getPlacementId() { return placementId; }
    public double getPrice() { return price; }
    public long getTimestamp() { return timestamp; }
    public CopyOnWriteArrayList<CampaignEx> getCampaigns() { return campaigns; }
    public int getImpressionCount() { return impressionCount; }
    public void setImpressionCount(int impressionCount) { this.impressionCount = impressionCount; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getSource() { return state; }
    public int getFormat() { return campaigns.isEmpty() ? 0 : campaigns.get(0).getAdType(); }
}
