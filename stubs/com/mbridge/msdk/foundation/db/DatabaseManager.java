package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.CampaignRecord;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the bundled ad SDK's frequency store (missing from the first commit): one record per
// campaign (its frequency caps, impression and click counts, time stored), kept in memory. Records
// older than a day are dropped by the clean-up calls (deleteExpired = cleanup = flush).
public class DatabaseManager {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private static DatabaseManager instance;
    private final Map<String, CampaignRecord> records = new LinkedHashMap<String, CampaignRecord>();

    public static synchronized DatabaseManager getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized boolean exists(String campaignId) {
        return campaignId != null && records.containsKey(campaignId);
    }

    public boolean hasRecord(String campaignId) {
        return exists(campaignId);
    }

    public synchronized void insert(CampaignRecord record) {
        if (record != null && record.getId() != null) records.put(record.getId(), record);
    }

    public void insertRecord(CampaignRecord record) {
        insert(record);
    }

    /** Counts one more impression of the campaign. */
    public synchronized void updateImpression(String campaignId) {
        CampaignRecord record = campaignId == null ? null : records.get(campaignId);
        if (record != null) record.setImpressionCount(record.getImpressionCount() + 1);
    }

    public void updateRecord(String campaignId) {
        updateImpression(campaignId);
    }

    public synchronized void deleteByCampaignId(String campaignId) {
        if (campaignId != null) records.remove(campaignId);
    }

    public synchronized void deleteExpired() {
        long oldest = System.currentTimeMillis() - DAY_MS;
        records.values().removeIf(record -> record.getTimestamp() < oldest);
    }

    public void cleanup() {
        deleteExpired();
    }

    public void flush() {
        deleteExpired();
    }
}
