/*
 * No-argument completion callback taken by TrackHuaweiService.setHuaweiChannelResultListener.
 */
package com.brilavan.core.common.router.listener;

public interface HuaweiChannelResultListener {
    void onFinish();
}
