/*
 * Tracking module hook that registers a SelfAttributionResultListener, whose onFinish carries no
 * data.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.SelfAttributionResultListener;

public interface TrackSelfAttributionService {
    void setSelfAttributionResultListener(SelfAttributionResultListener listener);
}
