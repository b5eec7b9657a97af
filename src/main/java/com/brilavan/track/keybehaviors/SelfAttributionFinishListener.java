/*
 * Answers the self-attribution result by starting one fixed ActiveManager entry.
 * platformSelfAttributionWait attaches it only when the self-attribution service exists.
 */
package com.brilavan.track.keybehaviors;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.router.listener.SelfAttributionResultListener;
import com.brilavan.track.keybehaviors.manager.ActiveManager;

final class SelfAttributionFinishListener implements SelfAttributionResultListener {
    SelfAttributionFinishListener() {
    }

    @Override
    public final void onFinish() {
        ActiveManager manager = ActiveManager.getActiveManager(StringDecoder.decode(215, new byte[0]));
        // If no manager is registered under the lookup key, the callback does nothing.
        if (manager != null) {
            manager.initialize(ConfigKeys.StringDecoder.decode(94, new byte[0]));
        }

    }
}
