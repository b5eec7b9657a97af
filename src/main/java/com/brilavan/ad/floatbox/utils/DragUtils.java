/*
 * Snaps a dragged floating window view to the nearer side of the screen once a drag ends, by
 * animating the x of its window layout params with a bounce. The first call caches a WindowManager
 * from that view's context in a static field, and every later call and each animation frame reuse
 * it. The side chosen also sets a matching left or right background drawable on the view's
 * float_box_tv child through FloatUtils.
 */
package com.brilavan.ad.floatbox.utils;

import strings.StringDecoder;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.brilavan.mediation.ad.manager.R;

/**
 *
 * 作用描述:
 * 拖拽工具类
 */
public class DragUtils {

    private static WindowManager windowManager = null;

    /**
     * 拖拽完成, 根据位置作自动移动动画(默认时间500毫秒)
     *
     * @param v 控件
     * @see #dragEnd(View, int)
     */
    public static void dragEnd(final View v) {
        // Delegates with a 500 millisecond animation.
        dragEnd(v, 500);
    }

    /**
     * 拖拽完成, 根据位置作自动移动动画
     *
     * @param v    控件
     */
    public static void dragEnd(final View v, int duration) {
        if (v == null) {
            return;
        }
        if (windowManager == null) {
            // Fetched only once, from the first view passed in, and kept for all later views.
            windowManager = (WindowManager) v.getContext().getSystemService(StringDecoder.decode(93,new byte[]{}));
        }
        // Views without window-level layout params are left as they are, since only those params
        // carry the window x that the animation moves.
        if (!(v.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
        int width = v.getWidth();
        int x = layoutParams.x;
        // The view's centre decides the side: with x 300 and width 200 the centre is 400, which on
        // a 1080 wide screen is below 540, so it goes left to x 0.
        int screenCenterX = x + (width / 2);
        int screenWidth = DisplayUtils.getScreenWidth(v.getContext());
        int locationX;
        // 移动到左边
        if (screenCenterX < screenWidth / 2) {
            locationX = 0;
            FloatUtils.setFloatViewBackground(v, R.id.float_box_tv, R.drawable.float_view_end_drag_left_shape);
        } else { // 移动到右边
            // For the same view on the right, x becomes 1080 - 200 = 880, so its right side meets
            // the screen edge.
            locationX = screenWidth - width;
            FloatUtils.setFloatViewBackground(v, R.id.float_box_tv, R.drawable.float_view_end_drag_right_shape);
        }

        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, locationX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int            value    = (int) animation.getAnimatedValue();
                WindowManager.LayoutParams params   = layoutParams;
                params.x = value;
                // Each frame writes the animated x into the same params object and pushes it to
                // the window.
                windowManager.updateViewLayout(v, params);
            }
        });
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(duration);
        animator.start();
    }


}
