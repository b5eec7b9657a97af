package com.mbridge.msdk.video.dynview.constant;

// Stand-in for the bundled ad SDK's MarginOffsets (missing from the first commit): extra margins (px) that
// the template views add to their inner layout; all 0 until set.
public class MarginOffsets {
    public static int left;
    public static int right;
    public static int top;
    public static int bottom;
}
