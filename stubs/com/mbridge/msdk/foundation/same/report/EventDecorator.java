package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.tracker.Event;
import com.mbridge.msdk.tracker.EventFilter;
import com.mbridge.msdk.tracker.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the bundled ad SDK's report batch builder (missing from the first commit): one form field "data"
// holding the batch as a JSON array, each event's properties with the tracker's extras added.
public class EventDecorator extends EventFilter {
    @Override
    public Map<String, String> buildParams(Tracker tracker, List<Event> events, JSONObject extras) {
        JSONArray array = new JSONArray();
        for (Event event : events) {
            try {
                JSONObject item = new JSONObject(event.getPayload().getProperties().toString());
                if (extras != null) {
                    for (java.util.Iterator<String> it = extras.keys(); it.hasNext(); ) {
                        String key = it.next();
                        if (!item.has(key)) item.put(key, extras.get(key));
                    }
                }
                item.put("name", event.getPayload().getName());
                array.put(item);
            } catch (Exception ignored) {
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", array.toString());
        return params;
    }
}
