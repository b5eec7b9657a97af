package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.cache.CacheItem;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import java.util.List;

// Stand-in for the bundled ad SDK's CandidateDao class (missing from the first commit): only the
// members its callers use.
public class CandidateDao {

    public void removeByUnit(String p0, int p1) {
    }

    public long insertCandidates(List<CampaignEx> p0, String p1) {
        return 0L;
    }

    public void deleteCandidate(String p0, String p1, String p2) {
    }

    public void updateState(String p0, String p1, String p2, int p3) {
    }

    public void deleteByKey(String p0, String p1, String p2) {
    }

    public List<CacheItem> queryCandidates(String p0, int p1, int p2) {
        return null;
    }

    public List<CacheItem> queryCandidates(String p0, long p1) {
        return null;
    }
}
