package com.mbridge.msdk.video.module;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's reward container view (missing from the first commit): it holds
// the campaign and unit it shows and a blank close button, which the page's JS API shows (1) or
// hides and presses; pressing it hides the container. It draws nothing else.
public class MBridgeContainerView extends FrameLayout {
    private final CampaignEx campaign;
    private final String unitId;
    private final View closeButton;

    public MBridgeContainerView(Context context, CampaignEx campaign, String unitId) {
        super(context);
        this.campaign = campaign;
        this.unitId = unitId;
        closeButton = new View(context);
        closeButton.setVisibility(View.GONE);
        addView(closeButton);
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public String getUnitID() {
        return unitId;
    }

    // A playable that failed can't finish by itself: show the close button.
    public void handlerPlayableException(String message) {
        toggleCloseBtn(1);
    }

    public void notifyCloseBtn(int state) {
        toggleCloseBtn(state);
    }

    public void toggleCloseBtn(int state) {
        closeButton.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    public void triggerCloseBtn(String code) {
        setVisibility(View.GONE);
    }
}
