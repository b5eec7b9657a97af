/*
 * Forwards the user and lifecycle events of one rendered ad to the publisher's listener and sends
 * reports tied to the campaign given at construction. Impressions set the provider's shared
 * impressionLogged flag and closing clears it again. The provider reads that flag to choose which
 * manager answers creative id and ad type queries. Each listener call is skipped when no listener
 * was supplied.
 */
package com.mbridge.msdk.advanced.middle;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventDispatcher {
    protected NativeAdvancedProvider provider;
    protected NativeAdvancedAdListener listener;
    protected CampaignEx campaign;

    public AdEventDispatcher(NativeAdvancedProvider provider, NativeAdvancedAdListener listener, CampaignEx campaign) {
        this.provider = provider;
        this.listener = listener;
        this.campaign = campaign;
    }

    /**
     * Reports any event type for this campaign under the unit id held by mbridgeIds, so mbridgeIds
     * must not be null.
     */
    public void reportEvent(MBridgeIds mbridgeIds, String eventType) {
        ReportHelper2.reportEvent(SdkController.getInstance().getContext(), campaign, mbridgeIds.getUnitId(), eventType);
    }

    public void onAdClicked(MBridgeIds mbridgeIds) {
        if (listener != null) {
            listener.onClick(mbridgeIds);
        }
    }

    public void onAdClosed(MBridgeIds mbridgeIds) {
        if (listener != null) {
            listener.onClose(mbridgeIds);
            // The flag is reset only inside the listener check, so with no listener
            // impressionLogged stays true after a close.
            if(provider!=null) {
                provider.impressionLogged = false;
            }
        }
    }

    public void onLeaveApp(MBridgeIds mbridgeIds) {
        if (listener != null) {
            listener.onLeaveApp(mbridgeIds);
        }
    }

    public void onAdImpression(MBridgeIds mbridgeIds) {
        // Set before reporting, so that later getCreativeId and getAdType calls on the provider go
        // to its render manager.
        if(provider!=null) {
            provider.impressionLogged = true;
        }
        JSONObject extension = new JSONObject();
        try {
            extension.put(e.a_2.c(232, new byte[]{}), I.d_2.a(129, new byte[]{}));
            // Carries the provider's current auto-play state, which is -1 until the app sets one.
            extension.put(e.a_2.c(200, new byte[]{}), provider.getAutoPlayState());
        } catch (JSONException jsonException) {
            LogUtil2.error(e.a_2.c(161, new byte[]{}), e.a_2.c(3, new byte[]{}) + jsonException.getMessage());
        }
        // The report is sent even if building the JSON failed, with whichever keys were put before
        // the exception.
        ReportHelper2.reportImpression(SdkController.getInstance().getContext(), campaign, mbridgeIds.getUnitId(), extension.toString());
        if (listener != null) {
            listener.onLogImpression(mbridgeIds);
        }
    }

    public void onShowFullScreen(MBridgeIds mbridgeIds) {
        if (listener != null) {
            listener.showFullScreen(mbridgeIds);
        }
    }

    public void onCloseFullScreen(MBridgeIds mbridgeIds) {
        if (listener != null) {
            listener.closeFullScreen(mbridgeIds);
        }
    }
}
