package com.mbridge.msdk.click.retry;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's RetryItem class (missing from the first commit): only the
// members its callers use.
public class RetryItem {
    public static int STATE_NONE;
    public static int STATE_PENDING;
    private int retryType;
    private boolean mraid;
    private boolean jumpBrowser;
    private CampaignEx campaignEx;
    private String unitId;
    private int state;
    private String campaignId;
    private int createTime;
    private int retryCount;
    private Object clickUrl;

    public RetryItem(String p0, String p1) {
    }

    public void setRetryType(int p0) {
        this.retryType = p0;
    }

    public void setMraid(boolean p0) {
        this.mraid = p0;
    }

    public void setJumpBrowser(boolean p0) {
        this.jumpBrowser = p0;
    }

    public void setCampaignEx(CampaignEx p0) {
        this.campaignEx = p0;
    }

    public void setUnitId(String p0) {
        this.unitId = p0;
    }

    public int getState() {
        return state;
    }

    public void setCampaignId(String p0) {
        this.campaignId = p0;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CampaignEx getCampaignEx() {
        return campaignEx;
    }

    public Object getClickUrl() {
        return clickUrl;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public int getRetryType() {
        return retryType;
    }

    public void setState(int p0) {
        this.state = p0;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isMraid() {
        return mraid;
    }

    public boolean isJumpBrowser() {
        return jumpBrowser;
    }
}
