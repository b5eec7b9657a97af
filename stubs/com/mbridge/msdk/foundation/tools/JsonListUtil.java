package com.mbridge.msdk.foundation.tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Stand-in for the bundled ad SDK's JSON list helper (missing from the first commit).
public class JsonListUtil {
    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
