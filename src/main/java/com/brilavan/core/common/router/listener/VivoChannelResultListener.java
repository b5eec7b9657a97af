/*
 * Completion callback; its onFinish passes no data.
 */
package com.brilavan.core.common.router.listener;

public interface VivoChannelResultListener {
    void onFinish();
}
