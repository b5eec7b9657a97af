package com.mbridge.msdk.video.dynview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBridgeLevelLayoutView (missing from the first commit): the row of a
// template that shows the rating level.
public class MBridgeLevelLayoutView extends LinearLayout {
    public MBridgeLevelLayoutView(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(MBFrameLayout.layoutSize(attrs, "layout_width"), MBFrameLayout.layoutSize(attrs, "layout_height"));
    }
}
