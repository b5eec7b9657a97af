package com.mbridge.msdk.dycreator.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBStarLevelLayoutView (missing from the first commit): the row
// that holds the rating stars.
public class MBStarLevelLayoutView extends LinearLayout {
    public MBStarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(MBFrameLayout.layoutSize(attrs, "layout_width"), MBFrameLayout.layoutSize(attrs, "layout_height"));
    }
}
