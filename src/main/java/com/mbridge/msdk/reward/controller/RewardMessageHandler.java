/*
 * Dispatches messages for a RewardController on the main looper. For each message it first reads a
 * snapshot of the controller's state through its getters, then acts by message code. Code 8 hands
 * ready campaigns to the adapter and reports campaign-loaded or load-failed through the event
 * dispatcher. Codes 9, 17 and 16/18 forward video-load success, load success and load failure to
 * the video listener. Code 1001001 reports an event, and 1001002 delivers ready adapter campaigns
 * or starts loading them. Callbacks for codes 8, 9, 16, 17 and 18 fire only while the controller
 * reports isOpening.
 */
package com.mbridge.msdk.reward.controller;

import strings.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.error.ErrorMessages;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.videocommon.VideoCommonHelper;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Handles reward controller message events on the main thread.
public class RewardMessageHandler extends Handler {
    /**
     * Controller whose state is read again for every message; the handler keeps no state of its
     * own.
     */
    private final RewardController controller;

    public RewardMessageHandler(RewardController controller) {
        // Binding to the main looper makes handleMessage, and so every listener and dispatcher
        // callback, run on the UI thread whichever thread posts the message.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Object obj = msg.obj;
        // All state is read once up front, so each case works with the values held when handling
        // began, not with changes made by the callbacks it triggers.
        ReportMetrics reportMetrics = controller.getReportFromMessage(msg);
        CopyOnWriteArrayList<CampaignEx> readyCampaigns = controller.getReadyCampaigns();
        List<CampaignEx> cachedCampaigns = controller.getCachedCampaigns();
        RewardAdapter rewardAdapter = controller.getRewardAdapter();
        boolean isOpening = controller.isOpening();
        // The local bidToken holds getPlacementId() and placementId holds getUnitId(); placementId
        // is the value given to clearUnit and passed to the dispatcher as the second argument.
        String bidToken = controller.getPlacementId();
        String placementId = controller.getUnitId();
        RewardController.EventDispatcher eventDispatcher = controller.getEventDispatcher();
        InterVideoOutListener videoListener = controller.getVideoListener();
        boolean isBidding = controller.isBidding();
        MBridgeIds ids = controller.getIds();
        boolean isInterstitial = controller.isInterstitial();
        switch (what) {
            case 8:
                if (readyCampaigns != null && readyCampaigns.size() > 0) {
                    // True only when the first cached campaign has a non-empty CMPT entry URL; a
                    // null or empty cached list gives false. The play type comes from the first
                    // ready campaign.
                    boolean hasEndScreen = cachedCampaigns != null && cachedCampaigns.size() > 0 && !TextUtils.isEmpty(cachedCampaigns.get(0).getCMPTEntryUrl());
                    int playType = readyCampaigns.get(0).getNscpt();
                    // A missing adapter is treated the same as the adapter rejecting the
                    // campaigns: both take the failure path.
                    if (rewardAdapter == null || !rewardAdapter.handleCampaigns(readyCampaigns, hasEndScreen, playType)) {
                        if (eventDispatcher != null && isOpening) {
                            // Unit and global video state are cleared before failure code 880010
                            // is reported. The error is attached to the metrics when they exist,
                            // so the dispatcher receives both. When not opening, nothing is
                            // reported.
                            VideoCommonHelper.clearUnit(placementId);
                            VideoCommonHelper.clear();
                            ErrorInfo error = ErrorMessages.createError(880010, StringDecoder.decode(68, new byte[]{}));
                            if (reportMetrics != null) {
                                reportMetrics.setError(error);
                            }
                            eventDispatcher.onLoadFailed(error, reportMetrics);
                            return;
                        }
                        return;
                    }
                    if (eventDispatcher != null && isOpening) {
                        eventDispatcher.onCampaignLoaded(bidToken, placementId, reportMetrics);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                if (videoListener != null && isOpening) {
                    // In bidding mode the token is refreshed before the listener is notified;
                    // codes 16/18 and 17 follow the same order.
                    if (isBidding) {
                        controller.refreshBidToken();
                    }
                    videoListener.onVideoLoadSuccess(ids);
                    return;
                }
                return;
            case 16:
            case 18:
                if (videoListener != null && isOpening) {
                    // The message comes from a String obj, else it is empty, and an error stored
                    // on the metrics overrides it. For example, obj "timeout" with a metrics error
                    // message "no fill" gives "no fill".
                    String failureMessage = obj instanceof String ? obj.toString() : "";
                    if (reportMetrics != null && reportMetrics.getError() != null) {
                        failureMessage = reportMetrics.getError().getErrorMessage();
                    }
                    // Video state is cleared for the unit and globally before the failure reaches
                    // the listener.
                    VideoCommonHelper.clearUnit(placementId);
                    VideoCommonHelper.clear();
                    if (isBidding) {
                        controller.refreshBidToken();
                    }
                    videoListener.onVideoLoadFail(ids, failureMessage);
                    return;
                }
                return;
            case 17:
                if (videoListener != null && isOpening) {
                    if (isBidding) {
                        controller.refreshBidToken();
                    }
                    videoListener.onLoadSuccess(ids);
                    return;
                }
                return;
            case 1001001:
                // Reports with a fresh ReportMetrics rather than the message's metrics, and picks
                // entry type 287 for interstitial units and 94 otherwise. This code is not gated
                // on isOpening.
                controller.reportEvent(false, new ReportMetrics(), MetricsReporter.getInstance().buildEntry(0, isInterstitial ? 287 : 94, placementId, true, 1));
                return;
            case 1001002:
                // Tries sources in order: the adapter already ready, then campaigns for the false
                // flag, then for the true flag. Each source that is ready is delivered through
                // onVideoLoaded. Otherwise a load is started with that flag, and the true flag is
                // tried after the false one.
                if (rewardAdapter != null) {
                    if (rewardAdapter.isReady()) {
                        if (eventDispatcher != null) {
                            List<CampaignEx> campaigns = rewardAdapter.getLoadedCampaigns();
                            // Only an empty, non-null loaded list falls back to getCampaigns; a
                            // null list is passed on as null.
                            if (campaigns != null && campaigns.size() == 0) {
                                campaigns = rewardAdapter.getCampaigns();
                            }
                            // The chosen list is stored on the controller and also set on the
                            // built report, so the controller and the dispatcher see the same
                            // list.
                            controller.setLastCampaigns(campaigns);
                            ReportMetrics readyMetrics = controller.buildCampaignReport(campaigns, reportMetrics);
                            if (readyMetrics != null) {
                                readyMetrics.setCampaigns(campaigns);
                            }
                            eventDispatcher.onVideoLoaded(bidToken, placementId, readyMetrics);
                            return;
                        }
                        return;
                    }
                    if (rewardAdapter.hasCampaigns(false)) {
                        if (rewardAdapter.isReady()) {
                            if (eventDispatcher != null) {
                                // Unlike the first branch, delivery here first calls useCampaigns
                                // with the flag being tried before the loaded list is read.
                                rewardAdapter.useCampaigns(false);
                                List<CampaignEx> campaigns2 = rewardAdapter.getLoadedCampaigns();
                                if (campaigns2 != null && campaigns2.size() == 0) {
                                    campaigns2 = rewardAdapter.getCampaigns();
                                }
                                controller.setLastCampaigns(campaigns2);
                                ReportMetrics readyMetrics2 = controller.buildCampaignReport(campaigns2, reportMetrics);
                                if (readyMetrics2 != null) {
                                    readyMetrics2.setCampaigns(campaigns2);
                                }
                                eventDispatcher.onVideoLoaded(bidToken, placementId, readyMetrics2);
                                return;
                            }
                            return;
                        }
                        // When not ready, a load with the false flag is started and the true-flag
                        // campaigns are still checked in the same message.
                        rewardAdapter.loadCampaigns(false);
                        if (rewardAdapter.hasCampaigns(true)) {
                            if (rewardAdapter.isReady()) {
                                if (eventDispatcher != null) {
                                    rewardAdapter.useCampaigns(true);
                                    List<CampaignEx> campaigns3 = rewardAdapter.getLoadedCampaigns();
                                    if (campaigns3 != null && campaigns3.size() == 0) {
                                        campaigns3 = rewardAdapter.getCampaigns();
                                    }
                                    controller.setLastCampaigns(campaigns3);
                                    ReportMetrics readyMetrics3 = controller.buildCampaignReport(campaigns3, reportMetrics);
                                    if (readyMetrics3 != null) {
                                        readyMetrics3.setCampaigns(campaigns3);
                                    }
                                    eventDispatcher.onVideoLoaded(bidToken, placementId, readyMetrics3);
                                    return;
                                }
                                return;
                            }
                            // If neither flag is ready, a load with the true flag is started and
                            // nothing is reported for this message.
                            rewardAdapter.loadCampaigns(true);
                            return;
                        }
                        return;
                    } else if (rewardAdapter.hasCampaigns(true)) {
                        if (rewardAdapter.isReady()) {
                            if (eventDispatcher != null) {
                                rewardAdapter.useCampaigns(true);
                                List<CampaignEx> campaigns4 = rewardAdapter.getLoadedCampaigns();
                                if (campaigns4 != null && campaigns4.size() == 0) {
                                    campaigns4 = rewardAdapter.getCampaigns();
                                }
                                controller.setLastCampaigns(campaigns4);
                                ReportMetrics readyMetrics4 = controller.buildCampaignReport(campaigns4, reportMetrics);
                                if (readyMetrics4 != null) {
                                    readyMetrics4.setCampaigns(campaigns4);
                                }
                                eventDispatcher.onVideoLoaded(bidToken, placementId, readyMetrics4);
                                return;
                            }
                            return;
                        }
                        rewardAdapter.loadCampaigns(true);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Unknown message codes are ignored.
            default:
                return;
        }
    }
}
