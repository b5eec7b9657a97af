/*
 * Logs each stage of a splash ad's life cycle and posts it to the default EventBus as GameEvent
 * kind 25. Each event carries two strings taken from the StringDecoder tables. The four callbacks
 * differ only in which table entries they pick.
 */
package com.brilavan.game;

import com.brilavan.ad.common.ADManager;
import com.brilavan.core.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

final class CoolSplashEventBridge implements ADManager.CoolSplashCallback {
    CoolSplashEventBridge() {
    }

    @Override
    public final void onAdLoading() {
        LogUtil.d(StringDecoderA.StringDecoder.decode(203, new byte[]{}), ConfigKeys.StringDecoder.decode(20, new byte[]{}));
        EventBus.getDefault().post(new GameEvent(25, ConfigKeys.StringDecoder.decode(66, new byte[]{}), ConfigKeys.StringDecoder.decode(148, new byte[]{})));
    }

    @Override
    public final void onAdShow() {
        LogUtil.d(StringDecoderA.StringDecoder.decode(171, new byte[]{}), ConfigKeys.StringDecoder.decode(235, new byte[]{}));
        EventBus.getDefault().post(new GameEvent(25, ConfigKeys.StringDecoder.decode(253, new byte[]{}), StringDecoderA.StringDecoder.decode(139, new byte[]{})));
    }

    @Override
    public final void onAdOpenSuccess() {
        LogUtil.d(StringDecoderA.StringDecoder.decode(27, new byte[]{}), StringDecoderA.StringDecoder.decode(169, new byte[]{}));
        EventBus.getDefault().post(new GameEvent(25, ConfigKeys.StringDecoder.decode(57, new byte[]{}), ConfigKeys.StringDecoder.decode(215, new byte[]{})));
    }

    @Override
    public final void onAdOpenFail(int code) {
        // On failure the code is appended to the log text. It also takes the place of the second
        // payload string, sent as decimal text, so code 3 becomes "3".
        LogUtil.d(ConfigKeys.StringDecoder.decode(176, new byte[]{}), StringDecoderA.StringDecoder.decode(82, new byte[]{}) + code);
        EventBus.getDefault().post(new GameEvent(25, StringDecoderA.StringDecoder.decode(198, new byte[]{}), "" + code));
    }
}
