/*
 * When run, sets the reward activity's countdown view length to 15000 ms and starts it with the
 * value 15.
 */
package com.brilavan.ad.nat.view;

final class RewardCountdownRunnable implements Runnable {
   final NativeRewardActivity rewardActivity;

   RewardCountdownRunnable(NativeRewardActivity rewardActivity) {
      this.rewardActivity = rewardActivity;
   }

   @Override
   public final void run() {
      this.rewardActivity.countDownView.setTimeLength(15000L);
      this.rewardActivity.countDownView.start(15L);
   }
}
