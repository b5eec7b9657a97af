/*
 * Listens for the preload step of a reward load and joins it with the campaign load that
 * RewardLoadCallback handles. On success it sets hasLoadedEnd. It posts a RewardPreloadSuccessTask
 * to the controller's handler only when the campaign half has already set hasLoadedH5 and no
 * follow-up has been posted, and RewardPreloadAdapterCallback later reads this object's fields
 * back through that task. On failure it saves the cached campaigns, clears hasLoadedEnd and
 * reports one error unless one was already sent.
 */
package com.mbridge.msdk.reward.controller;

import strings.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.adapter.RewardResourceLoader;

import java.util.concurrent.CopyOnWriteArrayList;

class RewardPreloadCallback implements RewardResourceLoader.PreloadListener {

    final RewardController controller;
    final CampaignEx campaign;
    /**
     * Raw list that RewardPreloadAdapterCallback later passes to isReady and stores in the
     * metrics.
     */
    final CopyOnWriteArrayList campaigns;
    final RewardAdapter adapter;
    final boolean bidding;
    final int maxTries;
    ReportMetrics metrics;

    RewardPreloadCallback(RewardController controller, CampaignEx campaign, CopyOnWriteArrayList campaigns, RewardAdapter adapter, boolean bidding, int maxTries) {
        this.controller = controller;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.adapter = adapter;
        this.bidding = bidding;
        this.maxTries = maxTries;
        metrics = MetricsReporter.getInstance().getSessions().get(campaign.getLocalRequestId());
    }

    @Override
    public void onPreloadSuccess(String code, String msg, String adapterName, String showId) {
        // Set unconditionally so that RewardLoadCallback.onCampaignsLoaded can post the follow-up
        // task if campaigns arrive after this.
        controller.hasLoadedEnd = true;
        if (controller.hasLoadedH5 && !controller.hasCacheReady && controller.mainHandler != null) {
            controller.hasCacheReady = true;
            controller.mainHandler.post(new RewardPreloadSuccessTask(this, adapterName, code, msg));
        }
    }

    @Override
    public void onPreloadFailed(String reqType, String exId, ErrorInfo error) {
        // Stays empty when error is null, so the campaigns are then saved under an empty unit id.
        String unitId = "";
        if (error != null) {
            unitId = error.getMbridgeIds().getUnitId();
            error.setDetail(StringDecoder.decode(183, new byte[]{}));
        }
        controller.saveCampaigns(unitId, controller.cachedCampaigns);
        if (metrics == null) {
            metrics = new ReportMetrics();
        }
        metrics.setError(error);
        metrics.setCachedCampaigns(campaigns);
        // Cleared so a later campaign load does not post a ready task for a failed preload;
        // metrics is updated above even when no event is sent.
        controller.hasLoadedEnd = false;
        if (controller.eventDispatcher == null || controller.hasErrorSent) {
            return;
        }
        controller.hasErrorSent = true;
        controller.eventDispatcher.onLoadFailed(error, metrics);
    }
}
