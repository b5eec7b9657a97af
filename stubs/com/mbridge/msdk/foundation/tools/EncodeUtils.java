package com.mbridge.msdk.foundation.tools;

import android.util.Base64;

// Stand-in for the bundled ad SDK's EncodeUtils (missing from the first commit), which encodes the
// extra-info parameter: the SDK's own alphabet is unknown, so this is standard Base64 (UTF-8).
public class EncodeUtils {
    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
