/*
 * One-shot pre-draw listener that narrows the first plaque view to four fifths of its current
 * width and sets its media layout height to 100 before drawing. It removes itself first, so later
 * frames keep the new size.
 */
package com.brilavan.ad.nat.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PlaqueWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final NewMoreNativePlaqueView plaqueView;

   PlaqueWidthPreDrawListener(NewMoreNativePlaqueView plaqueView) {
      this.plaqueView = plaqueView;
   }

   @Override
   public final boolean onPreDraw() {
      this.plaqueView.firstPlaqueView.getViewTreeObserver().removeOnPreDrawListener(this);
      int width = this.plaqueView.firstPlaqueView.getWidth();
      this.plaqueView.firstPlaqueView.getHeight();
      ViewGroup.LayoutParams layoutParams = this.plaqueView.firstPlaqueView.getLayoutParams();
      // Integer arithmetic: a width of 1080 gives 864, and a width of 7 gives 5.
      layoutParams.width = width * 4 / 5;

      this.plaqueView.firstPlaqueView.getMediaLayout().getLayoutParams().height = 100;
      this.plaqueView.firstPlaqueView.getMediaLayout().requestLayout();
      this.plaqueView.firstPlaqueView.setLayoutParams(layoutParams);
      return true;
   }
}
