package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADSourceParam;

// 广告平台 SDK 的初始化代理；isInitSuccess 为 false 时 BaseAdapter 推迟加载
public abstract class BaseInitAgent {
    public boolean isInitSuccess = false;

    public interface InitListener {
        void onInitSuccess();

        void onInitFail();
    }

    public abstract void initSdk(ADSourceParam adSourceParam, InitListener listener);
}
