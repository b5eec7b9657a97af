package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's NativeAdvancedAdListener (missing from the first commit): native
// advanced ad results.
public interface NativeAdvancedAdListener {
    void onLoadFailed(MBridgeIds ids, String msg);
    void onLoadSuccessed(MBridgeIds ids);
    void onLogImpression(MBridgeIds ids);
    void onClick(MBridgeIds ids);
    void onLeaveApp(MBridgeIds ids);
    void showFullScreen(MBridgeIds ids);
    void closeFullScreen(MBridgeIds ids);
    void onClose(MBridgeIds ids);
}
