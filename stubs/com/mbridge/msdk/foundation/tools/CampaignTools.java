package com.mbridge.msdk.foundation.tools;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignQueryParams;

import java.util.List;

// Stand-in for the bundled ad SDK's campaign tools (missing from the first commit): stores campaigns in
// the campaign store under their units, in the mode the params give (1 replaces earlier copies).
public class CampaignTools {
    public static void cacheCampaigns(List<CampaignEx> campaigns, CampaignQueryParams params) {
        if (campaigns == null) return;
        CampaignDao dao = CampaignDao.getInstance(DatabaseProvider.getInstance(SdkController.getInstance().getContext()));
        int mode = params == null ? 0 : params.getMode();
        for (CampaignEx campaign : campaigns) {
            if (campaign != null) dao.saveCampaign(campaign, campaign.getCampaignUnitId(), mode);
        }
    }
}
