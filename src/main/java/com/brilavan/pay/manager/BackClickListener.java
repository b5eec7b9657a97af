/*
 * A click handler that dismisses the held discount dialog; it does not check which view was
 * clicked.
 */
package com.brilavan.pay.manager;

import android.view.View;

/**
 * Leaves the discount dialog (back).
 */
final class BackClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    BackClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
