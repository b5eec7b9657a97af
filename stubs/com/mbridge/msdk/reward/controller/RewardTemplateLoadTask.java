package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's reward template load step (missing from the first commit): the
// SDK's template download is missing, so the campaign's template counts as loaded at once and the
// template callback goes on with the ready check.
class RewardTemplateLoadTask implements Runnable {
    final RewardLoadCallback loadCallback;
    final CampaignEx campaign;
    final CopyOnWriteArrayList<CampaignEx> campaigns;
    final String reqType;
    final String reqId;
    final String unitId;

    RewardTemplateLoadTask(RewardLoadCallback loadCallback, CampaignEx campaign, CopyOnWriteArrayList<CampaignEx> campaigns,
            String reqType, String reqId, String unitId) {
        this.loadCallback = loadCallback;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.reqType = reqType;
        this.reqId = reqId;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        new RewardTemplateAdapterCallback(this).onResourceLoaded(reqType, reqId, unitId, campaign.getRequestId(), "", null);
    }
}
