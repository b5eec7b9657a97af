package com.mbridge.msdk.foundation.same;

// Stand-in for the bundled ad SDK's SdkGlobals class (missing from the first commit): only the
// members its callers use.
public class SdkGlobals {
    public static String oaid;
    public static String vaid;
}
