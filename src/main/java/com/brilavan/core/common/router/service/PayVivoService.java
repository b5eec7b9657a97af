/*
 * Payment module hook that takes a ChannelSourceListener to receive one string value.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.channel.ChannelSourceListener;

public interface PayVivoService {
    void addChannelSourceParamsListener(ChannelSourceListener listener);
}
