package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.entity.UnitEntry;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

// Stand-in for the bundled ad SDK's reward-video template container (missing from the first
// commit): a plain FrameLayout that keeps the reward, campaign and padding the bridge sets.
public class MBTempContainer extends FrameLayout {
    private String instanceId;
    private String unitId;
    private CampaignEx campaign;
    private VideoSetting rewardUnitSetting;
    private UnitEntry reward;
    private String userId;
    private String rewardId;
    private String developerExtraData;
    private boolean campaignExpired;
    private boolean bigOffer;
    private int mute;
    private boolean preloaded;
    private boolean destroyed;
    private Object adEvents;
    private Object adSession;
    private Object videoEvents;
    private final int[] notchPadding = new int[5];

    public MBTempContainer(Context context) {
        super(context);
    }

    public String getInstanceId() { return instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitId() { return unitId; }
    public void setCampaign(CampaignEx campaign) { this.campaign = campaign; }
    public CampaignEx getCampaign() { return campaign; }
    public void setRewardUnitSetting(VideoSetting setting) { this.rewardUnitSetting = setting; }
    public void setReward(UnitEntry reward) { this.reward = reward; }
    public UnitEntry getReward() { return reward; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserId() { return userId; }
    public void setRewardId(String rewardId) { this.rewardId = rewardId; }
    public void setDeveloperExtraData(String data) { this.developerExtraData = data; }
    public void setCampaignExpired(boolean expired) { this.campaignExpired = expired; }
    public void setBigOffer(boolean bigOffer) { this.bigOffer = bigOffer; }
    public void setMute(int mute) { this.mute = mute; }
    public void setAdEvents(Object adEvents) { this.adEvents = adEvents; }
    public void setAdSession(Object adSession) { this.adSession = adSession; }
    public void setVideoEvents(Object videoEvents) { this.videoEvents = videoEvents; }
    public void preload() { preloaded = true; }
    public boolean isPreloaded() { return preloaded; }
    public boolean isDestroyed() { return destroyed; }

    public void setNotchPadding(int left, int top, int right, int bottom, int limit) {
        notchPadding[0] = left;
        notchPadding[1] = top;
        notchPadding[2] = right;
        notchPadding[3] = bottom;
        notchPadding[4] = limit;
        setPadding(left, top, right, bottom);
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
