/*
 * Backs a RecyclerView list of FloatAdItem records. Each row is inflated from
 * float_ad_item_layout, filled with decoded label prefixes plus the item's values, and given a
 * click listener that copies the row. Every change calls notifyDataSetChanged, so all visible rows
 * are rebound.
 */
package com.brilavan.ad.floatbox.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavan.ad.floatbox.FloatAdStatue;
import com.brilavan.ad.floatbox.bean.FloatAdItem;
import com.brilavan.ad.floatbox.utils.FloatUtils;
import com.brilavan.mediation.ad.manager.R;

import builders.TextAppender;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class FloatAdAdapter extends RecyclerView.Adapter<FloatAdHolder> {

    /**
     * Raw list that holds only FloatAdItem objects, since addItemData is the only method that adds
     * to it.
     */
    private final ArrayList items = new ArrayList();

    public void addItemData(FloatAdItem floatAdItem) {
        // Null items are dropped, so the list holds no nulls added here.
        if (floatAdItem == null) return;
        items.add(floatAdItem);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it skip the notify calls.
     */
    public List<FloatAdItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    /**
     * Counts items whose adStatue equals the given value; a null statue matches nothing and gives
     * 0.
     */
    public int getItemCount(@FloatAdStatue String statue) {
        if (items.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Object item : items) {
            FloatAdItem floatAdItem = (FloatAdItem) item;
            if (floatAdItem == null) continue;
            if (statue != null && statue.equals(floatAdItem.adStatue)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(FloatAdHolder holder, int position) {
        final FloatAdItem data = (FloatAdItem) items.get(position);
        holder.typeTv.setText(StringDecoder.decode(252, new byte[]{}) + data.adType);
        StringBuilder posText = new StringBuilder();
        TextAppender.appendTo(new byte[]{}, 139, posText);
        holder.posTv.setText(posText.append(data.adPos).toString());
        holder.sidTv.setText(StringDecoder.decode(255, new byte[]{}) + data.adSid);
        StringBuilder statueText = new StringBuilder();
        // The label prefix is written into the builder first, and the status value is appended
        // after it.
        TextAppender.appendTo(new byte[]{}, 41, statueText);
        holder.statueTv.setText(statueText.append(data.adStatue).toString());
        holder.timeTv.setText(FloatUtils.timeFormat(data.time));

        // A new listener is set on every bind and replaces the one from the row's previous item.
        holder.itemView.setOnClickListener(new CopyClickListener(holder));
    }

    @Override
    public FloatAdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FloatAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.float_ad_item_layout, parent, false));
    }
}
