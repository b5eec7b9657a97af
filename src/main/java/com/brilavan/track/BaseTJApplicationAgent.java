package com.brilavan.track;

import android.app.Application;

/**
 * 追踪平台应用级代理基类：在 Application 创建时由 TrackManager 初始化
 */
public abstract class BaseTJApplicationAgent {

    public abstract boolean init(Application application);
}
