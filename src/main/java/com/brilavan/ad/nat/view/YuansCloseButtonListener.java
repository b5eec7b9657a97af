/*
 * Click handler that calls closeAd on the yuans view it holds; the clicked view argument is
 * unused.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class YuansCloseButtonListener implements View.OnClickListener {
    final NewNativeYuansView yuansView;

    YuansCloseButtonListener(NewNativeYuansView yuansView) {
        this.yuansView = yuansView;
    }

    @Override
    public final void onClick(View v) {
        yuansView.closeAd();
    }
}
