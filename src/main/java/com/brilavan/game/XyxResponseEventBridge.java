/*
 * Posts the Xyx response's isShow flag to the default EventBus as GameEvent kind 3.
 */
package com.brilavan.game;

import org.greenrobot.eventbus.EventBus;

final class XyxResponseEventBridge implements XyxManager.XyxResponseCallback {
    XyxResponseEventBridge() {
    }

    @Override
    public final void onResponse(boolean isShow) {
        EventBus.getDefault().post(new GameEvent(3, isShow));
    }
}
