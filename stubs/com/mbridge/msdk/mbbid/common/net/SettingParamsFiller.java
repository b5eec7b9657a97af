package com.mbridge.msdk.mbbid.common.net;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.setting.SettingInfo;

// Stand-in for the bundled ad SDK's SettingParamsFiller (missing from the first commit): adds the
// setting-derived bid parameters; this stand-in adds none.
public class SettingParamsFiller {
    public static void fill(RequestParams params, SettingInfo setting, Context context) {
    }
}
