package com.mbridge.msdk.foundation.cache;

import java.util.List;
import org.json.JSONArray;

// Stand-in for the bundled ad SDK's CacheItem class (missing from the first commit): only the
// members its callers use.
public class CacheItem {
    private String key;
    private Object source;
    private String unitId;
    private Object price;
    private String timestamp;
    private Object format;
    private String placementId;

    public CacheItem(String p0, JSONArray p1) {
    }

    public String getKey() {
        return key;
    }

    public Object getSource() {
        return source;
    }

    public String getUnitId() {
        return unitId;
    }

    public Object getPrice() {
        return price;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Object getFormat() {
        return format;
    }

    public String getPlacementId() {
        return placementId;
    }
}
