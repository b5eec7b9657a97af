package com.mbridge.msdk.videocommon.net;

// Stand-in for the bundled ad SDK's ConfigCallback class (missing from the first commit): only the
// members its callers use.
public class ConfigCallback {

    public void onSuccess(String p0) {
    }

    public void onFailed(String p0) {
    }
}
