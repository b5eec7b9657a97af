/*
 * No-argument completion callback taken by TrackSelfAttributionService.
 */
package com.brilavan.core.common.router.listener;

public interface SelfAttributionResultListener {
    void onFinish();
}
