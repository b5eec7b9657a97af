package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.CampaignRecord;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's campaign record store (missing from the first commit): the units the ad
// timer reloads, as (placement id, unit id, ad type) rows, one per unit.
public class CampaignRecordStore {
    private static CampaignRecordStore instance;
    private final List<CampaignRecord> records = new ArrayList<CampaignRecord>();

    public static synchronized CampaignRecordStore create(DatabaseProvider provider) {
        if (instance == null) {
            instance = new CampaignRecordStore();
        }
        return instance;
    }

    public synchronized List<CampaignRecord> getCampaigns(int adType) {
        List<CampaignRecord> result = new ArrayList<CampaignRecord>();
        for (CampaignRecord record : records) {
            if (record.getAdType() == adType) result.add(record);
        }
        return result;
    }

    public synchronized void insert(String placementId, String unitId, int adType) {
        delete(unitId);
        records.add(new CampaignRecord(placementId, unitId, adType));
    }

    public synchronized void delete(String unitId) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getUnitId().equals(unitId)) records.remove(i);
        }
    }
}
