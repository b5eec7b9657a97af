/*
 * One-method listener that receives a channel id string.
 */
package com.brilavan.track.keybehaviors.utils;

/**
 * 激活达成后通知拉取关键行为配置
 */
public interface KeyBehaviorCfgListener {
    void onConfig(String chId);
}
