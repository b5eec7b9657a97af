package com.mbridge.msdk.foundation.tools;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's remote config holder (missing from the first commit): the last config
// text the config request answered with, read by ConfigReader.
public class ConfigStringHolder {
    private static final ConfigStringHolder INSTANCE = new ConfigStringHolder();
    private volatile JSONObject config = new JSONObject();

    public static ConfigStringHolder getInstance() {
        return INSTANCE;
    }

    public void setValue(String value) {
        try {
            config = value == null ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            config = new JSONObject();
        }
    }

    public JSONObject getConfig() {
        return config;
    }
}
