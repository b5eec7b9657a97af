/*
 * Answers the Huawei channel result by starting one fixed ActiveManager entry.
 * platformSelfAttributionWait attaches it only when the Huawei service exists.
 */
package com.brilavan.track.keybehaviors;

import com.brilavan.core.common.router.listener.HuaweiChannelResultListener;
import com.brilavan.track.keybehaviors.manager.ActiveManager;

final class HuaweiChannelFinishListener implements HuaweiChannelResultListener {
    HuaweiChannelFinishListener() {
    }

    @Override
    public final void onFinish() {
        ActiveManager manager = ActiveManager.getActiveManager(ConfigKeys.StringDecoder.decode(40, new byte[0]));
        // If no manager is registered under the lookup key, the callback does nothing.
        if (manager != null) {
            manager.initialize(ConfigKeys.StringDecoder.decode(33, new byte[0]));
        }

    }
}
