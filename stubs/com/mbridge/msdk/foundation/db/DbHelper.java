package com.mbridge.msdk.foundation.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's show-record store (missing from the first commit): the times a
// unit's ads were shown, kept in memory, for the daily show cap.
public class DbHelper {
    private static DbHelper instance;
    private final Map<String, List<Long>> shows = new HashMap<String, List<Long>>();

    public static synchronized DbHelper getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public synchronized void saveShowRecord(String unitId) {
        if (!shows.containsKey(unitId)) shows.put(unitId, new ArrayList<Long>());
        shows.get(unitId).add(System.currentTimeMillis());
    }

    /** True when the unit was shown at least limit times in the last 24 hours (limit <= 0: no cap). */
    public synchronized boolean isCapReached(String unitId, int limit) {
        if (limit <= 0 || !shows.containsKey(unitId)) return false;
        long since = System.currentTimeMillis() - 24L * 3600 * 1000;
        int count = 0;
        for (long t : shows.get(unitId)) {
            if (t >= since) count++;
        }
        return count >= limit;
    }
}
