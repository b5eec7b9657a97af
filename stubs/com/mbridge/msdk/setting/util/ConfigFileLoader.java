package com.mbridge.msdk.setting.util;

import android.content.Context;

// Stand-in for the bundled ad SDK's ConfigFileLoader class (missing from the first commit): only the
// members its callers use.
public class ConfigFileLoader {
    private static final ConfigFileLoader INSTANCE = new ConfigFileLoader();

    public static ConfigFileLoader getInstance() {
        return INSTANCE;
    }

    public void update(Context p0, String p1) {
    }
}
