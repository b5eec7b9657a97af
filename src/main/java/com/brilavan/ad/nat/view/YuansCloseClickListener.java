/*
 * Click handler that calls closeAd on its yuans view, behaving exactly like
 * YuansCloseButtonListener.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class YuansCloseClickListener implements View.OnClickListener {
    final NewNativeYuansView yuansView;

    YuansCloseClickListener(NewNativeYuansView yuansView) {
        this.yuansView = yuansView;
    }

    @Override
    public final void onClick(View v) {
        yuansView.closeAd();
    }
}
