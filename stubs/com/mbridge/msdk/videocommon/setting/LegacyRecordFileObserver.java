package com.mbridge.msdk.videocommon.setting;

// Stand-in for the bundled ad SDK's holder of the global video settings (missing from the first
// commit): it keeps the settings it was given; none until then.
public class LegacyRecordFileObserver {
    private static final LegacyRecordFileObserver INSTANCE = new LegacyRecordFileObserver();
    private volatile VideoSettingConfig settings;

    public static LegacyRecordFileObserver getInstance() {
        return INSTANCE;
    }

    public VideoSettingConfig getSettings() {
        return settings;
    }

    public void setSettings(VideoSettingConfig settings) {
        this.settings = settings;
    }
}
