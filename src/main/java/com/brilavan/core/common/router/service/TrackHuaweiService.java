/*
 * Tracking module hook that registers a HuaweiChannelResultListener completion callback.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.HuaweiChannelResultListener;

public interface TrackHuaweiService {
    void setHuaweiChannelResultListener(HuaweiChannelResultListener listener);
}
