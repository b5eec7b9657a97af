/*
 * Turns the outcome of one load request into at most one listener callback plus a load report. The
 * provider makes a new handler for each request, sets its listener and bid response, and hands it
 * to the load manager. Results that arrive while the provider is not loading are dropped, so a
 * late or duplicate result is ignored. Success clears the loading flag and, for load type 2, asks
 * the provider to render right away. Failure also clears the flag and reports whether a bid
 * response was present.
 */
package com.mbridge.msdk.advanced.middle;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.ReportHelper2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import java.util.ArrayList;
import java.util.List;

public class LoadResultHandler {
    private NativeAdvancedProvider provider;
    private MBridgeIds unitIds;
    private String unitId;
    private NativeAdvancedAdListener listener;
    private String bidResponse;

    public LoadResultHandler(NativeAdvancedProvider provider, MBridgeIds mBridgeIds) {
        this.provider = provider;
        this.unitIds = mBridgeIds;
        // mBridgeIds must be non-null, and its unit id is cached here for every report.
        this.unitId = unitIds.getUnitId();
    }

    public void setListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void setBidResponse(String bidResponse) {
        this.bidResponse = bidResponse;
    }

    public void onLoadSuccess(CampaignEx campaign, int loadType) {
        StringBuilder builder = new StringBuilder();
        // The message built from loadType is only logged.
        String message = app.text.TextUtil.appendDecodedInt(22, new byte[]{}, builder, loadType);
        LogUtil2.error(e.a_2.c(62, new byte[]{}), message);
        // Once one result has cleared loading, any later result returns here.
        if (provider == null || !provider.isLoading()) {
            return;
        }
        // With a null campaign nothing is reported and the loading flag is left set.
        if (campaign == null) {
            return;
        }
        if (listener != null && provider != null) {
            listener.onLoadSuccessed(unitIds);
        }
        // Cleared after the listener has run, so isLoading still reads true inside
        // onLoadSuccessed.
        provider.setLoading(false);
        List<CampaignEx> campaignList = new ArrayList<>();
        campaignList.add(campaign);
        ReportHelper2.reportLoadSuccess(SdkController.getInstance().getContext(), campaignList, unitId, campaign.isBidCampaign());

        // Load type 2 is what provider.requestAd passes. A bid load therefore renders at once with
        // fromCache true, which makes renderCampaign build a new event dispatcher for this
        // campaign.
        if (loadType == 2 && provider != null) {
            provider.renderCampaign(campaign, true);
        }
    }

    public void onLoadFailed(ErrorInfo errorInfo, int loadType) {
        if (provider == null || !provider.isLoading()) {
            return;
        }
        // The listener always receives a non-null message, which is empty when errorInfo or its
        // message is missing.
        String msgString = "";
        if (errorInfo != null) {
            String msg = errorInfo.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                msgString = msg;
            }
        }
        if (listener != null) {
            listener.onLoadFailed(unitIds, msgString);
        }
        provider.setLoading(false);
        // The bid flag is true only when a non-empty bid response was set, and the failed campaign
        // is attached when errorInfo carries one.
        ReportHelper2.reportLoadFailed(SdkController.getInstance().getContext(), msgString, unitId, !TextUtils.isEmpty(bidResponse),
                errorInfo != null ? errorInfo.getCampaign() : null);
    }
}
