package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

// Stand-in for the bundled ad SDK's template check that the candidate selector asks of the reward
// adapter (missing from the first commit): true when a candidate's campaigns can be shown (the
// selector keeps the candidate), false when it is to be rejected.
public interface AdapterCallback {
    boolean checkCmpt(List<CampaignEx> campaigns, boolean hasTemplate);
}
