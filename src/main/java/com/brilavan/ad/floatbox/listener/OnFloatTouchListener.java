package com.brilavan.ad.floatbox.listener;

import android.view.MotionEvent;

/**
 *
 * 作用描述:
 * 触摸事件监听
 */
public interface OnFloatTouchListener {

    /**
     * 触摸事件
     *
     * @param event 当前触摸事件
     */
    void onTouch(MotionEvent event);
}
