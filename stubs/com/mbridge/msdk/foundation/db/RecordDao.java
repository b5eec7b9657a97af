package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.RecordEntry;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's show-record store (missing from the first commit): which
// campaign was shown for which unit and when, kept in memory (the last 500 rows).
public class RecordDao {
    private static final int MAX_ROWS = 500;
    private static RecordDao instance;
    private final List<RecordEntry> rows = new ArrayList<RecordEntry>();

    public static synchronized RecordDao getInstance(DatabaseProvider provider) {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }

    public synchronized void insert(RecordEntry entry) {
        if (entry == null) return;
        rows.add(entry);
        if (rows.size() > MAX_ROWS) rows.remove(0);
    }
}
