package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's MBridgeIds class (missing from the first commit): only the
// members its callers use.
public class MBridgeIds {
}
