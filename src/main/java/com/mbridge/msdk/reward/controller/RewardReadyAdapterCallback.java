/*
 * Reports the final result of a bidding load once RewardReadyLoadTask has fetched resources, after
 * both the campaign load and the preload have finished. The task carries all the state it needs.
 * task.loadCallback is the RewardLoadCallback that posted it and supplies the controller, adapter,
 * bidding flag, retry limit and metrics. task.campaigns and task.unitId are the values captured
 * when the task was posted. A ready adapter yields one loaded event, and a not-ready adapter or a
 * failed resource load saves the cached campaigns and yields one failure event, each guarded by
 * the controller's shared flags.
 */
package com.mbridge.msdk.reward.controller;

import strings.StringDecoder;
import text.TextDecoder;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.reward.adapter.RewardResourceLoader;
import com.mbridge.msdk.videocommon.resource.ResourceInfo;

class RewardReadyAdapterCallback implements RewardResourceLoader.ResourceLoadListener {

    final RewardReadyLoadTask task;

    RewardReadyAdapterCallback(RewardReadyLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResourceLoaded(String reqType, String reqId, String unitId, String showId, String code, ResourceInfo data) {
        // Readiness is judged on the list captured by the task, which is the list
        // onCampaignsLoaded received.
        if (task.loadCallback.adapter != null && task.loadCallback.adapter.isReady(task.campaigns, task.loadCallback.bidding, task.loadCallback.maxTries)) {
            if (task.loadCallback.controller.eventDispatcher != null && !task.loadCallback.controller.hasAdShown) {
                // Marks the loaded event as sent for every callback that shares this controller.
                task.loadCallback.controller.hasAdShown = true;
                LogUtil2.log(TextDecoder.decode(29, new byte[]{}), TextDecoder.decode(9, new byte[]{}));
                task.loadCallback.controller.setLastCampaigns(task.campaigns);
                if (task.loadCallback.metrics != null) {
                    task.loadCallback.metrics.setCachedCampaigns(task.campaigns);
                }
                task.loadCallback.controller.eventDispatcher.onVideoLoaded(reqId, unitId, task.loadCallback.metrics);
            }
        } else {
            // Saved under the unitId argument before the guard, so the save happens even when a
            // failure was already reported.
            task.loadCallback.controller.saveCampaigns(unitId, task.loadCallback.controller.cachedCampaigns);
            if (task.loadCallback.controller.eventDispatcher == null || task.loadCallback.controller.hasErrorSent) {
                return;
            }
            task.loadCallback.controller.hasErrorSent = true;
            ErrorInfo error = ErrorMessages.createError(880015, TextDecoder.decode(92, new byte[]{}));
            // Stored back on loadCallback, so the metrics created here stay attached to that
            // load's callback.
            if (task.loadCallback.metrics == null) {
                task.loadCallback.metrics = new ReportMetrics();
            }
            task.loadCallback.metrics.setError(error);
            task.loadCallback.metrics.setCachedCampaigns(task.campaigns);
            task.loadCallback.controller.eventDispatcher.onLoadFailed(error, task.loadCallback.metrics);
        }
    }

    @Override
    public void onResourceLoadFailed(String reqType, String reqId, String unitId, ResourceInfo data, ErrorInfo error) {
        // Uses task.unitId, the unit captured when the task was posted, instead of the unitId
        // argument.
        task.loadCallback.controller.saveCampaigns(task.unitId, task.loadCallback.controller.cachedCampaigns);
        if (task.loadCallback.controller.eventDispatcher == null || task.loadCallback.controller.hasErrorSent) {
            return;
        }
        task.loadCallback.controller.hasErrorSent = true;
        if (error != null) {
            error.setDetail(StringDecoder.decode(252, new byte[]{}));
        }
        if (task.loadCallback.metrics == null) {
            task.loadCallback.metrics = new ReportMetrics();
        }
        task.loadCallback.metrics.setCachedCampaigns(task.campaigns);
        task.loadCallback.metrics.setError(error);
        task.loadCallback.controller.eventDispatcher.onLoadFailed(error, task.loadCallback.metrics);
    }
}
