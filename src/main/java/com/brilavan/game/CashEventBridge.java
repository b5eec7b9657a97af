/*
 * Relays each cash response to the default EventBus as GameEvent kind 5, passing type, then code,
 * then message.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.CashNative;

import org.greenrobot.eventbus.EventBus;

final class CashEventBridge implements CashNative.CashResponseCallback {
    CashEventBridge() {
    }

    @Override
    public final void onResponse(String message, int code, int type) {
        EventBus.getDefault().post(new GameEvent(5, type, code, message));
    }
}
