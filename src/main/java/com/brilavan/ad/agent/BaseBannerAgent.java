/*
 * Declares the banner contract an adapter implements: load with an ADParam, open into an
 * ADContainer layer, then close.
 */
package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;

// 横幅广告代理
public abstract class BaseBannerAgent extends BaseAd {
    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam, ADContainer adContainer);

    public abstract void closeBanner(ADParam adParam);
}
