/*
 * Runnable that makes the year plaque view's close button visible; closeButton must already be
 * non-null when it runs.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class ShowYearPlaqueRunnable implements Runnable {
    final NewYearPlaqueView plaqueView;

    ShowYearPlaqueRunnable(NewYearPlaqueView plaqueView) {
        this.plaqueView = plaqueView;
    }

    @Override
    public final void run() {
        this.plaqueView.closeButton.setVisibility(View.VISIBLE);
    }
}
