package com.mbridge.msdk.videocommon.setting;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

// Stand-in for the bundled ad SDK's per-unit candidate-cache settings (missing from the first
// commit): the candidate configs set for a unit (reward or interstitial video); none until set,
// and then the candidate cache falls back to its own defaults.
public class VideoSettings {
    private static final VideoSettings INSTANCE = new VideoSettings();
    private final Map<String, UnitSettings> settings = new ConcurrentHashMap<>();

    public static final class UnitSettings {
        private final JSONArray config;

        UnitSettings(JSONArray config) {
            this.config = config;
        }

        public JSONArray getConfig() {
            return config;
        }
    }

    public static VideoSettings getInstance() {
        return INSTANCE;
    }

    private static String key(String unitId, boolean isVideo) {
        return unitId + (isVideo ? "#video" : "#reward");
    }

    public void setConfig(String unitId, boolean isVideo, JSONArray config) {
        settings.put(key(unitId, isVideo), new UnitSettings(config));
    }

    public UnitSettings getSettings(Context context, String unitId, boolean isVideo) {
        UnitSettings unitSettings = settings.get(key(unitId, isVideo));
        return unitSettings != null ? unitSettings : new UnitSettings(null);
    }
}
