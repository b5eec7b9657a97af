package com.mbridge.msdk.foundation.controller;

// Stand-in for the bundled ad SDK's SdkSettings (missing from the first commit): whether background work
// goes to the thread pool, which SdkInitializer decides (its isEnabled).
public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isThreadPoolEnabled() {
        return SdkInitializer.getInstance().isEnabled();
    }
}
