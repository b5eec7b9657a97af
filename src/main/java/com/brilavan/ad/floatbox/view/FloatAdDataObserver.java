/*
 * Keeps the ad panel's counters and empty state in step with its adapter. On each data change it
 * compares the item count with the last one seen, clears the bottom tip if rows arrived while
 * parked at the end, refreshes the three count labels and swaps the empty layout for the list. It
 * writes FloatAdLayout's package-private fields directly, so those views must already be found
 * when the adapter fires.
 */
package com.brilavan.ad.floatbox.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import transform.ByteTransform;
import stringappender.StringAppender;
import stringdecoder.StringDecoder;

final class FloatAdDataObserver extends RecyclerView.AdapterDataObserver {

    final FloatAdLayout layout;

    FloatAdDataObserver(FloatAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        FloatAdLayout adLayout = layout;
        // 判断是否添加了数据，如果停在底部则重置底部的文字
        int current = adLayout.adapter.getItemCount();
        // Only growth counts as new data. For example, lastItemCount 3 and current 5 clears the
        // tip, while a shrink after a clear leaves it alone.
        if (current > adLayout.lastItemCount) {
            if (adLayout.atBottom) {
                adLayout.bottomTip.setText("");
                adLayout.atBottom = false;
            }
        }
        // Stored after the comparison so the next change is measured against this one; the count
        // starts at 0.
        adLayout.lastItemCount = current;


        // The total uses the plain count, while the other two labels use the adapter's
        // getItemCount overload that takes a decoded string.
        adLayout.totalCountView.setText(StringDecoder.decode(67, new byte[]{}) + current);
        adLayout.clickCountView.setText(StringDecoder.decode(71, new byte[]{})
                + adLayout.adapter.getItemCount(StringDecoder.decode(169, new byte[]{})));
        TextView showCountView = adLayout.showCountView;
        StringBuilder builder = new StringBuilder();
        StringAppender.appendDecoded(new byte[]{}, 176, builder);
        showCountView.setText(builder.append(adLayout.adapter.getItemCount(StringDecoder.decode(251,
                ByteTransform.apply(new byte[]{})))).toString());


        // Zero items, such as after a clear, shows the empty layout in place of the list.
        if (current > 0) {
            adLayout.emptyLayout.setVisibility(View.GONE);
            adLayout.recycleView.setVisibility(View.VISIBLE);
        } else {
            adLayout.emptyLayout.setVisibility(View.VISIBLE);
            adLayout.recycleView.setVisibility(View.GONE);
        }
    }
}
