package com.brilavan.ad.nat.view;

import android.view.View;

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
            String adId = this.rewardActivity.adId;
            sdkManager.getAdParam(adId).openSuccess();

            NativeRewardActivity.handleCloseClick(this.rewardActivity);
            this.rewardActivity.finish();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
