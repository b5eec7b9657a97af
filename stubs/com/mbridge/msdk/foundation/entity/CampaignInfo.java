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

    public void setNetType(int netType) {
        this.netType = netType;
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

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setNetName(Object netName) {
        this.netName = netName;
    }
}
