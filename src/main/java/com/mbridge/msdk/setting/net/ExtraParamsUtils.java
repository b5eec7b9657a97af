/*
 * Adds the SDK version string to a request's parameters. A null params object makes the call do
 * nothing.
 */
package com.mbridge.msdk.setting.net;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;

import strings.StringDecoder;

public class ExtraParamsUtils {

    public static void addSdkParams(Context context, RequestParams reportParams) {
        if (reportParams == null) {
            return;
        }

        // Any exception while reading or adding the version is swallowed, and it is logged only in
        // debug builds, so callers never see a failure.
        try {
            String sdkVersion = SystemInfoUtils.getSdkVersion();
            reportParams.addParam(StringDecoder.decode(51, new byte[]{}), sdkVersion);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                MBLogger.error(StringDecoder.decode(212, new byte[]{}), e.getMessage());
            }
        }
    }


}
