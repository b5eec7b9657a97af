package com.brilavan.pay.manager;

import android.view.View;

/**
 * A click on the gift picture pays with the chosen method.
 */
final class GiftClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    GiftClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = dialog.wxSelected ? dialog.wxClickListener : dialog.zfbClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
