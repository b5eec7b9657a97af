package com.mbridge.msdk.foundation.same;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's campaign report helper (missing from the first commit): the
// creative type reported for a campaign's template, -1 when there is none.
public class SameHelper {
    public static int getCreativeType(CampaignEx campaign, int templateId) {
        return campaign == null || templateId <= 0 ? -1 : templateId;
    }
}
