package com.mbridge.msdk.foundation.entity;

import java.util.List;

// Stand-in for the bundled ad SDK's ReportData class (missing from the first commit): only the
// members its callers use.
public class ReportData {
    private Integer responseStatus;
    private Integer errorStatus;
    private String requestId;
    private Integer responseSize;
    private String eventType;

    private int networkType;
    private String campaignId;
    private String imageUrl;
    private String requestIdNotice;
    private String unitId;
    private String reason;

    public ReportData() {
    }

    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setRequestIdNotice(String requestIdNotice) { this.requestIdNotice = requestIdNotice; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setReason(String reason) { this.reason = reason; }

    /** The kind of report (the event type it is sent as). */
    public void setKey(String key) {
        this.eventType = key;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    /** An extra text field of the report; this stand-in stores none, so the default comes back. */
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public Integer getErrorStatus() {
        return errorStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getResponseSize() {
        return responseSize;
    }

    public String getEventType() {
        return eventType;
    }
}
