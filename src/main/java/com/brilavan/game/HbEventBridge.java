/*
 * Posts each HB response from CoreNative to the default EventBus as GameEvent kind 12, keeping
 * status and both JSON strings in callback order.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.jni.CoreNative;

import org.greenrobot.eventbus.EventBus;

final class HbEventBridge implements CoreNative.HBResponseCallback {
    HbEventBridge() {
    }

    @Override
    public final void onResponse(int status, String json, String rawJson) {
        EventBus.getDefault().post(new GameEvent(12, status, json, rawJson));
    }
}
