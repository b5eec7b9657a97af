package com.brilavan.ad.floatbox.listener;

/**
 * 
 * 作用描述:
 * 浮窗控制接口
 */
public interface FloatInterface {

    /**
     * 显示浮窗
     *
     * @param tag 归属
     */
    void show(String tag);

    /**
     * 隐藏浮窗
     *
     * @param tag 归属
     */
    void hide(String tag);

    /**
     * 关闭浮窗
     *
     * @param tag 归属
     */
    void dismiss(String tag);

}
