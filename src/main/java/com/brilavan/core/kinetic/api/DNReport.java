package com.brilavan.core.kinetic.api;

/** When this run of the SDK started (DNSDK.init), in milliseconds. */
public class DNReport {
    private static long startTime = System.currentTimeMillis();

    static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }
}
