package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's store key resolver (missing from the first commit), applied to the SDK's
// hidden key strings: a non-decoding stand-in, the key comes back unchanged.
public class KeyResolver {
    public static String resolve(String key) {
        return key;
    }
}
