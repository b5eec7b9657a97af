package com.mbridge.msdk.foundation.tools;

// Stand-in for the bundled ad SDK's logger under the name SdkLogger (missing from the first commit):
// the same logger as LogUtil2.
public class SdkLogger extends LogUtil2 {
}
