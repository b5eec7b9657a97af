/*
 * Stores a string id and an integer count, read either from a single JSON object or from an array
 * into a map keyed by a third string field. findByKey looks an entry up in the unit-entry map of
 * the setting held by VideoSettingManager. It falls back to createDefault, so callers normally get
 * a non-null entry. getName and getAmount expose the same two fields under other names.
 */
package com.mbridge.msdk.videocommon.entity;

import strings.StringDecoder;


import com.mbridge.msdk.videocommon.setting.SettingConfig;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitEntry {
    private String unitId;
    private int count;

    /**
     * The first argument is stored as unitId and the second as count.
     */
    public UnitEntry(String adType, int unitCount) {
        this.unitId = adType;
        this.count = unitCount;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // The reward's name and amount as a RewardInfo reports them.
    public String getName() {
        return this.unitId;
    }

    public int getAmount() {
        return this.count;
    }

    /**
     * Entries are keyed by a third field of each object, not by unitId, and a duplicate key keeps
     * the last element. A null or empty array returns null rather than an empty map. Any failing
     * element discards the whole map and returns null.
     */
    public static Map<String, UnitEntry> parseMap(JSONArray jSONArray) {
        int i = 0;
        Map<String, UnitEntry> entryMap = null;
        if (jSONArray != null) {
            if (jSONArray.length() > 0) {
                try {
                    entryMap = new HashMap();
                    while (i < jSONArray.length()) {
                        JSONObject jSONObject = jSONArray.optJSONObject(i);
                        String unitId = jSONObject.optString(ConfigKeys.StringDecoder.decode(208, new byte[]{}));
                        int count = jSONObject.optInt(StringDecoder.decode(31, new byte[]{}));
                        entryMap.put(jSONObject.optString(ConfigKeys.StringDecoder.decode(27, new byte[]{})), new UnitEntry(unitId, count));
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return entryMap;
    }

    /**
     * Reads an id and a count; a third string is read and not kept. Null input or a thrown
     * exception gives null.
     */
    public static UnitEntry parse(JSONObject json) {
        if (json != null) {
            try {
                String unitId = json.optString(StringDecoder.decode(221, new byte[]{}));
                int count = json.optInt(StringDecoder.decode(35, new byte[]{}));
                json.optString(StringDecoder.decode(58, new byte[]{}));
                return new UnitEntry(unitId, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return app.text.TextUtil.appendIntChar(new StringBuilder().append(ConfigKeys.StringDecoder.decode(147, new byte[]{})).append(this.unitId).append('\'').append(ConfigKeys.StringDecoder.decode(217, new byte[]{})), this.count, '}');
    }

    /**
     * An empty key always yields the default entry, and so does a key absent from the setting's
     * map or a missing setting. Only an exception thrown before either assignment leaves the
     * result null.
     */
    public static UnitEntry findByKey(String adType) {
        UnitEntry entry = null;
        try {
            SettingConfig settingData = VideoSettingManager.getInstance().getSetting();
            if (TextUtils.isEmpty(adType)) {
                entry = createDefault();
            } else if (settingData != null && settingData.getUnitEntries() != null) {
                entry = settingData.getUnitEntries().get(adType);
            }
            if (entry == null) {
                entry = createDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * The default entry always has count 1.
     */
    public static UnitEntry createDefault() {
        return new UnitEntry(StringDecoder.decode(76, new byte[]{}), 1);
    }
}
