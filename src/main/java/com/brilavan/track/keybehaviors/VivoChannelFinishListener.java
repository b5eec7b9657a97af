/*
 * Answers the vivo channel result by starting one fixed ActiveManager entry. It is attached only
 * when the channel matches and the pay vivo service exists.
 */
package com.brilavan.track.keybehaviors;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.router.listener.VivoChannelResultListener;
import com.brilavan.track.keybehaviors.manager.ActiveManager;

final class VivoChannelFinishListener implements VivoChannelResultListener {
    VivoChannelFinishListener() {
    }

    @Override
    public final void onFinish() {
        ActiveManager manager = ActiveManager.getActiveManager(StringDecoder.decode(174, new byte[0]));
        // If no manager is registered under the lookup key, the callback does nothing.
        if (manager != null) {
            manager.initialize(ConfigKeys.StringDecoder.decode(145, new byte[0]));
        }

    }
}
