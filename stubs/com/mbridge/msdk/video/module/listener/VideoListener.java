package com.mbridge.msdk.video.module.listener;

// Stand-in for the bundled ad SDK's video module event listener (missing from the first commit).
public interface VideoListener {
    void onEvent(int what, Object msg);
}
