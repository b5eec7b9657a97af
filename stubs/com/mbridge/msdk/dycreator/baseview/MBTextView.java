package com.mbridge.msdk.dycreator.baseview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBTextView (missing from the first commit): a TextView that holds
// an animator and starts it when attached.
public class MBTextView extends TextView {
    private ObjectAnimator animator;

    public MBTextView(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    public void setAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) animator.start();
    }
}
