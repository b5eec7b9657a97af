package com.mbridge.msdk.advanced.signal;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

// Stand-in for the bundled ad SDK's AdvancedSignalCommunication (missing from the first commit): what a
// native advanced ad's web page may ask for (its campaigns, how many were asked for, which is shown).
public class AdvancedSignalCommunication {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private List<CampaignEx> campaigns;
    private int adNum;
    private int index;

    public AdvancedSignalCommunication(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setCampaigns(List<CampaignEx> campaigns) { this.campaigns = campaigns; }
    public List<CampaignEx> getCampaigns() { return campaigns; }
    public void setAdNum(int adNum) { this.adNum = adNum; }
    public void setIndex(int index) { this.index = index; }
}
