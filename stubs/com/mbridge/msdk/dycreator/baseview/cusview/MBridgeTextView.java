package com.mbridge.msdk.dycreator.baseview.cusview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.utils.ViewAttributeApplier;

// Stand-in for the bundled ad SDK's MBridgeTextView (missing from the first commit): a TextView that
// holds an animator and starts it when attached.
public class MBridgeTextView extends TextView {
    private ObjectAnimator objectAnimator;

    public MBridgeTextView(Context context, AttributeSet attrs) {
        super(context);
        ViewAttributeApplier.applyAttributes(this, attrs);
    }

    public void setObjectAnimator(ObjectAnimator objectAnimator) {
        this.objectAnimator = objectAnimator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (objectAnimator != null) objectAnimator.start();
    }
}
