/*
 * Forwards the four order and product callbacks as GameEvent kind 6, the same kind the integral
 * and redeem bridges use. The StringDecoder tag in each event is the only thing that separates
 * them.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.NewIntegralInterface;

import org.greenrobot.eventbus.EventBus;

final class NewIntegralEventBridge implements NewIntegralInterface {
    NewIntegralEventBridge() {
    }

    @Override
    public final void getLostOrderDataCallback(String message) {
        // Each callback passes its message through unchanged; only the tag differs.
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(252, new byte[]{-55}), message));
    }

    @Override
    public final void getOrderDataCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(22, new byte[]{34}), message));
    }

    @Override
    public final void getProdouctDataCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, ConfigKeys.StringDecoder.decode(168, new byte[]{-101}), message));
    }

    @Override
    public final void updateOrderStateCallback(String message) {
        EventBus.getDefault().post(new GameEvent(6, StringDecoderA.StringDecoder.decode(251, new byte[]{}), message));
    }
}
