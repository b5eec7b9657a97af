/*
 * Generic list contract: accept one item, report the count, expose the RecyclerView.
 */
package com.brilavan.ad.floatbox.view;

import androidx.recyclerview.widget.RecyclerView;

public interface AbstractRecycle<T> {
    void addItemData(T t);
    int getDataSize();
    RecyclerView getRecycleView();
}
