package com.mbridge.msdk.click.retry;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's click retry item (missing from the first commit): one click URL waiting
// to be retried, with its campaign, state, time of creation and retry count.
public class RetryItem {
    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;

    private final String clickUrl;
    private String campaignId;
    private final long createTime = System.currentTimeMillis();
    private int state = STATE_NONE;
    private int retryType;
    private int retryCount;
    private boolean mraid;
    private boolean jumpBrowser;
    private CampaignEx campaignEx;
    private String unitId = "";

    public RetryItem(String clickUrl, String campaignId) {
        this.clickUrl = clickUrl;
        this.campaignId = campaignId;
    }

    public String getClickUrl() { return clickUrl; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public long getCreateTime() { return createTime; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getRetryType() { return retryType; }
    public void setRetryType(int retryType) { this.retryType = retryType; }
    public int getRetryCount() { return retryCount; }
    public void increaseRetryCount() { retryCount++; }
    public boolean isMraid() { return mraid; }
    public void setMraid(boolean mraid) { this.mraid = mraid; }
    public boolean isJumpBrowser() { return jumpBrowser; }
    public void setJumpBrowser(boolean jumpBrowser) { this.jumpBrowser = jumpBrowser; }
    public CampaignEx getCampaignEx() { return campaignEx; }
    public void setCampaignEx(CampaignEx campaignEx) { this.campaignEx = campaignEx; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
}
