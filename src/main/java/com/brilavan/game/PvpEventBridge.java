/*
 * Posts each PVP response to the default EventBus as GameEvent kind 15, with status and both JSON
 * strings kept in callback order.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.PvpNative;

import org.greenrobot.eventbus.EventBus;

final class PvpEventBridge implements PvpNative.PvpResponseCallback {
    PvpEventBridge() {
    }

    @Override
    public final void onResponse(int status, String json, String rawJson) {
        EventBus.getDefault().post(new GameEvent(15, status, json, rawJson));
    }
}
