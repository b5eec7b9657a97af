package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's notch helper (missing from the first commit): the key of a set of
// safe-area insets (left, top, right, bottom and the limit), as text.
public class NotchUtil {
    public static String buildKey(int left, int top, int right, int bottom, int limit) {
        return left + "_" + top + "_" + right + "_" + bottom + "_" + limit;
    }
}
