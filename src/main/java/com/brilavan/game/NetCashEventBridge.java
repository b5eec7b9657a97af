/*
 * Posts each net cash response to the default EventBus as GameEvent kind 7, with status and both
 * JSON strings in the order the callback receives them.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.NetCashNative;

import org.greenrobot.eventbus.EventBus;

final class NetCashEventBridge implements NetCashNative.NetCashResponseCallback {
    NetCashEventBridge() {
    }

    @Override
    public final void onResponse(int status, String json, String rawJson) {
        EventBus.getDefault().post(new GameEvent(7, status, json, rawJson));
    }
}
