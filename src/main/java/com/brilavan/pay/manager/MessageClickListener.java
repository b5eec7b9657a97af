/*
 * A click handler that makes the dialog's message view clickable and focusable in touch mode, then
 * requests focus for it.
 */
package com.brilavan.pay.manager;

import android.view.View;

/**
 * Keeps the scrolling description focused when it is touched.
 */
final class MessageClickListener implements View.OnClickListener {
    final DiscountDailog dialog;

    MessageClickListener(DiscountDailog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.messageText.setClickable(true);
        dialog.messageText.setFocusableInTouchMode(true);
        dialog.messageText.requestFocus();
    }
}
