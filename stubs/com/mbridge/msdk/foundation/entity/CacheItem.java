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

    public void setRequestIds(List<String> p0) {
        this.requestIds = p0;
    }

    public void setExpiry(long p0) {
        this.expiry = p0;
    }

    public void setNtkTimeEpoch(long p0) {
        this.ntkTimeEpoch = p0;
    }

    public void setFinalExpiresAt(long p0) {
        this.finalExpiresAt = p0;
    }

    public void setRenderer(String p0) {
        this.renderer = p0;
    }

    public List<String> getRequestIds() {
        return requestIds;
    }

    public String getBid() {
        return bid;
    }
}
