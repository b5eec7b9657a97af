package com.mbridge.msdk.foundation.tools;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's config reader (missing from the first commit): values from the remote
// config that ConfigStringHolder holds, by key or by section and key, or the given default.
public class ConfigReader {
    private static final ConfigReader INSTANCE = new ConfigReader();

    public static ConfigReader getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return ConfigStringHolder.getInstance().getConfig().optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return ConfigStringHolder.getInstance().getConfig().optBoolean(key, defaultValue);
    }

    public int getInt(String section, String key, int defaultValue) {
        return getSectionInt(section, key, defaultValue);
    }

    public static int getSectionInt(String section, String key, int defaultValue) {
        JSONObject part = ConfigStringHolder.getInstance().getConfig().optJSONObject(section);
        return part == null ? defaultValue : part.optInt(key, defaultValue);
    }
}
