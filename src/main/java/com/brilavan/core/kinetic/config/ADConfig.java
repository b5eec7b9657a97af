package com.brilavan.core.kinetic.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad configuration: a JSON object whose "positions" map each position name to its settings
 * (open flag, ad type, level from which it opens, free parameters) plus an optional limit
 * parameter for the self-drawn native views.
 */
public class ADConfig {
    private final JSONObject json;
    private final Map<String, JSONObject> positions = new HashMap<>();

    public ADConfig(String text) throws Exception {
        json = new JSONObject(text);
        JSONObject pos = json.optJSONObject("positions");
        if (pos != null) {
            Iterator<String> keys = pos.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject item = pos.optJSONObject(key);
                if (item != null) {
                    positions.put(key, item);
                }
            }
        }
    }

    public String getLimitParam() {
        return json.optString("limitParam", "");
    }

    /** The settings of a position, null when the configuration doesn't name it. */
    public JSONObject getPosition(String name) {
        return positions.get(name);
    }

    public Map<String, JSONObject> getPositions() {
        return positions;
    }

    public int getVideoLimitOpenNum() {
        return json.optInt("videoLimitOpenNum", 0);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
