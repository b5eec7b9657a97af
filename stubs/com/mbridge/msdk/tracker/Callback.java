package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's Callback interface (missing from the first commit): only the
// members its callers use.
public interface Callback {

    void onFailure(BatchResult p0, int p1, String p2);

    void onSuccess(BatchResult p0);
}
