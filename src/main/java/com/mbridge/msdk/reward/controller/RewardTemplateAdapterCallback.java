/*
 * Reports the outcome for a template campaign that RewardLoadCallback handed to a
 * RewardTemplateLoadTask on the non-bidding path, once that task's resources have loaded or
 * failed. Settings and metrics come from task.loadCallback, and the campaign list and unit id come
 * from the task itself. A ready adapter yields one loaded event. Otherwise the campaigns are saved
 * and one failure event is sent, and both events are guarded by the controller flags shared with
 * the other load callbacks.
 */
package com.mbridge.msdk.reward.controller;

import strings.StringDecoder;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.reward.adapter.RewardResourceLoader;
import com.mbridge.msdk.videocommon.resource.ResourceInfo;

class RewardTemplateAdapterCallback implements RewardResourceLoader.ResourceLoadListener {

    final RewardTemplateLoadTask task;

    RewardTemplateAdapterCallback(RewardTemplateLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResourceLoaded(String reqType, String reqId, String unitId, String showId, String code, ResourceInfo data) {
        // Readiness is checked on task.campaigns, the full list from onCampaignsLoaded, not just
        // the template campaign.
        if (task.loadCallback.adapter != null && task.loadCallback.adapter.isReady(task.campaigns, task.loadCallback.bidding, task.loadCallback.maxTries)) {
            if (task.loadCallback.controller.eventDispatcher != null && !task.loadCallback.controller.hasAdShown) {
                task.loadCallback.controller.hasAdShown = true;
                task.loadCallback.controller.setLastCampaigns(task.campaigns);
                // Metrics may be null here because this path never creates one, and no cached
                // campaigns are recorded on it before dispatch.
                task.loadCallback.controller.eventDispatcher.onVideoLoaded(reqId, unitId, task.loadCallback.metrics);
            }
        } else {
            // Saved under the unitId argument before the guard, so the save runs even when no
            // event is sent.
            task.loadCallback.controller.saveCampaigns(unitId, task.loadCallback.controller.cachedCampaigns);
            if (task.loadCallback.controller.eventDispatcher == null || task.loadCallback.controller.hasErrorSent) {
                return;
            }
            task.loadCallback.controller.hasErrorSent = true;
            ErrorInfo error = ErrorMessages.createError(880015, StringDecoder.decode(59, new byte[]{}));
            if (task.loadCallback.metrics == null) {
                task.loadCallback.metrics = new ReportMetrics();
            }
            task.loadCallback.metrics.setCachedCampaigns(task.campaigns);
            task.loadCallback.metrics.setError(error);
            task.loadCallback.controller.eventDispatcher.onLoadFailed(error, task.loadCallback.metrics);
        }
    }

    @Override
    public void onResourceLoadFailed(String reqType, String reqId, String unitId, ResourceInfo data, ErrorInfo error) {
        // Uses task.unitId rather than the unitId argument for saving.
        task.loadCallback.controller.saveCampaigns(task.unitId, task.loadCallback.controller.cachedCampaigns);
        if (task.loadCallback.controller.eventDispatcher == null || task.loadCallback.controller.hasErrorSent) {
            return;
        }
        task.loadCallback.controller.hasErrorSent = true;
        error.setDetail(StringDecoder.decode(48, new byte[]{}));
        if (task.loadCallback.metrics == null) {
            task.loadCallback.metrics = new ReportMetrics();
        }
        // The failure metrics carry controller.readyCampaigns rather than task.campaigns.
        task.loadCallback.metrics.setCachedCampaigns(task.loadCallback.controller.readyCampaigns);
        task.loadCallback.metrics.setError(error);
        task.loadCallback.controller.eventDispatcher.onLoadFailed(error, task.loadCallback.metrics);
    }
}
