package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's tracker debug switches (missing from the first commit): extra logging, off.
public class DebugConfig {
    public static boolean enabled;
    public static boolean debug;
    public static boolean DEBUG;
}
