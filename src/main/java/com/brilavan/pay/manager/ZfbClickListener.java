package com.brilavan.pay.manager;

import android.view.View;

/**
 * Passes a click on the second pay button to its listener.
 */
final class ZfbClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    ZfbClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.zfbClickListener != null) {
            dialog.zfbClickListener.onClick(view);
        }
    }
}
