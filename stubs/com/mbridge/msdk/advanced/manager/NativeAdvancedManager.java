package com.mbridge.msdk.advanced.manager;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.advanced.middle.AdEventDispatcher;
import com.mbridge.msdk.advanced.middle.NativeAdvancedProvider;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.listener.QuietWebViewListener;
import com.mbridge.msdk.out.MBridgeIds;

// Stand-in for the bundled ad SDK's NativeAdvancedManager (missing from the first commit): renders a
// ready native advanced campaign into its view as a plain blank view and reports the impression;
// keeps the shown campaign for its creative id and type.
public class NativeAdvancedManager {
    private final Context context;
    private final MBridgeIds ids;
    private NativeAdvancedProvider provider;
    private AdEventDispatcher eventDispatcher;
    private CampaignEx campaign;
    private boolean autoPlay;
    private boolean paused;
    private final QuietWebViewListener webViewListener = new QuietWebViewListener();

    public NativeAdvancedManager(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setProvider(NativeAdvancedProvider provider) { this.provider = provider; }
    public void setEventDispatcher(AdEventDispatcher dispatcher) { this.eventDispatcher = dispatcher; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public QuietWebViewListener getWebViewListener() { return webViewListener; }
    public void pause() { paused = true; }
    public void resume() { paused = false; }

    public void render(CampaignEx campaign, MBNativeAdvancedView view, boolean reportImpression) {
        this.campaign = campaign;
        if (view != null) {
            view.addView(new View(view.getContext()));
        }
        if (reportImpression && eventDispatcher != null) {
            eventDispatcher.onAdImpression(ids);
        }
    }

    public String getCreativeId() {
        return campaign == null ? "" : String.valueOf(campaign.getCreativeId());
    }

    public String getAdType() {
        return campaign == null ? "" : String.valueOf(campaign.getAdType());
    }

    public void destroy() {
        campaign = null;
        eventDispatcher = null;
    }
}
