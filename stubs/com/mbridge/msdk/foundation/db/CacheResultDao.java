package com.mbridge.msdk.foundation.db;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CacheResult;
import com.mbridge.msdk.foundation.same.buffer.CacheRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's bid-result store (missing from the first commit): the per-unit
// key/value results CacheRegistry keeps, read and removed by request id.
public class CacheResultDao {
    private static CacheResultDao instance;

    public static synchronized CacheResultDao getInstance(Context context) {
        if (instance == null) {
            instance = new CacheResultDao();
        }
        return instance;
    }

    /** The result stored for the unit under the request id (status 1 with its value), if any. */
    public List<CacheResult> queryByUnitAndRequest(String unitId, String requestId) {
        List<CacheResult> results = new ArrayList<CacheResult>();
        CacheResult result = CacheRegistry.getKeyValueResult(unitId, requestId);
        if (result != null && result.getStatus() == 1) results.add(result);
        return results;
    }

    /** Removes the results stored under the request id in every unit; how many were removed. */
    public int deleteByRequestId(String requestId) {
        ConcurrentHashMap<String, ConcurrentHashMap<String, String>> all = CacheRegistry.keyValues;
        if (all == null || requestId == null) return 0;
        int count = 0;
        for (Map<String, String> values : all.values()) {
            if (values.remove(requestId) != null) count++;
        }
        return count;
    }
}
