package com.brilavan.ad.floatbox.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 作用描述:
 * 浮窗回调监听
 */
public interface OnFloatCallback {

    /**
     * 隐藏浮窗
     *
     * @param view 控件
     */
    void hide(View view);

    /**
     * 展示浮窗
     *
     * @param view 控件
     */
    void show(View view);

    /**
     * 拖拽浮窗
     *
     * @param view  控件
     * @param event 拖拽事件
     */
    void drag(View view, MotionEvent event);

    /**
     * 结束拖拽
     *
     * @param view 控件
     */
    void dragEnd(View view);

    /**
     * 关闭浮窗
     */
    void dismiss();

}
