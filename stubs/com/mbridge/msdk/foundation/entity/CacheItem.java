package com.mbridge.msdk.foundation.entity;

import java.util.List;

// Stand-in for the bundled ad SDK's CacheItem class (missing from the first commit): a cached bid
// (request ids, expiry) or a key-value row of a unit's request cache; only the members its callers use.
public class CacheItem {
    private List<String> requestIds;
    private long expiry;
    private long ntkTimeEpoch;
    private long finalExpiresAt;
    private String renderer;
    private String bid;
    private String id;
    private String unitId;
    private String value;
    private long ttl;
    private long timestamp;

    public CacheItem() {
    }

    /** A key-value row of a unit's request cache: the value is the cached request key. */
    public CacheItem(String unitId, String value, long timestamp) {
        this.id = value;
        this.unitId = unitId;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getId() { return id; }
    public String getUnitId() { return unitId; }
    public String getValue() { return value; }
    public String getCacheKey() { return value; }
    public String getRequestId() { return value; }
    public long getTtl() { return ttl; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setRequestIds(List<String> requestIds) {
        this.requestIds = requestIds;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setNtkTimeEpoch(long ntkTimeEpoch) {
        this.ntkTimeEpoch = ntkTimeEpoch;
    }

    public void setFinalExpiresAt(long finalExpiresAt) {
        this.finalExpiresAt = finalExpiresAt;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }

    public List<String> getRequestIds() {
        return requestIds;
    }

    public String getBid() {
        return bid;
    }
}
