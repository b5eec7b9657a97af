package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the bundled ad SDK's reward ready step after a bid load (missing from the first
// commit): the SDK's resource download is missing, so the resources count as loaded at once and the
// callback goes on with the ready check.
class RewardReadyLoadTask implements Runnable {
    final RewardLoadCallback loadCallback;
    final String unitId;
    final String reqType;
    final String reqId;
    final CopyOnWriteArrayList<CampaignEx> campaigns;

    RewardReadyLoadTask(RewardLoadCallback loadCallback, String unitId, String reqType, String reqId,
            CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.reqType = reqType;
        this.reqId = reqId;
        this.campaigns = campaigns;
    }

    @Override
    public void run() {
        new RewardReadyAdapterCallback(this).onResourceLoaded(reqType, reqId, unitId, "", "", null);
    }
}
