package com.mbridge.msdk.out;

// Stand-in for the bundled ad SDK's reward info (missing from the first commit): what a closed
// rewarded ad reports to its listener, as the callers build it.
public class RewardInfo {
    public final boolean complete;
    public final String rewardName;
    public final String rewardAmount;
    public final int rewardAlertCount;

    public RewardInfo(boolean complete, String rewardName, String rewardAmount) {
        this.complete = complete;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.rewardAlertCount = 0;
    }

    public RewardInfo(boolean complete, int rewardAlertCount) {
        this.complete = complete;
        this.rewardName = null;
        this.rewardAmount = null;
        this.rewardAlertCount = rewardAlertCount;
    }
}
