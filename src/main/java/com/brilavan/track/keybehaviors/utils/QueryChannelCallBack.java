/*
 * One-method callback that receives the looked-up channel string.
 */
package com.brilavan.track.keybehaviors.utils;

/**
 * 渠道查询结果回调
 */
public interface QueryChannelCallBack {
    void onCallBack(String channel);
}
