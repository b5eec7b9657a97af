package com.mbridge.msdk.foundation.same.net.toolbox;

import com.mbridge.msdk.tracker.network.TrackingEvent;

import java.util.List;

// Stand-in for the bundled ad SDK's raw response (missing from the first commit): status, body and headers.
// Callers pass the body and the header list in either order, and read the headers also as
// trackingEvents or events.
public class ResponseContext {
    public final int statusCode;
    public final byte[] data;
    public final List<TrackingEvent> headers;
    public final List<TrackingEvent> trackingEvents;
    public final List<TrackingEvent> events;

    @SuppressWarnings("unchecked")
    public ResponseContext(int statusCode, Object first, Object second) {
        this.statusCode = statusCode;
        this.data = first instanceof byte[] ? (byte[]) first : second instanceof byte[] ? (byte[]) second : null;
        this.headers = first instanceof List ? (List<TrackingEvent>) first : second instanceof List ? (List<TrackingEvent>) second : null;
        this.trackingEvents = headers;
        this.events = headers;
    }
}
