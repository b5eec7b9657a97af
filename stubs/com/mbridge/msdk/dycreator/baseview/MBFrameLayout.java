package com.mbridge.msdk.dycreator.baseview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for the bundled ad SDK's MBFrameLayout (missing from the first commit): a FrameLayout that
// holds an animator set and starts it when attached.
public class MBFrameLayout extends FrameLayout {
    private AnimatorSet animator;

    public MBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimator(AnimatorSet animator) {
        this.animator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) animator.start();
    }
}
