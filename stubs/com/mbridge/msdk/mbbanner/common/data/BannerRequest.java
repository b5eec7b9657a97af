package com.mbridge.msdk.mbbanner.common.data;

// Stand-in for the bundled ad SDK's BannerRequest (missing from the first commit): one banner load
// request: its size text, refresh time and the ids and options sent with it.
public class BannerRequest {
    private final String size;
    private final int refreshTime;
    private String requestId;
    private String placementId;
    private String format;
    private String sourceId;
    private boolean refresh;

    public BannerRequest(String size, int refreshTime) {
        this.size = size;
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() { return refreshTime; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public void setRefresh(boolean refresh) { this.refresh = refresh; }
    // A request that carries a bid token (set as its source id) is a bid request.
    public boolean isBidRequest() { return sourceId != null && !sourceId.isEmpty(); }
    public String getPrimaryParam() { return size; }
    public int getSecondaryParam() { return refresh ? 1 : 0; }
    // Sent with the request: the bid token and the ad format, when set.
    public String getOptionalData() { return sourceId; }
    public String getOptionalInfo() { return format; }
}
