package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's EncodeUtils class (missing from the first commit): only the
// members its callers use.
public class EncodeUtils {

    public static String encode(String p0) {
        return null;
    }
}
