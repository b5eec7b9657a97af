package com.mbridge.msdk.foundation.tools;

import android.util.Base64;

// Stand-in for the bundled ad SDK's data codec StringCodec (missing from the first commit), used on
// bid and price fields: the SDK's own alphabet is unknown, so this is standard Base64 (UTF-8).
public class StringCodec {
    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return text == null ? "" : new String(Base64.decode(text, Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
