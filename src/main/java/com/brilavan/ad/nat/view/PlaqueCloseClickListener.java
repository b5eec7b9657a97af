/*
 * Closes the plaque view on click and lets its child close listener, when one is set, choose which
 * close call is made.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class PlaqueCloseClickListener implements View.OnClickListener {
    final NewNativePlaqueView plaqueView;

    PlaqueCloseClickListener(NewNativePlaqueView plaqueView) {
        this.plaqueView = plaqueView;
    }

    @Override
    public final void onClick(View v) {
        NewNativePlaqueView plaqueView = this.plaqueView;

        if (plaqueView.childCloseListener != null) {
            // The listener receives the view's ad parameter. A result of 1 selects closeAd(0), and
            // any other result falls back to the no-argument closeAd(), as a missing listener
            // does.
            int closeOp = plaqueView.childCloseListener.close(plaqueView.adParam);
            if (closeOp == 1) {
                plaqueView.closeAd(0);
            } else {
                plaqueView.closeAd();
            }
        } else {
            plaqueView.closeAd();
        }
    }
}
