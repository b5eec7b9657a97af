package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's KeyResolver class (missing from the first commit): only the
// members its callers use.
public class KeyResolver {

    public static String resolve(String p0) {
        return null;
    }
}
