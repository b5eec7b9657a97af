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

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public String getString(String p0, String p1) {
        return null;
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
