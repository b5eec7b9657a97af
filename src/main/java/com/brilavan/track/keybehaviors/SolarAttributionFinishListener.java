/*
 * Answers the solar attribution result by starting one fixed ActiveManager entry.
 * platformSelfAttributionWait attaches it only when the solar attribution service exists.
 */
package com.brilavan.track.keybehaviors;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.router.listener.SolarAttributionResultListener;
import com.brilavan.track.keybehaviors.manager.ActiveManager;

final class SolarAttributionFinishListener implements SolarAttributionResultListener {
    SolarAttributionFinishListener() {
    }

    @Override
    public final void onFinish() {
        ActiveManager manager = ActiveManager.getActiveManager(StringDecoder.decode(148, new byte[0]));
        // If no manager is registered under the lookup key, the callback does nothing.
        if (manager != null) {
            manager.initialize(StringDecoder.decode(15, new byte[0]));
        }

    }
}
