/*
 * Maps the three integral callbacks onto GameEvent kind 6. Each one carries its own StringDecoder
 * tag, so subscribers can tell a data request from a query result or a report result.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.IntegralInterface;

import org.greenrobot.eventbus.EventBus;

final class IntegralEventBridge implements IntegralInterface {
    IntegralEventBridge() {
    }

    @Override
    public final void getIntegralData() {
        // The data request has no payload, so the message is an empty string.
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(231, new byte[]{-41}), ""));
    }

    @Override
    public final void queryResult(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(172, new byte[]{-99}), message));
    }

    @Override
    public final void reportResult(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(101, new byte[]{87}), message));
    }
}
