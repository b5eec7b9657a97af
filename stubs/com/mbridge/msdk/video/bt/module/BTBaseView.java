package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.videocommon.setting.VideoSetting;

// Stand-in for the bundled ad SDK's base view of the web-template components (missing from the
// first commit): a plain FrameLayout that keeps what the bridge commands set on it.
public class BTBaseView extends FrameLayout {
    private String instanceId;
    private String unitId;
    private CampaignEx campaign;
    private Rect rect;
    private int viewWidth;
    private int viewHeight;
    private WindVaneWebView createWebView;
    private VideoSetting rewardUnitSetting;
    private boolean destroyed;

    public BTBaseView(Context context) {
        super(context);
    }

    public String getInstanceId() { return instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public CampaignEx getCampaign() { return campaign; }
    public void setCampaign(CampaignEx campaign) { this.campaign = campaign; }
    public Rect getRect() { return rect; }
    public void setRect(Rect rect) { this.rect = rect; }
    public int getViewWidth() { return viewWidth; }
    public int getViewHeight() { return viewHeight; }
    public WindVaneWebView getCreateWebView() { return createWebView; }
    public void setCreateWebView(WindVaneWebView webView) { this.createWebView = webView; }
    public VideoSetting getRewardUnitSetting() { return rewardUnitSetting; }
    public void setRewardUnitSetting(VideoSetting setting) { this.rewardUnitSetting = setting; }
    public boolean isDestroyed() { return destroyed; }

    public void setLayout(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void onDestory() {
        destroyed = true;
        removeAllViews();
    }
}
