/*
 * Click handler that calls closeAd on the message view it was built with and ignores which view
 * was clicked.
 */
package com.brilavan.ad.nat.view;

import android.view.View;

final class CloseMsgClickListener implements View.OnClickListener {
    final NewNativeMsgView msgView;

    CloseMsgClickListener(NewNativeMsgView msgView) {
        this.msgView = msgView;
    }

    @Override
    public final void onClick(View v) {
        msgView.closeAd();
    }
}
