/*
 * Derives the ad panel's position flag and edge tips each time the list scrolls. The first
 * callback only sets hasScrolled and returns. Later callbacks read the first and last fully
 * visible rows from the LinearLayoutManager, store atBottom and set the top and bottom tip text.
 */
package com.brilavan.ad.floatbox.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import stringdecoder.StringDecoder;

final class FloatAdScrollListener implements View.OnScrollChangeListener {

    final FloatAdLayout layout;

    FloatAdScrollListener(FloatAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        FloatAdLayout adLayout = this.layout;
        if (!adLayout.hasScrolled) {
            adLayout.hasScrolled = true;
            return;
        }

        // atBottom holds when the last fully visible row is the final index, e.g. 10 items with
        // row 9 fully shown.
        int lastFirstVisiblePosition = ((LinearLayoutManager) adLayout.recycleView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        adLayout.atBottom = lastFirstVisiblePosition == (adLayout.adapter.getItemCount() - 1);
        boolean last = ((LinearLayoutManager) adLayout.recycleView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        // 列表没有同时显示顶部和底部时更新提示文字
        if (!last || !adLayout.atBottom) {
            adLayout.bottomTip.setText(adLayout.atBottom ? StringDecoder.decode(23, new byte[]{}) : "");
            adLayout.topTip.setText(last ? StringDecoder.decode(70, new byte[]{}) : "");
        }
    }
}
