package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

// Stand-in for the bundled ad SDK's MBridgeSDKFactory (missing from the first commit): the one MBridgeSDK.
public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
