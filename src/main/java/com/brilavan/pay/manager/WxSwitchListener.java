/*
 * Click handler for the first pay method: it sets the dialog's wxSelected flag to true and gives
 * selectedRow its selected background and otherRow the default background.
 */
package com.brilavan.pay.manager;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Chooses the first pay method: marks its row selected and the other row not.
 */
final class WxSwitchListener implements View.OnClickListener {
    final DiscountDailog dialog;
    final LinearLayout selectedRow;
    final int selectedBackground;
    final LinearLayout otherRow;
    final int defaultBackground;

    WxSwitchListener(DiscountDailog dialog, LinearLayout selectedRow, int selectedBackground, LinearLayout otherRow, int defaultBackground) {
        this.dialog = dialog;
        this.selectedRow = selectedRow;
        this.selectedBackground = selectedBackground;
        this.otherRow = otherRow;
        this.defaultBackground = defaultBackground;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not read, so any view can carry this listener.
        dialog.wxSelected = true;
        // Both rows are set on every click, so repeated clicks leave the same state.
        selectedRow.setBackgroundResource(selectedBackground);
        otherRow.setBackgroundResource(defaultBackground);
    }
}
