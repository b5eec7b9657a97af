package com.mbridge.msdk.videocommon.listener;

// Stand-in for the bundled ad SDK's video cache listener (missing from the first commit).
public interface VideoCacheListener {
    void onLoadSuccess(String unitId);

    void onLoadFailed(String unitId, String reason);
}
