/*
 * Turns a JSON array of config objects into ConfigItem values, each holding an integer priority,
 * an integer weight and an optional NameValuePair parsed from a nested object. parseList is the
 * only path from JSON. The getters only read back what the constructor stored, with getKey and
 * getValue returning priority and weight again.
 */
package com.mbridge.msdk.videocommon.entity;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigItem {
    private int priority;
    private int weight;
    /**
     * Null when the source object had no nested object under that key.
     */
    private NameValuePair payload;

    public int getPriority() {
        return this.priority;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Same value as getPriority; getValue likewise returns the weight.
     */
    public int getKey() {
        return this.priority;
    }

    public int getValue() {
        return this.weight;
    }

    public ConfigItem(int priority, int weight, NameValuePair payload) {
        this.priority = priority;
        this.weight = weight;
        this.payload = payload;
    }

    /**
     * Returns null for a null or empty array, and also when any element throws. For example, a
     * non-object entry gives a null jSONObject and then an exception, so a partial list is never
     * returned. Missing numeric fields fall back to optInt's default of 0.
     */
    public static List<ConfigItem> parseList(JSONArray objs) {
        int i = 0;
        if (objs != null) {
            if (objs.length() > 0) {
                List<ConfigItem> items = new ArrayList();
                try {
                    while (i < objs.length()) {
                        JSONObject jSONObject = objs.optJSONObject(i);
                        int priority = jSONObject.optInt(ConfigKeys.StringDecoder.decode(246, new byte[]{-97, -5}));
                        int weight = jSONObject.optInt(StringDecoder.decode(157, new byte[]{}));
                        JSONObject payload = jSONObject.optJSONObject(StringDecoder.decode(110, new byte[]{}));
                        NameValuePair pair = null;
                        if (payload != null) {
                            pair = NameValuePair.parse(payload);
                        }
                        items.add(new ConfigItem(priority, weight, pair));
                        i++;
                    }
                    return items;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
