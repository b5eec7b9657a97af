/*
 * Parses a fee JSON array once, in the constructor, into FeeItems keyed by id in array order.
 * getFeeItem does the lookups. Each item keeps its JSONObject and reads price, code and
 * description from it on each call.
 */
package com.brilavan.pay.manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * A pay agent's price list: a JSON array of items {"id", "price" (cents), "code" (the store's
 * product code), "desc"}, read from the agent's fee file.
 */
public class FeeInfo {
    private final String feeInfoString;
    private final LinkedHashMap<String, FeeItem> items = new LinkedHashMap<>();

    public FeeInfo(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            FeeItem item = new FeeItem(array.getJSONObject(i));
            // A repeated id replaces the earlier item but keeps the first one's position in the
            // LinkedHashMap. Entries without an id all share one key.
            items.put(item.id, item);
        }
        // Serialized again from the parsed array, so the file's original whitespace is not kept.
        feeInfoString = array.toString();
    }

    public FeeItem getFeeItem(String id) {
        return id == null ? null : items.get(id);
    }

    public int getFeeItemNumber() {
        return items.size();
    }

    public String getFeeInfoString() {
        return feeInfoString;
    }

    public static class FeeItem {
        private final JSONObject json;
        final String id;

        FeeItem(JSONObject json) {
            this.json = json;
            this.id = json.optString("id");
        }

        public int getPrice() {
            // A missing or non-numeric price gives 0 through optInt.
            return json.optInt("price");
        }

        public String getCode() {
            return json.optString("code");
        }

        public String getDesc() {
            return json.optString("desc");
        }

        public String getJsonString() {
            return json.toString();
        }
    }
}
