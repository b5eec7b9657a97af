package com.mbridge.msdk.mbbanner.common.data;

// Stand-in for the bundled ad SDK's BannerCacheEntry (missing from the first commit): a banner unit's
// load record (unit, current request id, state and its load timeout).
public class BannerCacheEntry {
    private final String unitId;
    private String requestId;
    private int state;
    private final int timeout;

    public BannerCacheEntry(String unitId, String requestId, int state, int timeout) {
        this.unitId = unitId;
        this.requestId = requestId;
        this.state = state;
        this.timeout = timeout;
    }

    public String getUnitId() { return unitId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getTimeout() { return timeout; }
}
