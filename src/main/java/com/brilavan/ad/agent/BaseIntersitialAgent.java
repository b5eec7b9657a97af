/*
 * Declares separate load, open and close calls for interstitials and interstitial videos, each
 * taking the ADParam that carries position, platform and code.
 */
package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADParam;

// 插屏与插屏视频广告代理
public abstract class BaseIntersitialAgent extends BaseAd {
    public abstract void loadInterstitial(ADParam adParam);

    public abstract void loadInterstitialVideo(ADParam adParam);

    public abstract void openInterstitial(ADParam adParam);

    public abstract void openInterstitialVideo(ADParam adParam);

    public abstract void closeInterstitial(ADParam adParam);

    public abstract void closeInterstitialVideo(ADParam adParam);
}
