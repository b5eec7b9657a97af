/*
 * Relays CD key responses as GameEvent kind 14. The event gets data first, then type, then result,
 * which is not the callback's order.
 */
package com.brilavan.game;

import com.brilavan.core.kinetic.extensions.CDKey;

import org.greenrobot.eventbus.EventBus;

final class CdKeyEventBridge implements CDKey.CdKeyCallback {
    CdKeyEventBridge() {
    }

    @Override
    public final void onResponse(String type, String data, String result) {
        EventBus.getDefault().post(new GameEvent(14, data, type, result));
    }
}
