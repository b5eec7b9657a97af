/*
 * Declares the splash contract; unlike the other calls, closeSplash takes no ADParam, and
 * coolLoadSplash takes raw platform values instead of an ADParam.
 */
package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;

// 开屏广告代理
public abstract class BaseSplashAgent extends BaseAd {
    /**
     * Initializer this agent can consult; BaseInitAgent exposes isInitSuccess.
     */
    public BaseInitAgent mBaseInitAgent;

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam, ADContainer adContainer);

    public abstract void closeSplash();

    // 冷启动时按平台参数直接加载并展示开屏
    public abstract void coolLoadSplash(String type, String appid, String key, String slotId);
}
