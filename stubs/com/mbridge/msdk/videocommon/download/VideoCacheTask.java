package com.mbridge.msdk.videocommon.download;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's video download task of a campaign (missing from the first
// commit; its callers also name it DownloadTask, CampaignDownloader and DownloadManager): its
// campaign, state (5 = done) and where the file was stored. It downloads nothing; cancel() only
// marks it cancelled.
public class VideoCacheTask {
    // This stand-in's own state value for a cancelled task.
    public static final int STATE_CANCELLED = 4;

    private final CampaignEx campaign;
    private volatile int state;
    private final String localPath;

    public VideoCacheTask(int state, String localPath) {
        this(null, state, localPath);
    }

    public VideoCacheTask(CampaignEx campaign, int state, String localPath) {
        this.campaign = campaign;
        this.state = state;
        this.localPath = localPath;
    }

    public int getState() { return state; }
    public String getLocalPath() { return localPath; }
    public String getFilePath() { return localPath; }
    public CampaignEx getCampaign() { return campaign; }

    public void cancel(boolean interrupt) {
        if (state != 5) {
            state = STATE_CANCELLED;
        }
    }
}
