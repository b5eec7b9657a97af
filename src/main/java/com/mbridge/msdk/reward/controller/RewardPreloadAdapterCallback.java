/*
 * Finishes the preload path: once resources are in, it checks whether the adapter can show the
 * preloaded campaigns and reports the outcome through the controller's event dispatcher. Every
 * setting and the shared metrics are read through the RewardPreloadSuccessTask it is given, whose
 * preloadCallback is the RewardPreloadCallback that posted that task. Both methods share the
 * controller's hasAdShown and hasErrorSent flags with the other load callbacks, so the first
 * callback to report decides each event and later ones stay silent for it.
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

class RewardPreloadAdapterCallback implements RewardResourceLoader.ResourceLoadListener {

    /**
     * Holds no state of its own, so any metrics created here are written back onto the preload
     * callback.
     */
    final RewardPreloadSuccessTask task;

    RewardPreloadAdapterCallback(RewardPreloadSuccessTask preloadSuccessTask) {
        this.task = preloadSuccessTask;
    }


    @Override
    public void onResourceLoaded(String reqType, String reqId, String unitId, String showId, String code, ResourceInfo msg) {
        // isReady gets the campaign list captured by RewardPreloadCallback, not any list from this
        // method's arguments.
        if (task.preloadCallback.adapter != null && task.preloadCallback.adapter.isReady(task.preloadCallback.campaigns, task.preloadCallback.bidding, task.preloadCallback.maxTries)) {
            if (task.preloadCallback.controller.eventDispatcher != null && !task.preloadCallback.controller.hasAdShown) {
                task.preloadCallback.controller.hasAdShown = true;
                LogUtil2.log(TextDecoder.decode(238, new byte[]{}), StringDecoder.decode(12, new byte[]{}));
                task.preloadCallback.controller.setLastCampaigns(task.preloadCallback.campaigns);
                if (task.preloadCallback.metrics != null) {
                    task.preloadCallback.metrics.setCachedCampaigns(task.preloadCallback.campaigns);
                }
                task.preloadCallback.controller.eventDispatcher.onVideoLoaded(reqId, unitId, task.preloadCallback.metrics);
            }
        } else {
            // Campaigns are saved under the unitId argument here, but under task.unitId in
            // onResourceLoadFailed; the save runs even when no event follows.
            task.preloadCallback.controller.saveCampaigns(unitId, task.preloadCallback.controller.cachedCampaigns);
            if (task.preloadCallback.controller.eventDispatcher == null || task.preloadCallback.controller.hasErrorSent) {
                return;
            }
            task.preloadCallback.controller.hasErrorSent = true;
            ErrorInfo error = ErrorMessages.createError(880015, TextDecoder.decode(224, new byte[]{}));
            // Created lazily and stored on the preload callback, so its later uses see the same
            // metrics object with the error attached.
            if (task.preloadCallback.metrics == null) {
                task.preloadCallback.metrics = new ReportMetrics();
            }
            task.preloadCallback.metrics.setCachedCampaigns(task.preloadCallback.campaigns);
            task.preloadCallback.metrics.setError(error);
            task.preloadCallback.controller.eventDispatcher.onLoadFailed(error, task.preloadCallback.metrics);
        }
    }

    @Override
    public void onResourceLoadFailed(String reqType, String reqId, String unitId, ResourceInfo msg, ErrorInfo error) {
        // Saving runs before the guard, so the controller's cached campaigns are saved even when a
        // failure was already reported.
        task.preloadCallback.controller.saveCampaigns(task.unitId, task.preloadCallback.controller.cachedCampaigns);
        if (task.preloadCallback.controller.eventDispatcher == null || task.preloadCallback.controller.hasErrorSent) {
            return;
        }
        task.preloadCallback.controller.hasErrorSent = true;
        if (error != null) {
            error.setDetail(StringDecoder.decode(21, new byte[]{}));
        }
        if (task.preloadCallback.metrics == null) {
            task.preloadCallback.metrics = new ReportMetrics();
        }
        task.preloadCallback.metrics.setCachedCampaigns(task.preloadCallback.campaigns);
        task.preloadCallback.metrics.setError(error);
        task.preloadCallback.controller.eventDispatcher.onLoadFailed(error, task.preloadCallback.metrics);
    }
}
