/*
 * Click listener that closes the given splash view's ad through closeAd on every click.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class SplashCloseListener implements View.OnClickListener {
   final NativeSplashView splashView;

   SplashCloseListener(NativeSplashView splashView) {
      this.splashView = splashView;
   }

   @Override
   public final void onClick(View view) {
      this.splashView.closeAd();
   }
}
