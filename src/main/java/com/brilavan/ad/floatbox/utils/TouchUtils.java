/*
 * Moves a floating window view with the finger, kept inside limits taken from FloatConfig and the
 * screen. ACTION_DOWN records the start point and computes the allowed range for the window's x
 * and y; ACTION_MOVE shifts the layout params by the finger's movement once it passes the touch
 * slop; ACTION_UP reports the end of a real drag. Whether the current gesture became a drag is
 * kept in the shared config's isDrag, and drag and dragEnd go to config.floatCallback. The fields
 * carry state between events, so each gesture must start with ACTION_DOWN.
 */
package com.brilavan.ad.floatbox.utils;

import strings.StringDecoder;
import text.TextDecoder;
import builders.MessageBuilder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.brilavan.ad.floatbox.FloatConfig;
import com.brilavan.ad.floatbox.listener.OnFloatCallback;
import com.brilavan.core.common.utils.LogUtil;

/**
 *
 * 作用描述:
 * 触摸控制工具类
 */
public class TouchUtils {

    /**
     * Usable screen height without the navigation bar, refreshed on each ACTION_DOWN.
     */
    private int navHeight   = 0;
    private int screenWidth = 0;

    /**
     * Limits for the window's top-left x and y; right and bottom already subtract the view's size.
     */
    private int leftBound   = 0;
    private int topBound    = 0;
    private int rightBound  = 0;
    private int bottomBound = 0;

    /**
     * Raw screen position of the last applied event, so each move is measured from there.
     */
    private float   lastRawX     = 0f;
    private float   lastRawY     = 0f;
    private int[]   location        = new int[2];
    /**
     * Set only when the view sits below its layout y on screen, and kept across later gestures
     * otherwise.
     */
    private int     statusBarHeight = 0;

    private int maxY = 0;

    private FloatConfig config;

    private Context context;

    /**
     * System minimum distance in pixels before a movement counts as a drag.
     */
    private int touchSlop;

    public TouchUtils(Context context, FloatConfig config) {
        this.config = config;
        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void updateFloat(final View view, MotionEvent ev, final WindowManager windowManager,
                            final WindowManager.LayoutParams layoutParam) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                config.isDrag = false;
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                screenWidth = DisplayUtils.getScreenWidth(context);
                navHeight = DisplayUtils.rejectedNavHeight(context);
                // 视图实际位置低于布局 y 时, 计入状态栏高度
                view.getLocationOnScreen(location);
                // On-screen y larger than the params y means the window origin is below the status
                // bar, for example screen y 80 with params y 0, so its height is counted.
                if (location[1] > layoutParam.y) {
                    statusBarHeight = DisplayUtils.statusBarHeight(view);
                }
                // 最大 y = 去除导航栏后的高度 - 视图高度 + 状态栏高度
                maxY = navHeight - view.getHeight() + statusBarHeight;

                // With leftBorder -10, rightBorder 2000, screen width 1080 and view width 200,
                // leftBound is 0 and rightBound is 1080 - 200 = 880.
                leftBound = Math.max(0, config.leftBorder);
                rightBound = Math.min(screenWidth, config.rightBorder) - view.getWidth();

                topBound = config.topBorder;
                // The bottom limit is the smaller of maxY and the configured bottom border minus
                // the view height; the top border is used as given.
                bottomBound = Math.min(maxY, config.bottomBorder - view.getHeight());
                break;
            case MotionEvent.ACTION_UP:
                // 未拖拽时不回调
                if (!config.isDrag) {
                    // A tap without a drag sends no dragEnd.
                    return;
                }
                if (config.floatCallback != null) {
                    // 发起拖拽完成回调
                    config.floatCallback.dragEnd(view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rx = ev.getRawX();
                float ry = ev.getRawY();
                // A finger outside the border area is ignored without moving lastRawX or lastRawY,
                // so the next accepted move measures from the last applied point.
                if (rx < leftBound || rx > rightBound + view.getWidth() || ry < topBound || ry > bottomBound + view.getHeight()) {
                    return;
                }
                final float xD = rx - lastRawX;
                final float yD = ry - lastRawY;

                // 拖拽的距离小于设置的距离, 不作处理
                if (!config.isDrag && (xD * xD + yD * yD < touchSlop * touchSlop)) {
                    return;
                }

                config.isDrag = true;
                // The int cast drops the fractional part of each delta, and that remainder is lost
                // because lastRawX and lastRawY take the full raw position afterwards.
                int x = layoutParam.x + (int) xD;
                int y = layoutParam.y + (int) yD;
                if (x < leftBound) {
                    x = leftBound;
                } else if (x > rightBound) {
                    x = rightBound;
                }
                // The top limit is checked first; the status bar case is reached only when
                // topBound is above minus the status bar height, and each clamp logs the value and
                // the limit.
                if (y < topBound) {
                    StringBuilder builder = new StringBuilder();
                    app.text.TextUtil.appendDecodedInt(230, new byte[]{}, builder, y);
                    String message = builder.append(TextDecoder.decode(68,new byte[]{})).append(topBound).toString();
                    LogUtil.d(TextDecoder.decode(76,new byte[]{}), message);
                    y = topBound;
                } else if (y < 0 && y < -statusBarHeight) {
                    StringBuilder builder = new StringBuilder();
                    app.text.TextUtil.appendDecodedInt(67, new byte[]{}, builder, y);
                    String message = builder.append(StringDecoder.decode(122,new byte[]{})).append(statusBarHeight).toString();
                    LogUtil.d(TextDecoder.decode(165,new byte[]{}), message);
                    y = -statusBarHeight;
                } else if (y > bottomBound) {
                    StringBuilder builder = new StringBuilder();
                    app.text.TextUtil.appendDecodedInt(253, new byte[]{}, builder, y);
                    String message = builder.append(TextDecoder.decode(167,new byte[]{})).append(bottomBound).toString();
                    LogUtil.d(StringDecoder.decode(254,new byte[]{}), message);
                    y = bottomBound;
                }
                layoutParam.x = x;
                layoutParam.y = y;
                // The clamped position is written into the same params object and pushed to the
                // window before the drag callback runs.
                windowManager.updateViewLayout(view, layoutParam);

                OnFloatCallback floatCallback = config.floatCallback;
                if (floatCallback != null) {
                    // 发起拖拽回调
                    floatCallback.drag(view, ev);
                }
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                break;
        }
    }

}
