package com.mbridge.msdk.setting;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's settings post-processing hooks (missing from the first commit). What the
// SDK did here is not known from its callers; the stand-in keeps the last processed settings.
public class SettingProcessor {
    private static volatile JSONObject last;

    public static void process(JSONObject settings) {
        last = settings;
    }

    public static void refresh() {
    }

    public static JSONObject getLast() {
        return last;
    }
}
