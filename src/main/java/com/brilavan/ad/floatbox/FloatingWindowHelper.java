/*
 * Builds and manages one floating window for a FloatConfig. createWindow wraps the config's layout
 * view in a FrameLayout and adds it to the WindowManager with wrap-content params anchored
 * top-left. It routes every touch through onTouch, which hands the view, event, WindowManager and
 * those same params to TouchUtils. setVisible and destroy then change or remove that frame and
 * keep config.isShow and the optional callback in step. createWindow has to run first: before it,
 * setVisible does nothing, and destroy only clears isShow and calls dismiss.
 */
package com.brilavan.ad.floatbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brilavan.ad.floatbox.utils.DisplayUtils;
import com.brilavan.ad.floatbox.utils.DragUtils;
import com.brilavan.ad.floatbox.utils.TouchUtils;
import com.brilavan.ad.floatbox.view.AbstractBoxLayout;
import com.brilavan.ad.floatbox.view.AbstractFloatLayout;
import com.brilavan.core.common.utils.LogUtil;

/**
 * One floating window: puts the config's layout into a frame added to the WindowManager, drags
 * it with TouchUtils, shows/hides and removes it.
 */
public class FloatingWindowHelper {
    private static final String TAG = "FloatingWindowHelper";

    private final Context context;
    private final FloatConfig config;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FrameLayout frameLayout;
    private TouchUtils touchUtils;

    public FloatingWindowHelper(Context context, FloatConfig config) {
        this.context = context;
        this.config = config;
    }

    public FloatConfig getConfig() {
        return config;
    }

    public View getFrameLayout() {
        return frameLayout;
    }

    public void createWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // An Activity context can use an ordinary application window tied to that activity. Any
        // other context, such as the application context AdFloat.showBox passes, needs the overlay
        // type, which requires the draw-over-other-apps permission.
        params.type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window underneath.
        // FLAG_LAYOUT_NO_LIMITS lets the window be placed partly off the screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts a quarter of the way down the screen, e.g. y = 600 on a display 2400 px tall; x
        // stays 0, so the window starts at the left edge.
        params.y = DisplayUtils.getScreenHeight(context) / 4;
        // the log list scrolls itself, only the other windows are dragged
        config.dragEnable = !(config.layoutView instanceof AbstractFloatLayout);
        // TouchUtils is given the same config object, and this helper reads config.isDrag after
        // each updateFloat call, so the drag state is kept in the shared config and not in this
        // class.
        touchUtils = new TouchUtils(context, config);
        frameLayout = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Intercepting sees every event before the children do. Once config.isDrag is true
                // it returns true, which takes the rest of the gesture away from the children, so
                // a drag that starts on a child does not end as that child's click.
                onTouch(this, ev);
                return config.isDrag || super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // Gets the events no child consumed; returning true keeps the rest of the gesture,
                // including MOVE and UP, coming to this frame and therefore to onTouch.
                onTouch(this, ev);
                return true;
            }
        };
        if (config.layoutView != null) {
            // A view can have only one parent. The same layout view can come back for another
            // window, as the kept boxLayout does in AdFloat.showBox, so it is first detached from
            // its old frame; otherwise addView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) config.layoutView.getParent();
            if (parent != null) {
                parent.removeView(config.layoutView);
            }
            frameLayout.addView(config.layoutView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Adding can fail, for example without the overlay permission. In that case isShow is not
        // set, onLayout is not posted, no show callback fires, and frameLayout stays assigned
        // though it was never attached.
        try {
            windowManager.addView(frameLayout, params);
            config.isShow = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "addView", e);
            return;
        }
        // Posted so that onLayout runs after the frame has been attached and laid out, when the
        // box layout's sizes are known.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                if (config.layoutView instanceof AbstractBoxLayout) {
                    ((AbstractBoxLayout) config.layoutView).onLayout();
                }
            }
        });
        if (config.floatCallback != null) {
            config.floatCallback.show(frameLayout);
        }
    }

    private void onTouch(View view, MotionEvent ev) {
        // With dragging off (set above for AbstractFloatLayout views) TouchUtils never sees the
        // event and the children handle touches alone.
        if (!config.dragEnable) {
            return;
        }
        touchUtils.updateFloat(view, ev, windowManager, params);
        // Only an UP that ends a drag goes to DragUtils.dragEnd; a plain tap, with isDrag false,
        // does not.
        if (ev.getAction() == MotionEvent.ACTION_UP && config.isDrag) {
            DragUtils.dragEnd(view);
        }
    }

    /**
     * Hides or shows the frame while the window stays added. isShow is true only for VISIBLE, so
     * INVISIBLE and GONE both count as hidden and fire hide.
     */
    public void setVisible(int visibility) {
        if (frameLayout == null) {
            return;
        }
        frameLayout.setVisibility(visibility);
        config.isShow = visibility == View.VISIBLE;
        if (config.floatCallback != null) {
            if (config.isShow) {
                config.floatCallback.show(frameLayout);
            } else {
                config.floatCallback.hide(frameLayout);
            }
        }
    }

    /**
     * Errors from removing the frame, e.g. one that was never added because addView failed, are
     * only logged, so isShow is still cleared and dismiss still called.
     */
    public void destroy() {
        try {
            if (frameLayout != null && windowManager != null) {
                windowManager.removeView(frameLayout);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "removeView", e);
        }
        config.isShow = false;
        if (config.floatCallback != null) {
            config.floatCallback.dismiss();
        }
    }
}
