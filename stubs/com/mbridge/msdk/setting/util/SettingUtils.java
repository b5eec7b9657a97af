package com.mbridge.msdk.setting.util;

import android.content.Context;

// Stand-in for the bundled ad SDK's SettingUtils class (missing from the first commit): only the
// members its callers use.
public class SettingUtils {
    private static final SettingUtils INSTANCE = new SettingUtils();

    public static SettingUtils getInstance() {
        return INSTANCE;
    }

    public void update(Context p0, String p1) {
    }
}
