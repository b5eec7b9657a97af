package com.mbridge.msdk.video.module;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.RelativeLayout;

// Stand-in for the bundled ad SDK's click-to-action bar view (missing from the first commit): it
// runs the call-to-action animation that the dynamic view decorator hands it.
public class MBridgeClickCTAView extends RelativeLayout {
    private ObjectAnimator objectAnimator;

    public MBridgeClickCTAView(Context context) {
        super(context);
    }

    public void setObjectAnimator(ObjectAnimator animator) {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = animator;
        if (animator != null) {
            animator.start();
        }
    }
}
