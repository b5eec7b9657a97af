/*
 * Posts question callbacks as GameEvent kind 13, each tagged with a StringDecoder key. Download
 * completion carries a fixed second decoded string, while the win config callback carries its
 * message.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.QuestionInterface;

import org.greenrobot.eventbus.EventBus;

final class QuestionEventBridge implements QuestionInterface {
    QuestionEventBridge() {
    }

    @Override
    public final void downComplete() {
        EventBus.getDefault().post(new GameEvent(13, ConfigKeys.StringDecoder.decode(158, new byte[]{}), StringDecoderA.StringDecoder.decode(186, new byte[]{})));
    }

    @Override
    public final void getWinConfigCallback(String message) {
        EventBus.getDefault().post(new GameEvent(13, StringDecoderA.StringDecoder.decode(145, new byte[]{}), message));
    }
}
