package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's HTTP header pair (missing from the first commit): one name and value.
public class TrackingEvent {
    private final String name;
    private final String value;

    public TrackingEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
