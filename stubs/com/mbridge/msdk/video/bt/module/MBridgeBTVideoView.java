package com.mbridge.msdk.video.bt.module;

import android.content.Context;

// Stand-in for the bundled ad SDK's web-template video view (missing from the first commit): it
// plays nothing; it keeps the play state and the options the bridge commands set.
public class MBridgeBTVideoView extends BTBaseView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    private int state = STATE_IDLE;
    private int mute;
    private int showTime;
    private int showMute;
    private int showClose;
    private int orientation;
    private int progressBarState;
    private boolean preloaded;
    private Object adEvents;
    private Object adSession;
    private Object videoEvents;

    public MBridgeBTVideoView(Context context) {
        super(context);
    }

    public int getState() { return state; }
    public void play() { state = STATE_PLAYING; }
    public void pause() { state = STATE_PAUSED; }
    public void resume() { state = STATE_PLAYING; }
    public void stop() { state = STATE_STOPPED; }
    public void preLoadData() { preloaded = true; }
    public boolean isPreloaded() { return preloaded; }
    public int getMute() { return mute; }

    public boolean playMute() {
        mute = 1;
        return true;
    }

    public boolean playUnMute() {
        mute = 2;
        return true;
    }

    public void setShowTime(int showTime) { this.showTime = showTime; }
    public void setShowMute(int showMute) { this.showMute = showMute; }
    public void setShowClose(int showClose) { this.showClose = showClose; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public void setProgressBarState(int state) { this.progressBarState = state; }
    public void setAdEvents(Object adEvents) { this.adEvents = adEvents; }
    public void setAdSession(Object adSession) { this.adSession = adSession; }
    public void setVideoEvents(Object videoEvents) { this.videoEvents = videoEvents; }

    @Override
    public void onDestory() {
        state = STATE_STOPPED;
        super.onDestory();
    }
}
