package com.mbridge.msdk.video.signal.impl;

import com.mbridge.msdk.video.module.MBridgeVideoView;

// Stand-in for the bundled ad SDK's base of the video-event JS module (missing from the first
// commit): it keeps the last state, error, progress, data and size it was told of.
public class SplashClickListener {
    private int state;
    private int errorCode;
    private String errorMessage;
    private MBridgeVideoView.ProgressData progress;
    private Object data;
    private final int[] size = new int[4];

    public void reportState(int state) { this.state = state; }

    public void reportError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    public void reportProgress(MBridgeVideoView.ProgressData data) { this.progress = data; }
    public void reportData(Object data) { this.data = data; }

    public void reportSize(int size, int templateType, int width, int height) {
        this.size[0] = size;
        this.size[1] = templateType;
        this.size[2] = width;
        this.size[3] = height;
    }

    public int getState() { return state; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public MBridgeVideoView.ProgressData getProgress() { return progress; }
}
