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

    public ReportData() {
    }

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
