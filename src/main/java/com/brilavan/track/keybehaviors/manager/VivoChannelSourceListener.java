/*
 * Receives the channel source string from the payment service listener and stores it under a
 * decoded key, even when it is empty. A non-empty value schedules a SubPkgFetchTask on TaskManager
 * for the owning manager; otherwise the manager's result listener is told the flow has finished.
 */
package com.brilavan.track.keybehaviors.manager;

import StringDecoderA.StringDecoder;

import android.text.TextUtils;

import app.message.MessageUtil;

import com.brilavan.core.common.router.listener.channel.ChannelSourceListener;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

final class VivoChannelSourceListener implements ChannelSourceListener {
    final VivoSubPkgManager manager;

    VivoChannelSourceListener(VivoSubPkgManager vivoSubPkgManager) {
        this.manager = vivoSubPkgManager;
    }

    @Override // com.brilavan.core.common.router.listener.channel.ChannelSourceListener
    public final void onResult(final String value) {
        // The value is stored before the empty check, so an empty result also overwrites the
        // stored string.
        MMKVUtils.putString(StringDecoder.decode(110, new byte[0]), value);
        StringBuilder append = new StringBuilder();
        LogUtil.d(StringDecoder.decode(244, new byte[0]), MessageUtil.appendDecodedMessage(138, new byte[0], append, value));
        if (!TextUtils.isEmpty(value)) {
            VivoSubPkgManager vivoSubPkgManager = this.manager;
            TaskManager.getInstance().runProxy(new SubPkgFetchTask(vivoSubPkgManager, value));
        } else if (this.manager.channelResultListener != null) {
            this.manager.channelResultListener.onFinish();
        }
    }
}
