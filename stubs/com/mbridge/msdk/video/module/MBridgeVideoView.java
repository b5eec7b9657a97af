package com.mbridge.msdk.video.module;

// Stand-in for the bundled ad SDK's reward video view (missing from the first commit): only the
// message types its listeners read (play progress, progress for the page, trigger callback).
public class MBridgeVideoView {
    public static class PlayProgress {
        public final int position;
        public final int duration;

        public PlayProgress(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    public static class ProgressData {
        public final int current;
        public final int duration;

        public ProgressData(int current, int duration) {
            this.current = current;
            this.duration = duration;
        }
    }

    public interface VideoViewCallback {
        void onTriggered();
    }
}
