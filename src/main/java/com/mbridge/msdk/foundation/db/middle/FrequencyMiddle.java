/*
 * Keeps per-key frequency records as JSON objects in one static JSONArray and persists the whole
 * array as a single string in PreferenceStore under a fixed key. The singleton constructor loads
 * that string once. addRecord appends a record, incrementCount bumps a counter on matching
 * records, and removeExpired drops records whose expiry has passed; each of these then rewrites
 * the stored string. getKeysBelowLimit reads only the in-memory array and returns the keys whose
 * count is below their limit.
 */
package com.mbridge.msdk.foundation.db.middle;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CloseClickListener2;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyMiddle {
    private static String logTag = "FrequencyDaoMiddle";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile FrequencyMiddle instance;
    private static String cacheKey = "FrequencyDaoMiddle";
    /**
     * Starts as an empty array, so the default passed to PreferenceStore in loadCache is "[]".
     */
    private static JSONArray frequencyArray = new JSONArray();


    private FrequencyMiddle() {
        loadCache();
    }

    public static FrequencyMiddle getInstance() {
        if (instance == null) {
            synchronized (FrequencyMiddle.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances and loading the cache twice.
                if (instance == null) {
                    instance = new FrequencyMiddle();
                }
            }
        }
        return instance;
    }

    private void loadCache() {
        try {
            Context context = SdkController.getInstance().getContext();
            String loadData = PreferenceStore.get(context, cacheKey, frequencyArray.toString());
            if (!TextUtils.isEmpty(loadData)) {
                // A parse failure is caught below and leaves the previous array in place.
                frequencyArray = new JSONArray(loadData);
            }
        } catch (Exception e) {
            LogUtil2.error(logTag, e.getMessage());
        }
    }

    private void saveCache() {
        try {
            if (frequencyArray != null) {
                Context context = SdkController.getInstance().getContext();
                // The whole array is serialized on every save, so the cost grows with the number
                // of records.
                PreferenceStore.put(context, cacheKey, frequencyArray.toString());
            }
        } catch (Exception e) {
            LogUtil2.error(logTag, e.getMessage());
        }
    }

    public void addRecord(CloseClickListener2 middle) {
        // Null input is ignored without touching storage.
        if (middle != null) {
            JSONObject jsonObject = buildRecord(middle.getUnitId(), middle.getFrequency(), middle.getCount(), middle.getExpiredMillis(), middle.getPacing(), middle.getType());
            if (jsonObject != null) {
                if (frequencyArray == null) {
                    frequencyArray = new JSONArray();
                }
                frequencyArray.put(jsonObject);
                saveCache();
            }
        }
    }

    public void incrementCount(String key) {
        if (frequencyArray != null) {
            // The same JSONObject instances are copied into the new array, so every record whose
            // key matches, duplicates included, is incremented in place.
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < frequencyArray.length(); i++) {
                try {
                    JSONObject jsonObject = frequencyArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String currentKey = jsonObject.optString(ConfigKeys.StringDecoder.decode(131, new byte[]{}), "");
                        if (currentKey.equals(key)) {
                            // A missing counter reads as 0, so the first increment stores 1.
                            int count = jsonObject.optInt(StringDecoder.decode(107, new byte[]{}), 0);
                            count += 1;
                            jsonObject.put(StringDecoder.decode(34, new byte[]{}), count);
                            newArray.put(jsonObject);
                        } else {
                            newArray.put(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil2.error(logTag, e.getMessage());
                }
            }
            // If every entry failed to read, the old array is kept, but saveCache still runs.
            if (newArray.length() > 0) {
                frequencyArray = newArray;
            }
            saveCache();
        }
    }

    public String[] getKeysBelowLimit() {
        ArrayList<String> limitKeyList = new ArrayList<>();
        if (frequencyArray != null) {
            for (int i = 0; i < frequencyArray.length(); i++) {
                try {
                    JSONObject jsonObject = frequencyArray.getJSONObject(i);
                    if (jsonObject != null) {
                        int count = jsonObject.optInt(StringDecoder.decode(121, new byte[]{}));
                        int limit = jsonObject.optInt(ConfigKeys.StringDecoder.decode(245, new byte[]{}));
                        // Example: count 2 with limit 3 is included and count 3 with limit 3 is
                        // not; when both fields are missing they read 0, and 0 < 0 excludes the
                        // record.
                        if (count < limit) {
                            limitKeyList.add(jsonObject.optString(StringDecoder.decode(52, new byte[]{})));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil2.error(logTag, e.getMessage());
                }
            }
        }
        // An empty list yields a zero-length array, never null.
        String[] limitKey = new String[limitKeyList.size()];
        for (int i = 0; i < limitKeyList.size(); i++) {
            limitKey[i] = limitKeyList.get(i);
        }
        return limitKey;
    }

    public void removeExpired(long currentTime) {
        if (frequencyArray != null) {
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < frequencyArray.length(); i++) {
                try {
                    JSONObject jsonObject = frequencyArray.getJSONObject(i);
                    if (jsonObject != null) {
                        long expiredMillis = jsonObject.optLong(ConfigKeys.StringDecoder.decode(35, new byte[]{}));
                        // A record whose expiry equals currentTime is kept; a missing expiry reads
                        // as 0 and is dropped for any positive currentTime.
                        if (expiredMillis >= currentTime) {
                            newArray.put(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil2.error(logTag, e.getMessage());
                }
            }

            // Unlike incrementCount, the array is replaced even when nothing survives, so removing
            // every record persists "[]".
            frequencyArray = newArray;
        }
        // Runs even when the array is null; saveCache itself skips the write in that case.
        saveCache();
    }

    private JSONObject buildRecord(String unitId, int frequency, int count, long expiredMillis, int pacing, int type) {
        // jsonObject is assigned before any put, so a failing put returns a partly filled object
        // rather than null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(90, new byte[]{}), unitId);
            jsonObject.put(ConfigKeys.StringDecoder.decode(31, new byte[]{}), frequency);
            jsonObject.put(ConfigKeys.StringDecoder.decode(237, new byte[]{}), count);
            jsonObject.put(StringDecoder.decode(176, new byte[]{}), expiredMillis);
            jsonObject.put(StringDecoder.decode(90, new byte[]{}), pacing);
            jsonObject.put(StringDecoder.decode(144, new byte[]{}), type);
        } catch (Exception e) {
            LogUtil2.error(logTag, e.getMessage());
        }
        return jsonObject;
    }
}
