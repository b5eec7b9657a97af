package com.mbridge.msdk.tracker;

// Stand-in for the bundled ad SDK's tracker Dispatcher (missing from the first commit): takes an event first
// (enqueue), stores it (dispatch) and counts ({time of the last event, events seen}).
public interface Dispatcher {
    void enqueue(EventPayload event);

    void dispatch(EventPayload event);

    long[] getCounts();
}
