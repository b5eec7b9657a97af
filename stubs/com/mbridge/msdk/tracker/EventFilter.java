package com.mbridge.msdk.tracker;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's tracker batch-parameter builder (missing from the first commit): turns a
// batch of events and the tracker's extras into the form fields of one send.
public abstract class EventFilter {
    public abstract Map<String, String> buildParams(Tracker tracker, List<Event> events, JSONObject extras);
}
