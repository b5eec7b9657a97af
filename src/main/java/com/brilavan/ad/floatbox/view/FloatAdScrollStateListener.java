/*
 * Mirrors the list's scroll state into isScrolling, so addItemData skips its auto scroll while the
 * user drags or the list settles.
 */
package com.brilavan.ad.floatbox.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class FloatAdScrollStateListener extends RecyclerView.OnScrollListener {

    final FloatAdLayout layout;

    FloatAdScrollStateListener(FloatAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        layout.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }
}
