/*
 * Relays the game config response from CoreNative to the default EventBus as GameEvent kind 4,
 * with the control JSON and its code unchanged.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.CoreNative;

import org.greenrobot.eventbus.EventBus;

final class GameConfigEventBridge implements CoreNative.GameConfigResponseCallback {
    GameConfigEventBridge() {
    }

    @Override
    public final void onResponse(String controlJson, int code) {
        EventBus.getDefault().post(new GameEvent(4, controlJson, code));
    }
}
