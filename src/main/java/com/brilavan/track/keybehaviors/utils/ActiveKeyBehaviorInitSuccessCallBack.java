/*
 * One-method callback invoked when the module finishes initializing.
 */
package com.brilavan.track.keybehaviors.utils;

/**
 * 激活与关键行为模块初始化完成回调，channel 为查询到的买量渠道（可为空）
 */
public interface ActiveKeyBehaviorInitSuccessCallBack {
    void onInitSuccess(String channel);
}
