package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's CampaignInfo class (missing from the first commit): only the
// members its callers use.
public class CampaignInfo {
    private int netType;
    private Object loadId;
    private String timestamp;
    private Object campaignId;
    private int sourceType;
    private Object status;
    private String clientId;
    private String placementId;
    private Object offerId;
    private Object formatType;
    private int requestType;
    private int netStatus;
    private String unitId;
    private Object netName;

    public void setNetType(int p0) {
        this.netType = p0;
    }

    public Object getLoadId() {
        return loadId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Object getCampaignId() {
        return campaignId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getStatus() {
        return status;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Object getOfferId() {
        return offerId;
    }

    public Object getFormatType() {
        return formatType;
    }

    public void setRequestType(int p0) {
        this.requestType = p0;
    }

    public void setNetStatus(int p0) {
        this.netStatus = p0;
    }

    public void setClientId(String p0) {
        this.clientId = p0;
    }

    public void setSourceType(int p0) {
        this.sourceType = p0;
    }

    public void setUnitId(String p0) {
        this.unitId = p0;
    }

    public void setNetName(Object p0) {
        this.netName = p0;
    }
}
