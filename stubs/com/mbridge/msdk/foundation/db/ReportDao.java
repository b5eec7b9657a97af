package com.mbridge.msdk.foundation.db;

// Stand-in for the bundled ad SDK's report store under the name ReportDao (missing from the first
// commit): the same store as ReportRecordStore.
public class ReportDao extends ReportRecordStore {
}
