package com.mbridge.msdk.mbbid.common.middle;

// Stand-in for the bundled ad SDK's BidParamProvider (missing from the first commit): the extra bid
// parameter sent in mode two; this stand-in has none to add.
public class BidParamProvider {
    public static String getValue() {
        return "";
    }
}
