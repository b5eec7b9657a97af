package com.mbridge.msdk.video.signal.impl;

import android.content.res.Configuration;

// Stand-in for the bundled ad SDK's base of the activity-lifecycle JS module (missing from the
// first commit): it keeps the last configuration, the lifecycle step and the state it was given.
public class LegacyRecordFileObserver {
    public static final int STEP_NONE = 0;
    public static final int STEP_STARTED = 1;
    public static final int STEP_RESUMED = 2;
    public static final int STEP_STOPPED = 3;
    public static final int STEP_ENDED = 4;

    private Configuration configuration;
    private int step = STEP_NONE;
    private int state;

    public void onConfigurationChanged(Configuration newConfig) {
        this.configuration = newConfig;
    }

    public Configuration getConfiguration() { return configuration; }
    public int getStep() { return step; }
    public void onStart() { step = STEP_STARTED; }
    public void onResume() { step = STEP_RESUMED; }
    public void onStop() { step = STEP_STOPPED; }
    public void onEnd() { step = STEP_ENDED; }
    public void setState(int state) { this.state = state; }
    public int getState() { return state; }
}
