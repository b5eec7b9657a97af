package com.mbridge.msdk.video.dynview.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

// Stand-in for the bundled ad SDK's ViewAnimatorFactory (missing from the first commit): the template
// views' animations: a pulsing click-to-action, images floating up (odd) or down (even), and a fade-in.
public class ViewAnimatorFactory {
    public ObjectAnimator createCtaAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public ObjectAnimator createOddImageAnimator(View view) {
        return floatAnimator(view, -1);
    }

    public ObjectAnimator createEvenImageAnimator(View view) {
        return floatAnimator(view, 1);
    }

    private ObjectAnimator floatAnimator(View view, int direction) {
        float distance = 10 * view.getResources().getDisplayMetrics().density * direction;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distance, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public void animateView(View view, long duration) {
        if (view == null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        animator.start();
    }
}
