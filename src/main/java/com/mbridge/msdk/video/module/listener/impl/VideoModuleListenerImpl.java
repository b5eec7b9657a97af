/*
 * Turns video-player events into one-time tracking reports and then passes each event, sometimes
 * renumbered, on to the wrapped VideoListener. Boolean flags make the click, play-end, skip,
 * ad-URL and completion reports fire once per instance. Progress events (15) drive the milestone
 * and mapped-URL reporting in VideoTrackingReporter. A callback stored by event 20 can be
 * triggered once by a later progress event. completeTime, set at construction or by event 130,
 * decides which progress event is forwarded as 17 instead.
 */
package com.mbridge.msdk.video.module.listener.impl;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.controller.SdkSettings;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolManager;
import com.mbridge.msdk.foundation.tools.ConfigReader;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.listener.VideoListener;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;
import com.mbridge.msdk.videocommon.download.VideoCacheTask;
import com.mbridge.msdk.videocommon.entity.UnitEntry;

import java.util.Map;

import strings.StringDecoder;
import text.StringResolver;

public class VideoModuleListenerImpl extends CampaignViewController {
    /**
     * Set by the first progress event, so the campaign's ad URL list is sent at most once per
     * instance.
     */
    private boolean impressionReported;
    /**
     * Starts at -1 before any progress event arrives; after that it holds the last reported
     * position.
     */
    private int lastProgress;
    /**
     * Position-keyed URLs. trackMappedUrls removes each entry as it sends it. This stays null when
     * the campaign is not valid, and trackMappedUrls skips a null map.
     */
    private Map<Integer, String> advImpMap;
    /**
     * The position at which playback counts as complete. Zero means the reported or fallback
     * duration is used instead.
     */
    protected int completeTime;
    private boolean completeNotified;
    private MBridgeVideoView.VideoViewCallback videoViewCallback;
    private boolean rewardNotified;
    private boolean skipReported;
    private boolean endCardReported;
    private boolean endReported;
    /**
     * The zero assigned to completeTime here is always overwritten by the campaign's value a few
     * lines below.
     */
    public VideoModuleListenerImpl(CampaignEx campaignEx, UnitEntry unitEntry, VideoCacheTask downloadManager, String requestId, String placementId, VideoListener videoListener, int showType, boolean isDynamic) {
        super(campaignEx, downloadManager, unitEntry, requestId, placementId, videoListener, showType, isDynamic);
        this.completeNotified = false;
        this.completeTime = 0;
        this.lastProgress = -1;
        if (valid) {
            this.advImpMap = campaignEx.getAdvImpList();
        }
        this.completeTime = campaignEx.getVideoCompleteTime();
    }

    @Override
    public void onEvent(int event, Object msg) {
        try {
            switch (event) {
                // Events 2, 6 and 16 share one guard flag, so only the first of them in an
                // instance cancels the download and sends the click URLs.
                case 2:
                case 6:
                case 16:
                    if (valid) {
                        if (!endCardReported) {
                            endCardReported = true;
                            cancelDownload();
                            VideoTrackingReporter.trackVideoClick(SdkController.getInstance().getContext(), campaign);
                        }
                    }
                    break;
                case 7:
                    // A payload of 2 reports play end and a payload of 1 reports skip, each once.
                    // Any other value, or a non-Integer payload, is only forwarded.
                    if (valid && msg != null && msg instanceof Integer) {
                        int state = (Integer) msg;
                        if (state == 2) {
                            if (!endReported) {
                                endReported = true;
                                VideoTrackingReporter.trackVideoPlayEnd(SdkController.getInstance().getContext(), campaign);
                            }
                        } else if (state == 1 && !skipReported) {
                            skipReported = true;
                            VideoTrackingReporter.trackVideoSkip(SdkController.getInstance().getContext(), campaign);
                        }
                    }
                    break;
                //Video 播放进度回调
                case 15:
                    trackPvUrls();
                    trackImpression();
                    trackOnlyImpression();

                    // rewardNotified is set on the first progress event with the flag on, even if
                    // no callback is stored yet. A callback registered later is then never
                    // triggered here.
                    if (ConfigReader.getInstance().getBoolean(StringDecoder.decode(244, new byte[]{}), false)) {
                        if (!rewardNotified) {
                            rewardNotified = true;
                            if (videoViewCallback != null) {
                                videoViewCallback.onTriggered();
                            }
                        }
                    }

                    int currentPosition = 0;
                    int duration = 0;
                    // A payload that is not a PlayProgress leaves both position and duration at 0.
                    if (msg != null && msg instanceof MBridgeVideoView.PlayProgress) {
                        currentPosition = ((MBridgeVideoView.PlayProgress) msg).position;
                        duration = ((MBridgeVideoView.PlayProgress) msg).duration;
                    }
                    // Falls back to the campaign's video length when the player reports no
                    // duration. This keeps the milestone percentage computable.
                    if (duration == 0 && campaign != null) {
                        duration = campaign.getVideoLength();
                    }
                    VideoTrackingReporter.trackProgressMilestones(SdkController.getInstance().getContext(), campaign, currentPosition, duration, showType);
                    VideoTrackingReporter.trackMappedUrls(campaign, advImpMap, placementId, currentPosition);

                    if (!impressionReported) {
                        impressionReported = true;
                        VideoTrackingReporter.trackAdUrls(campaign, placementId);
                    }

                    // once the completion threshold is reached the event is forwarded as 17
                    if (!completeNotified) {
                        // Example: with completeTime 15, position 15 turns this event into 17.
                        // With completeTime 0 and duration 30, position 30 is needed. If both are
                        // 0, the first progress event completes at once.
                        int vlen = 0;
                        if (completeTime != 0) {
                            vlen = completeTime;
                        } else {
                            vlen = duration;
                        }
                        if (currentPosition >= vlen) {
                            // Only this one call is forwarded as 17. Later progress events go out
                            // as 15 because completeNotified stays set.
                            event = 17;
                            completeNotified = true;
                        }
                    }

                    LogUtil2.logMessage(StringResolver.resolve(34, new byte[]{}), StringResolver.resolve(162, new byte[]{}) + currentPosition);
                    lastProgress = currentPosition;
                    break;
                case 11:
                    // Event 11 stops the download work and then forwards the event unchanged.
                    stopDownloadTasks();
                    cancelDownload();
                    break;
                case 12:
                    // Click metrics are reported only when the payload is a String. Other payloads
                    // still run the cleanup below.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (msg instanceof String) {
                                VideoModuleListenerImpl.this.reportClickMetrics((String) msg);
                            }
                        }
                    };
                    // click metrics go to the thread pool when it is enabled
                    if (SdkSettings.getInstance().isThreadPoolEnabled()) {
                        // On the pool, the metrics report may finish after the cleanup steps that
                        // follow. Otherwise it runs inline before them.
                        ThreadPoolManager.getExecutor().execute(runnable);
                    } else {
                        runnable.run();
                    }
                    // The order after a click is: cancel the download, insert the record, cache
                    // resources, delete the video file, then stop download tasks.
                    cancelDownload();
                    insertRecord();
                    cacheResources();
                    deleteVideoFile();
                    stopDownloadTasks();
                    break;
                case 13:
                    // Event 13 records and caches but leaves the download and the video file
                    // alone.
                    insertRecord();
                    cacheResources();
                    break;
                case 20:
                    // With the flag off, no callback is stored, so progress events never trigger
                    // one.
                    if (ConfigReader.getInstance().getBoolean(StringResolver.resolve(128, new byte[]{}), false)) {
                        if (msg != null && msg instanceof MBridgeVideoView.VideoViewCallback) {
                            videoViewCallback = (MBridgeVideoView.VideoViewCallback) msg;
                        }
                    }
                    break;
                case 130:
                    // A new threshold only matters while completion has not yet been signalled.
                    if (msg instanceof Integer) {
                        completeTime = (Integer) msg;
                    }
                    break;
                default:

                    break;
            }
            listener.onEvent(event, msg);

        } catch (Throwable e) {
            // Every Throwable is caught and logged, so callers never see a failure from this
            // method.
            String message = e.getMessage();
            LogUtil2.logError(StringDecoder.decode(24, new byte[]{}), message, e);
        }
    }
}
