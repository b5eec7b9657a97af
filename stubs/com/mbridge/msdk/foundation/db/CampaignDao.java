package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Stand-in for the bundled ad SDK's campaign store (missing from the first commit): the campaigns received
// per unit, kept in memory with their request id and the time they were stored.
public class CampaignDao {
    private static CampaignDao instance;
    private final List<Row> rows = new ArrayList<Row>();

    private static final class Row {
        final String unitId;
        final String requestId;
        final CampaignEx campaign;
        final long storedAt;

        Row(String unitId, String requestId, CampaignEx campaign, long storedAt) {
            this.unitId = unitId;
            this.requestId = requestId == null ? "" : requestId;
            this.campaign = campaign;
            this.storedAt = storedAt;
        }
    }

    public static synchronized CampaignDao getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new CampaignDao();
        }
        return instance;
    }

    public static CampaignDao create(DatabaseProvider provider) {
        return getInstance(provider);
    }

    public synchronized void insert(String unitId, String requestId, CampaignEx campaign) {
        rows.add(new Row(unitId, requestId, campaign, System.currentTimeMillis()));
    }

    /** Request ids of stored campaigns other than the current one. */
    public synchronized List<String> getObsoleteRequestIds(String currentRequestId) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Row row : rows) {
            if (!row.requestId.equals(currentRequestId)) ids.add(row.requestId);
        }
        return new ArrayList<String>(ids);
    }

    /** Deletes a unit's campaigns of one request, or all of them when the request id is empty. */
    public synchronized void delete(String unitId, String requestId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.unitId.equals(unitId) && (requestId == null || requestId.isEmpty() || row.requestId.equals(requestId))) {
                rows.remove(i);
            }
        }
    }

    /** 1 when the unit has no campaign stored within timeoutSeconds (it needs a request), else 0. */
    public synchronized int checkStatus(String unitId, long timeoutSeconds) {
        long now = System.currentTimeMillis();
        for (Row row : rows) {
            if (row.unitId.equals(unitId) && (timeoutSeconds <= 0 || row.storedAt + timeoutSeconds * 1000L > now)) {
                return 0;
            }
        }
        return 1;
    }
}
