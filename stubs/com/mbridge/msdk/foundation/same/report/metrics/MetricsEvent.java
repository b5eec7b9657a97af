package com.mbridge.msdk.foundation.same.report.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the bundled ad SDK's MetricsEvent (missing from the first commit): the key/value fields of one
// metrics event, kept as text in insertion order.
public class MetricsEvent {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, Object value) {
        if (key != null && value != null) values.put(key, String.valueOf(value));
    }

    public void add(String key, Object value) {
        put(key, value);
    }

    public String get(String key) { return values.get(key); }
    public boolean has(String key) { return values.containsKey(key); }
    public boolean containsKey(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }

    public void putAll(MetricsEvent other) {
        if (other != null) values.putAll(other.values);
    }

    /** Adds a nested event under one key, as a JSON object of its fields. */
    public void addData(String key, MetricsEvent data) {
        if (data != null) put(key, new org.json.JSONObject(data.values).toString());
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<String, String>(values);
    }
}
