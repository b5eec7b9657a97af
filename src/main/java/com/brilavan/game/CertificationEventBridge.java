/*
 * Posts certification results to the default EventBus as GameEvent kind 24. Only the message is
 * forwarded; the result code is dropped.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.CertificationResult;

import org.greenrobot.eventbus.EventBus;

final class CertificationEventBridge implements CertificationResult {
    CertificationEventBridge() {
    }

    @Override
    public final void onResult(String message, int code) {
        EventBus.getDefault().post(new GameEvent(24, message));
    }
}
