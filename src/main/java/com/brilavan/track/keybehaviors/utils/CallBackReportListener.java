package com.brilavan.track.keybehaviors.utils;

/**
 * 激活/关键行为达成回调：content 为场景（SDK key），value 为达成的事件
 */
public interface CallBackReportListener {
    void onCallBack(String content, String value);
}
