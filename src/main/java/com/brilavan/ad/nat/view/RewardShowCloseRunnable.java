/*
 * When run, shows the reward activity's close button and sets the countdown view to GONE, so it no
 * longer takes space in the layout.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class RewardShowCloseRunnable implements Runnable {
   final NativeRewardActivity rewardActivity;

   RewardShowCloseRunnable(NativeRewardActivity rewardActivity) {
      this.rewardActivity = rewardActivity;
   }

   @Override
   public final void run() {
      this.rewardActivity.closeButton.setVisibility(View.VISIBLE);
      this.rewardActivity.countDownView.setVisibility(View.GONE);
   }
}
