package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.SdkInitializer;

import java.util.Map;

// Stand-in for the bundled ad SDK's MBridgeSDK entry (missing from the first commit): init hands the parameters
// to SdkInitializer and marks the SDK loaded.
public class MBridgeSDK {
    public enum PLUGIN_LOAD_STATUS { INITIAL, INITIALIZING, COMPLETED }

    private volatile PLUGIN_LOAD_STATUS status = PLUGIN_LOAD_STATUS.INITIAL;

    public PLUGIN_LOAD_STATUS getStatus() {
        return status;
    }

    public void init(Map<String, String> params, Context context) {
        status = PLUGIN_LOAD_STATUS.INITIALIZING;
        SdkInitializer.getInstance().initWithParams(params, context);
        status = PLUGIN_LOAD_STATUS.COMPLETED;
    }
}
