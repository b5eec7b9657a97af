/*
 * Declares loaders for several native-style formats, each driven by one ADParam; no open or close
 * is declared here.
 */
package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADParam;

// 原生（信息流）广告代理：加载后的数据由自渲染视图展示
public abstract class BaseMsgAgent extends BaseAd {
    public abstract void loadMsg(ADParam adParam);

    public abstract void loadNatSplash(ADParam adParam);

    public abstract void loadYuansMsg(ADParam adParam);

    public abstract void loadDraw(ADParam adParam);

    public abstract void loadIcon(ADParam adParam);
}
