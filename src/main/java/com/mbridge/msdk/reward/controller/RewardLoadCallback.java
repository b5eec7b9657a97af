/*
 * Receives the result of loading a unit's campaigns and turns it into a loaded or failed event on
 * the controller's event dispatcher. Non-bidding loads are checked campaign by campaign. A
 * campaign with a usable template is handed to a RewardTemplateLoadTask on the controller's
 * handler, and the others are checked against the adapter at once. Bidding loads wait for the
 * preload side instead: hasLoadedH5, set here, and hasLoadedEnd, set by RewardPreloadCallback,
 * must both be true, and hasCacheReady lets only one of the two callbacks post the follow-up task.
 * The controller's hasAdShown and hasErrorSent flags let the loaded event and the failed event
 * each fire at most once while they stay set.
 */
package com.mbridge.msdk.reward.controller;

import android.text.TextUtils;

import strings.StringDecoder;
import text.TextDecoder;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.adapter.RewardResourceLoader;

import java.util.concurrent.CopyOnWriteArrayList;

class RewardLoadCallback implements RewardResourceLoader.CampaignLoadListener {

    final RewardController controller;
    final CampaignEx campaign;
    /**
     * Chooses between the immediate per-campaign check and waiting for the preload callback; it is
     * stored from the constructor's reactive argument.
     */
    final boolean bidding;
    final RewardAdapter adapter;
    final int maxTries;
    /**
     * Metrics session registered under the campaign's local request id, or null when none exists.
     * The failure paths then create a fresh ReportMetrics, and the success paths pass the null
     * through.
     */
    ReportMetrics metrics;

    RewardLoadCallback(RewardController controller, CampaignEx campaign, boolean reactive, RewardAdapter adapter, int maxTries) {
        this.controller = controller;
        this.campaign = campaign;
        this.bidding = reactive;
        this.adapter = adapter;
        this.maxTries = maxTries;
        metrics = MetricsReporter.getInstance().getSessions().get(campaign.getLocalRequestId());
    }

    @Override
    public void onCampaignsLoaded(String reqType, String reqId, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        // Set before either branch so a later RewardPreloadCallback.onPreloadSuccess can see that
        // this half of the load has finished.
        controller.hasLoadedH5 = true;
        if (!this.bidding) {
            for (CampaignEx campaignEx : campaigns) {
                // Campaigns with a usable reward template are loaded through the main handler
                if (campaignEx != null && campaignEx.getRewardTemplateMode() != null
                        && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().getTemplateUrl())
                        && !campaignEx.getRewardTemplateMode().getTemplateUrl().contains(TextDecoder.decode(128, new byte[]{}))
                        && controller.mainHandler != null) {
                    controller.mainHandler.post(new RewardTemplateLoadTask(this, campaignEx, campaigns, reqType, reqId, unitId));
                    continue;
                }
                // Readiness is judged on the whole campaigns list, not on the current element. A
                // ready adapter yields the loaded event; otherwise the list is saved and a failure
                // is reported.
                if (this.adapter != null && this.adapter.isReady(campaigns, this.bidding, this.maxTries)) {
                    if (controller.eventDispatcher != null && !controller.hasAdShown) {
                        controller.hasAdShown = true;
                        LogUtil2.log(StringDecoder.decode(49, new byte[]{}), TextDecoder.decode(159, new byte[]{}));
                        controller.setLastCampaigns(campaigns);
                        if (metrics != null) {
                            metrics.setCachedCampaigns(campaigns);
                        }
                        controller.eventDispatcher.onVideoLoaded(reqType, reqId, metrics);
                    }
                    continue;
                }
                // Runs before the guard, so controller.cachedCampaigns is saved under reqId even
                // when a failure was already reported.
                controller.saveCampaigns(reqId, controller.cachedCampaigns);
                if (controller.eventDispatcher != null && !controller.hasErrorSent) {
                    controller.hasErrorSent = true;
                    ErrorInfo error = ErrorMessages.createError(880015, TextDecoder.decode(43, new byte[]{}));
                    if (metrics == null) {
                        metrics = new ReportMetrics();
                    }
                    metrics.setCachedCampaigns(controller.readyCampaigns);
                    metrics.setError(error);
                    controller.eventDispatcher.onLoadFailed(error, metrics);
                }
            }
            return;
        }
        // Example: if the preload finished first, hasLoadedEnd is already true, so this call sets
        // hasCacheReady and posts RewardReadyLoadTask. If campaigns arrive first, nothing is
        // posted here, and onPreloadSuccess posts its own task later.
        if (controller.hasLoadedEnd && !controller.hasCacheReady && controller.mainHandler != null) {
            controller.hasCacheReady = true;
            controller.mainHandler.post(new RewardReadyLoadTask(this, unitId, reqType, reqId, campaigns));
        }
    }

    @Override
    public void onCampaignsLoadFailed(CopyOnWriteArrayList<CampaignEx> campaigns, ErrorInfo error) {
        // Cleared so a later preload success does not post a follow-up task for this failed load.
        controller.hasLoadedH5 = false;
        controller.saveCampaigns(controller.getPlacementId(), controller.cachedCampaigns);
        if (controller.eventDispatcher == null || controller.hasErrorSent) {
            return;
        }
        controller.hasErrorSent = true;
        if (metrics == null) {
            metrics = new ReportMetrics();
        }
        metrics.setCachedCampaigns(campaigns);
        if (error != null) {
            error.setDetail(StringDecoder.decode(33, new byte[]{}));
        }
        metrics.setError(error);
        controller.eventDispatcher.onLoadFailed(error, metrics);
    }
}
