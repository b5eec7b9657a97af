/*
 * A click handler that dismisses the discount dialog it was built with, whatever view fires it.
 */
package com.brilavan.pay.manager;

import android.view.View;

/**
 * Closes the discount dialog.
 */
final class CloseClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    CloseClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
