package com.mbridge.msdk.foundation.entity;

import java.util.List;

// Stand-in for the bundled ad SDK's CacheItem class (missing from the first commit): only the
// members its callers use.
public class CacheItem {
    private List<String> requestIds;
    private long expiry;
    private long ntkTimeEpoch;
    private long finalExpiresAt;
    private String renderer;
    private String bid;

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
