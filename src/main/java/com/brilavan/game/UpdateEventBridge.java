/*
 * Relays the update JSON from CoreNative to the default EventBus as GameEvent kind 17.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.CoreNative;

import org.greenrobot.eventbus.EventBus;

final class UpdateEventBridge implements CoreNative.UpdateCallback {
    UpdateEventBridge() {
    }

    @Override
    public final void onResponse(String json) {
        EventBus.getDefault().post(new GameEvent(17, json));
    }
}
