/*
 * One-shot pre-draw listener that narrows the second plaque view to four fifths of its current
 * width and removes itself so the change is applied only once.
 */
package com.brilavan.ad.nat.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PlaqueWidthSecondPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final NewMoreNativePlaqueView plaqueView;

   PlaqueWidthSecondPreDrawListener(NewMoreNativePlaqueView plaqueView) {
      this.plaqueView = plaqueView;
   }

   @Override
   public final boolean onPreDraw() {
      this.plaqueView.secondPlaqueView.getViewTreeObserver().removeOnPreDrawListener(this);
      int width = this.plaqueView.secondPlaqueView.getWidth();
      this.plaqueView.secondPlaqueView.getHeight();
      ViewGroup.LayoutParams layoutParams = this.plaqueView.secondPlaqueView.getLayoutParams();
      // Integer arithmetic: a width of 1080 gives 864, and a width of 7 gives 5.
      layoutParams.width = width * 4 / 5;
      this.plaqueView.secondPlaqueView.setLayoutParams(layoutParams);
      return true;
   }
}
