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

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public void setMraid(boolean mraid) {
        this.mraid = mraid;
    }

    public void setJumpBrowser(boolean jumpBrowser) {
        this.jumpBrowser = jumpBrowser;
    }

    public void setCampaignEx(CampaignEx campaignEx) {
        this.campaignEx = campaignEx;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getState() {
        return state;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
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

    public void setState(int state) {
        this.state = state;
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
