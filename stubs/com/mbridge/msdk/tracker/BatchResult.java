package com.mbridge.msdk.tracker;

import java.util.List;

// Stand-in for the bundled ad SDK's tracker BatchResult (missing from the first commit): the events of one send.
public class BatchResult {
    private final List<Event> events;

    public BatchResult(List<Event> events) {
        this.events = events;
    }

    public List<Event> getEvents() {
        return events;
    }
}
