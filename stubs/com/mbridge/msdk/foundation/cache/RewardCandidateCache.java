package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.db.CandidateDao;

import org.json.JSONArray;

// Stand-in for the bundled ad SDK's reward candidate cache (missing from the first commit): the
// candidate cache of one unit with its candidate configs, over an in-memory candidate store.
public class RewardCandidateCache extends BaseCandidateCache {
    public RewardCandidateCache(String unitId, JSONArray candidates) {
        setUnitId(unitId);
        setCandidates(candidates);
        dao = new CandidateDao();
    }
}
