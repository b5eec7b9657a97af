package com.mbridge.msdk.videocommon.listener;

import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

// Stand-in for the bundled ad SDK's reward / interstitial-video listener (missing from the first
// commit): the calls the reward controller makes through a load → show → close cycle.
public interface InterVideoOutListener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String message);

    void onAdShow(MBridgeIds ids);

    void onShowFail(ReportMetrics metrics, MBridgeIds ids, String message);

    void onVideoAdClicked(boolean isClick, MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo);
}
