/*
 * Receives one string value; PayVivoService.addChannelSourceParamsListener takes it.
 */
package com.brilavan.core.common.router.listener.channel;

public interface ChannelSourceListener {
    void onResult(String value);
}
