/*
 * Click listener that closes the given banner view's ad through closeAd on every click.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class BannerCloseListener implements View.OnClickListener {
   final MixNativeBannerView bannerView;

   BannerCloseListener(MixNativeBannerView bannerView) {
      this.bannerView = bannerView;
   }

   @Override
   public final void onClick(View view) {
      this.bannerView.closeAd();
   }
}
