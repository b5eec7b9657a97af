package com.mbridge.msdk.dycreator.baseview.cusview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBridgeFramLayout (missing from the first commit): a FrameLayout
// that holds an animator set and starts it when attached.
public class MBridgeFramLayout extends FrameLayout {
    private AnimatorSet animatorSet;

    public MBridgeFramLayout(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(MBFrameLayout.layoutSize(attrs, "layout_width"), MBFrameLayout.layoutSize(attrs, "layout_height"));
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null) animatorSet.start();
    }
}
