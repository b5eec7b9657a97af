package com.mbridge.msdk.foundation.db;

import android.content.Context;

// Stand-in for the bundled ad SDK's campaign store reached by context (missing from the first
// commit): the same in-memory campaign store as CampaignDao.
public class CampaignStore {
    public static CampaignDao getInstance(Context context) {
        return CampaignDao.getInstance(DatabaseProvider.getInstance(context));
    }
}
