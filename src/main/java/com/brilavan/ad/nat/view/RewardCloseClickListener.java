/*
 * Close handler for the reward activity. When a reward view exists, it closes that ad, calls
 * openSuccess on the matching ADParam if SDKManager still holds it, runs the activity's close
 * handling and finishes the activity. Any exception is printed and swallowed, so an earlier
 * failure leaves the activity unfinished, and a null rewardView makes the click do nothing.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

final class RewardCloseClickListener implements View.OnClickListener {
   final NativeRewardActivity rewardActivity;

   RewardCloseClickListener(NativeRewardActivity rewardActivity) {
      this.rewardActivity = rewardActivity;
   }

   @Override
   public final void onClick(View view) {
      try {
         if (this.rewardActivity.rewardView != null) {
            this.rewardActivity.rewardView.closeAd();
            SDKManager sdkManager = SDKManager.getInstance();
            int adId = this.rewardActivity.adId;
            // closing the view may already have dropped the param from SDKManager
            ADParam adParam = sdkManager.getAdParam(adId);
            if (adParam != null) {
               adParam.openSuccess();
            }

            NativeRewardActivity.handleCloseClick(this.rewardActivity);
            this.rewardActivity.finish();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
