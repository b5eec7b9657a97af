package com.mbridge.msdk.foundation.tools;

import android.content.Context;

import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's campaign cache helper (missing from the first commit): stores a
// campaign in the campaign store under its unit, replacing an earlier copy.
public class CampaignCacheUtils {
    public static void save(Context context, CampaignEx campaign) {
        if (campaign == null) return;
        CampaignDao.getInstance(DatabaseProvider.getInstance(context))
                .saveCampaign(campaign, campaign.getCampaignUnitId(), 1);
    }

    public static void cacheCampaign(Context context, CampaignEx campaign) {
        save(context, campaign);
    }
}
