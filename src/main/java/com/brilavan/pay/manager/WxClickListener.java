package com.brilavan.pay.manager;

import android.view.View;

/**
 * Passes a click on the first pay button to its listener.
 */
final class WxClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    WxClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.wxClickListener != null) {
            dialog.wxClickListener.onClick(view);
        }
    }
}
