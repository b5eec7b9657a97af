/*
 * Forwards redeem order and product callbacks as GameEvent kind 6, with a separate StringDecoder
 * tag for each callback. It shares that kind with the integral bridges.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.RedeemInterface;

import org.greenrobot.eventbus.EventBus;

final class RedeemEventBridge implements RedeemInterface {
    RedeemEventBridge() {
    }

    /**
     * Messages pass through unchanged. Subscribers must branch on the tag, because the event kind
     * alone matches several bridges.
     */
    @Override
    public final void getLostOrderDataCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, StringDecoderA.StringDecoder.decode(2, new byte[]{}), message));
    }

    @Override
    public final void getOrderDataCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, StringDecoderA.StringDecoder.decode(163, new byte[]{}), message));
    }

    @Override
    public final void getProdouctDataCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(208, new byte[]{-29}), message));
    }

    @Override
    public final void updateOrderStateCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(215, new byte[]{-31}), message));
    }
}
