/*
 * An ImageView that shows a spinning loading image or a still failure image. onLoading sets the
 * loading flag, shows the loading drawable and starts an endless one-second rotation about the
 * centre. onLoadError clears the flag, stops the rotation and shows the failure drawable. The flag
 * lets the spin resume on re-attach, since detaching clears the animation.
 */
package com.brilavan.ad.nat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.appcleaner.applock.msg_style.R;

public class LoadingView extends ImageView {

    private RotateAnimation rotateAnimation;
    private boolean loading = false;
    private Drawable loadingDrawable;
    private Drawable loadFailDrawable;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingDrawable = ContextCompat.getDrawable(context, R.drawable.image_loading);
        loadFailDrawable = ContextCompat.getDrawable(context , R.drawable.image_load_fail);
        // The 0.5 self-relative pivots turn the image about its own centre, and the linear
        // interpolator keeps the speed even across repeats.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }


    public boolean isLoading() {
        return loading;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the animation, so the spin restarts here only if no load error came in
        // between.
        if (loading && (rotateAnimation != null)) {
            if (rotateAnimation != null) {
                // Skips a restart when the rotation is already running, which would jump the angle
                // back to zero.
                if (getAnimation() == null || getAnimation() != rotateAnimation) {
                    startAnimation(rotateAnimation);
                }
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spin while off-screen; the loading flag is kept so re-attaching can restart
        // it.
        clearAnimation();
    }

    public void onLoadError() {
        loading = false;
        clearAnimation();
        setImageDrawable(loadFailDrawable);
    }

    public void onLoading() {
        loading = true;
        setImageDrawable(loadingDrawable);
        if (rotateAnimation != null) {
            if (getAnimation() == null || getAnimation() != rotateAnimation) {
                startAnimation(rotateAnimation);
            }
        }
    }
}
