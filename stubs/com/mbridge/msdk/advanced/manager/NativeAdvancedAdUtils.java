package com.mbridge.msdk.advanced.manager;

import android.text.TextUtils;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's NativeAdvancedAdUtils (missing from the first commit): keeps the
// campaign that became ready last for each unit, and answers whether a campaign can be shown in a
// view. The stand-in's ads have no parts to wait for, so a campaign with a view to show it in is ready.
public class NativeAdvancedAdUtils {
    private static final Map<String, CampaignEx> READY = new ConcurrentHashMap<>();

    public static boolean isAdReady(MBNativeAdvancedView view, CampaignEx campaign, String placementId, String unitId) {
        return view != null && campaign != null;
    }

    public static boolean isCampaignReady(MBNativeAdvancedView view, CampaignEx campaign, String unitId, String placementId) {
        return isAdReady(view, campaign, placementId, unitId);
    }

    public static void onCampaignReady(CampaignEx campaign, String unitId) {
        if (campaign != null && unitId != null) {
            READY.put(unitId, campaign);
        }
    }

    // A new load replaces what the unit had ready.
    public static void prepareLoad(String unitId) {
        if (unitId != null) {
            READY.remove(unitId);
        }
    }

    // The unit's ready campaign; with a request id, only the campaign of that request.
    public static CampaignEx getCachedCampaign(MBNativeAdvancedView view, String placementId, String unitId, String requestId,
                                               int loadNum, boolean fallback, boolean matchRequest) {
        CampaignEx campaign = unitId == null ? null : READY.get(unitId);
        if (campaign == null || !isAdReady(view, campaign, placementId, unitId)) {
            return null;
        }
        if (matchRequest && !TextUtils.isEmpty(requestId) && !requestId.equals(campaign.getRequestId())) {
            return null;
        }
        return campaign;
    }

    // The unit's ready campaign; with a local request id, only the campaign of that request.
    public static CampaignEx getCampaign(MBNativeAdvancedView view, String placementId, String unitId, String localRequestId,
                                         int autoPlayState, boolean forShow, boolean matchRequest) {
        CampaignEx campaign = unitId == null ? null : READY.get(unitId);
        if (campaign == null || !isAdReady(view, campaign, placementId, unitId)) {
            return null;
        }
        if (matchRequest && !TextUtils.isEmpty(localRequestId) && !localRequestId.equals(campaign.getLocalRequestId())) {
            return null;
        }
        return campaign;
    }
}
