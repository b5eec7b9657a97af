/*
 * Copies a list row to the clipboard as one string and then shows a toast. The string joins the
 * row's type, position, sid, status and time texts in that order, with decoded separators between
 * them.
 */
package com.brilavan.ad.floatbox.adapter;

import android.view.View;

import com.brilavan.ad.floatbox.utils.FloatUtils;

import strings.StringDecoder;
import text.TextDecoder;

final class CopyClickListener implements View.OnClickListener {
    final FloatAdHolder holder;

    CopyClickListener(FloatAdHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Reads the holder's views at click time, so the copied text is whatever the row currently
        // displays.
        StringBuilder text = new StringBuilder().append(this.holder.typeTv.getText()).append(TextDecoder.decode(140, new byte[]{})).append(this.holder.posTv.getText()).append(StringDecoder.decode(67, new byte[]{})).append(this.holder.sidTv.getText()).append(TextDecoder.decode(116, new byte[]{})).append(this.holder.statueTv.getText()).append(StringDecoder.decode(1, new byte[]{})).append(this.holder.timeTv.getText());
        FloatUtils.copyTextToClipboard(view.getContext(), text.toString());
        FloatUtils.toast(view.getContext(), StringDecoder.decode(186, new byte[]{}));
    }
}
