package com.mbridge.msdk.videocommon.download;

// Stand-in for the bundled ad SDK's video download task (missing from the first commit): its
// state (5 = done) and where the file was stored.
public class VideoCacheTask {
    private final int state;
    private final String localPath;

    public VideoCacheTask(int state, String localPath) {
        this.state = state;
        this.localPath = localPath;
    }

    public int getState() { return state; }
    public String getLocalPath() { return localPath; }
}
