package com.mbridge.msdk.foundation.same.net;

// Stand-in for the bundled ad SDK's NetKeys (missing from the first commit): the settings key
// under which an ad format's value is stored; the format names its own key here.
public class NetKeys {
    public static String keyOf(String format) {
        return format == null ? "" : format;
    }
}
