package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.cache.CacheEntry;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.StringCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the bundled ad SDK's candidate store (missing from the first commit): the bid
// responses of a unit kept in memory, one row per request id, with the price the response carries.
public class CandidateDao {
    private final List<CacheEntry> rows = new ArrayList<>();

    /** Removes a unit's rows in the given state. */
    public synchronized void removeByUnit(String unitId, int state) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            CacheEntry row = rows.get(i);
            if (row.getUnitId().equals(unitId) && row.getState() == state) rows.remove(i);
        }
    }

    /** Stores the campaigns grouped by request id; returns how many rows were added, -1 on a bad price. */
    public synchronized long insertCandidates(List<CampaignEx> campaigns, String unitId) {
        Map<String, List<CampaignEx>> byRequest = new LinkedHashMap<>();
        for (CampaignEx campaign : campaigns) {
            String key = campaign.getRequestId() == null ? "" : campaign.getRequestId();
            if (!byRequest.containsKey(key)) byRequest.put(key, new ArrayList<CampaignEx>());
            byRequest.get(key).add(campaign);
        }
        long added = 0;
        for (Map.Entry<String, List<CampaignEx>> e : byRequest.entrySet()) {
            double price;
            try {
                price = Double.parseDouble(StringCodec.decode(e.getValue().get(0).getEcppv()));
            } catch (NumberFormatException ex) {
                return -1;
            }
            deleteCandidate(unitId, e.getKey(), unitId);
            rows.add(new CacheEntry(e.getKey(), unitId, e.getValue().get(0).getCampaignUnitId(), price, System.currentTimeMillis(), e.getValue()));
            added++;
        }
        return added;
    }

    public synchronized void deleteCandidate(String unitId, String key, String creativeId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            CacheEntry row = rows.get(i);
            if (row.getUnitId().equals(unitId) && row.getKey().equals(key)) rows.remove(i);
        }
    }

    /** Sets a row's state; state 1 (shown) also counts a show. */
    public synchronized void updateState(String key, String creativeId, String unitId, int state) {
        for (CacheEntry row : rows) {
            if (row.getUnitId().equals(unitId) && row.getKey().equals(key)) {
                row.setState(state);
                if (state == 1) row.setImpressionCount(row.getImpressionCount() + 1);
            }
        }
    }

    public void deleteByKey(String key, String creativeId, String unitId) {
        deleteCandidate(unitId, key, creativeId);
    }

    public synchronized List<CacheEntry> queryCandidates(String unitId, int state, int limit) {
        List<CacheEntry> result = new ArrayList<>();
        for (CacheEntry row : rows) {
            if (row.getUnitId().equals(unitId) && (state < 0 || row.getState() == state)
                    && (limit < 0 || result.size() < limit)) result.add(row);
        }
        return result;
    }

    /** A unit's rows stored at or after the given time (ms). */
    public synchronized List<CacheEntry> queryCandidates(String unitId, long storedAfter) {
        List<CacheEntry> result = new ArrayList<>();
        for (CacheEntry row : rows) {
            if (row.getUnitId().equals(unitId) && row.getTimestamp() >= storedAfter) result.add(row);
        }
        return result;
    }
}
