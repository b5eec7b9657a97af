/*
 * Posts each invite response to the default EventBus as GameEvent kind 8, with status and both
 * JSON strings in callback order.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.InviteNative;

import org.greenrobot.eventbus.EventBus;

final class InviteEventBridge implements InviteNative.InviteResponseCallback {
    InviteEventBridge() {
    }

    @Override
    public final void onResponse(int status, String json, String rawJson) {
        EventBus.getDefault().post(new GameEvent(8, status, json, rawJson));
    }
}
