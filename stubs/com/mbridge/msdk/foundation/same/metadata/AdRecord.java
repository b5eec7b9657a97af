package com.mbridge.msdk.foundation.same.metadata;

// Stand-in for the bundled ad SDK's AdRecord class (missing from the first commit): only the
// members its callers use.
public class AdRecord {
    private Object campaignId;
    private String requestId;

    public AdRecord(Object p0, Object p1) {
    }

    public Object getCampaignId() {
        return campaignId;
    }

    public String getRequestId() {
        return requestId;
    }
}
