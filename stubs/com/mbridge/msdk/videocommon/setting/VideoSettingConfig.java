package com.mbridge.msdk.videocommon.setting;

// Stand-in for the bundled ad SDK's global video settings (missing from the first commit): the
// default lifetime of a cached campaign, in milliseconds.
public class VideoSettingConfig {
    private long defaultTimeOut;

    public long getDefaultTimeOut() {
        return defaultTimeOut;
    }

    public void setDefaultTimeOut(long defaultTimeOut) {
        this.defaultTimeOut = defaultTimeOut;
    }
}
