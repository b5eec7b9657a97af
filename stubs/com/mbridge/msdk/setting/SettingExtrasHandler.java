package com.mbridge.msdk.setting;

// Stand-in for the bundled ad SDK's SettingExtrasHandler class (missing from the first commit): only the
// members its callers use.
public class SettingExtrasHandler {
    private static final SettingExtrasHandler INSTANCE = new SettingExtrasHandler();

    public static SettingExtrasHandler getInstance() {
        return INSTANCE;
    }

    public void update(String p0) {
    }
}
