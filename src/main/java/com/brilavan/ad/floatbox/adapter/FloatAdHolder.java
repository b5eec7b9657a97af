/*
 * Holds the five TextViews of one list row. They are looked up once by id in the constructor, and
 * the adapter then writes to them on each bind.
 */
package com.brilavan.ad.floatbox.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavan.mediation.ad.manager.R;

public class FloatAdHolder extends RecyclerView.ViewHolder{

    public TextView posTv;
    public TextView sidTv;
    public TextView statueTv;
    public TextView timeTv;
    public TextView typeTv;

    /**
     * The view passed in must come from float_ad_item_layout, or the lookups leave the fields
     * null.
     */
    public FloatAdHolder(View view) {
        super(view);
        posTv = view.findViewById(R.id.float_ad_item_pos);
        sidTv = view.findViewById(R.id.float_ad_item_sid);
        statueTv = view.findViewById(R.id.float_ad_item_statue);
        timeTv = view.findViewById(R.id.float_ad_item_time);
        typeTv = view.findViewById(R.id.float_ad_item_type);
    }
}
