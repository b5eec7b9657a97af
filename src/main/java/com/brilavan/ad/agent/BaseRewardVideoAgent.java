/*
 * Declares the reward video contract: load, open and close, each keyed by the ADParam of that
 * request.
 */
package com.brilavan.ad.agent;

import com.brilavan.ad.common.ADParam;

// 激励视频广告代理
public abstract class BaseRewardVideoAgent extends BaseAd {
    public abstract void loadRewardVideo(ADParam adParam);

    public abstract void openRewardVideo(ADParam adParam);

    public abstract void closeRewardVideo(ADParam adParam);
}
