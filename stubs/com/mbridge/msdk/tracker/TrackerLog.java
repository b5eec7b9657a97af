package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's tracker log switch (missing from the first commit): extra logging, off.
public class TrackerLog {
    public static boolean DEBUG;
}
