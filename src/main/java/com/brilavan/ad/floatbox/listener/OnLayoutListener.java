package com.brilavan.ad.floatbox.listener;

/**
 * 作用描述:
 * 当界面完成layout的监听
 */
public interface OnLayoutListener {

    /**
     * 布局完成回调
     */
    void onLayout();

}
