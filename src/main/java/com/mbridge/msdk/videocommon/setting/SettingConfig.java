/*
 * Holds one global set of ad-unit settings: a map of integer weights, a map of UnitEntry objects,
 * and several timing values. parse builds an instance from a JSON string and fills any absent
 * timing field with a fixed default. toJson writes the same fields back into a JSONObject. The
 * timing fields are kept as given, in seconds, and the ...Millis getters multiply them by 1000.
 * VideoSettingManager stores the raw JSON text in shared preferences and rebuilds instances from
 * it with parse.
 */
package com.mbridge.msdk.videocommon.setting;

import keys.KeyDecoder;
import strings.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.entity.UnitEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingConfig {
    private String unitId;
    private String templateId = "";
    /**
     * Null when the parsed JSON had no weight object or an empty one. Otherwise parse never stores
     * 0 here: a 0 or a missing number becomes 1000, and other values, including negative ones, are
     * kept as they are.
     */
    private Map<String, Integer> unitWeights;
    /**
     * toJson writes each entry as an object holding the entry's unit id, its count and this map's
     * key.
     */
    private Map<String, UnitEntry> unitEntries;

    /**
     * Stored in seconds. VideoSettingManager.isExpired adds getCacheTtlMillis to expireTime to
     * decide whether the whole config is stale.
     */
    private long cacheTtl;
    /**
     * Stored in seconds. VideoSettingManager.isUnitExpired adds getMaxAgeMillis to a unit's update
     * time to decide whether that unit's setting is stale.
     */
    private long maxAge;
    private long refreshInterval;
    private long updateTimestamp;
    private long retryInterval;
    /**
     * Compared in milliseconds by isExpired. parse defaults it to 0, and 0 plus 43,200,000 ms is
     * far behind the current epoch time, so a config parsed without this field counts as expired
     * there.
     */
    private long expireTime;
    /**
     * parse never reads this field, so parsed instances keep 0. createDefaultSetting sets it to 1.
     */
    private int mode = 0;
    private String label = "";


    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }


    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public String getTemplateId() {
        return templateId;
    }

    public Map<String, UnitEntry> getUnitEntries() {
        return unitEntries;
    }

    /**
     * Example: the default maxAge of 5400 seconds gives 5,400,000 ms.
     */
    public long getMaxAgeMillis() {
        return maxAge * 1000L;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Each collection block has its own try, so a failure while writing weights or entries drops
     * only that part and the scalar fields are still written. The scalars are written in their
     * stored units, seconds, not milliseconds.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (unitWeights != null && unitWeights.size() > 0) {
                try {
                    JSONObject campaignObj = new JSONObject();
                    for (Map.Entry<String, Integer> entry : unitWeights.entrySet()) {
                        campaignObj.put(entry.getKey(), entry.getValue().intValue());
                    }
                    jsonObject.put(StringDecoder.decode(61, new byte[]{}), campaignObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (unitEntries != null && unitEntries.size() > 0) {
                try {
                    JSONArray campaignObj = new JSONArray();
                    for (Map.Entry<String, UnitEntry> entry : unitEntries.entrySet()) {
                        JSONObject unitIds = new JSONObject();
                        String key = entry.getKey();
                        UnitEntry value = entry.getValue();
                        // An entry with a null value still adds an empty object to the array,
                        // which keeps one array element per map entry.
                        if (value != null) {
                            unitIds.put(KeyDecoder.decode(21, new byte[]{}), value.getUnitId());
                            unitIds.put(KeyDecoder.decode(75, new byte[]{}), value.getCount());
                            unitIds.put(StringDecoder.decode(106, new byte[]{}), key);
                        }
                        campaignObj.put(unitIds);
                    }
                    jsonObject.put(KeyDecoder.decode(247, new byte[]{}), campaignObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            jsonObject.put(StringDecoder.decode(159, new byte[]{}), cacheTtl);
            jsonObject.put(KeyDecoder.decode(218, new byte[]{}), maxAge);
            jsonObject.put(KeyDecoder.decode(29, new byte[]{}), refreshInterval);
            jsonObject.put(KeyDecoder.decode(251, new byte[]{}), updateTimestamp);
            jsonObject.put(KeyDecoder.decode(227, new byte[]{}), retryInterval);
            jsonObject.put(KeyDecoder.decode(85, new byte[]{}), expireTime);
            jsonObject.put(StringDecoder.decode(167, new byte[]{}), label);
            jsonObject.put(StringDecoder.decode(123, new byte[]{}), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setCacheTtl(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    public long getCacheTtlMillis() {
        return cacheTtl * 1000L;
    }

    public long getRefreshIntervalMillis() {
        return refreshInterval * 1000L;
    }


    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }


    public void setUnitWeights(Map<String, Integer> unitWeights) {
        this.unitWeights = unitWeights;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUnitEntries(Map<String, UnitEntry> unitEntries) {
        this.unitEntries = unitEntries;
    }

    /**
     * Returns null only for null or empty input. Once the instance exists, any exception leaves it
     * partly filled, and it is still returned. For example, text that is not valid JSON fails at
     * the JSONObject constructor and yields an instance with a null unitId, empty templateId and
     * label, and every timing value at 0, not the optLong defaults.
     */
    public static SettingConfig parse(String json) {
        SettingConfig config = null;
        if (TextUtils.isEmpty(json)) {
            return config;
        }
        try {
            config = new SettingConfig();
            JSONObject root = new JSONObject(json);
            JSONObject weightsObj = root.optJSONObject(StringDecoder.decode(244, new byte[]{}));
            config.setUnitId(root.optString(KeyDecoder.decode(161, new byte[]{}), ""));
            config.setTemplateId(root.optString(KeyDecoder.decode(51, new byte[]{}), ""));

            if (weightsObj != null && weightsObj.length() > 0) {
                Map<String, Integer> unitWeightsMap = new HashMap<>();

                Iterator<String> keys = weightsObj.keys();
                while (keys != null && keys.hasNext()) {
                    String keyStr = keys.next();
                    // optInt gives 1000 when the key's value is absent or not numeric. A value of
                    // 0 is then replaced with 1000 below.
                    int val = Integer.valueOf(weightsObj.optInt(keyStr, 1000));
                    if (!TextUtils.isEmpty(keyStr)) {
                        int val1 = val;
                        // A weight of 0 falls back to 1000
                        if (!TextUtils.isEmpty(keyStr) && val1 == 0) {
                            val1 = 1000;
                            unitWeightsMap.put(keyStr, val1);
                        } else {
                            unitWeightsMap.put(keyStr, val1);
                        }
                    }
                }
                config.setUnitWeights(unitWeightsMap);
            }
            Map<String, UnitEntry> unitEntries = UnitEntry.parseMap(root.optJSONArray(StringDecoder.decode(178, new byte[]{})));
            config.setUnitEntries(unitEntries);
            config.setCacheTtl(root.optLong(KeyDecoder.decode(229, new byte[]{}), 43200L));

            config.setMaxAge(root.optLong(KeyDecoder.decode(178, new byte[]{}), 5400L));

            config.setRefreshInterval(root.optLong(KeyDecoder.decode(135, new byte[]{}), 3600L));

            // Like maxAge and the other timing fields, these fall back to fixed defaults. The
            // defaults match those in VideoSettingManager.createDefaultSetting.
            config.setUpdateTimestamp(root.optLong(KeyDecoder.decode(19, new byte[]{}), 3600L));
            config.setRetryInterval(root.optLong(StringDecoder.decode(50, new byte[]{}), 5L));
            // optLong without a default gives 0 when the key is missing.
            config.setExpireTime(root.optLong(StringDecoder.decode(132, new byte[]{})));
            config.setLabel(root.optString(KeyDecoder.decode(116, new byte[]{}), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private String requestValue;

    public String getRequestValue() {
        return requestValue;
    }
}
