package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.ReportData;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's store of reports kept for a later send (missing from the first
// commit): the reports in memory; a query hands back and removes those of one kind.
public class ReportRecordStore {
    private static ReportRecordStore instance;
    private final List<ReportData> reports = new ArrayList<ReportData>();

    public static synchronized ReportRecordStore getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new ReportRecordStore();
        }
        return instance;
    }

    public static ReportRecordStore forDatabase(DatabaseProvider provider) {
        return getInstance(provider);
    }

    public synchronized void insert(ReportData data) {
        if (data != null) reports.add(data);
    }

    public synchronized int getCount() {
        return reports.size();
    }

    public synchronized List<ReportData> queryReports(String key) {
        List<ReportData> result = new ArrayList<ReportData>();
        for (int i = reports.size() - 1; i >= 0; i--) {
            ReportData data = reports.get(i);
            if (key != null && key.equals(data.getEventType())) {
                result.add(0, data);
                reports.remove(i);
            }
        }
        return result;
    }
}
