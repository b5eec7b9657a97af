/*
 * Implements the same question interface as QuestionEventBridge but posts GameEvent kind 16, so
 * subscribers can tell which registration produced the event. Its tags come from different
 * StringDecoder entries.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.QuestionInterface;

import org.greenrobot.eventbus.EventBus;

final class QuestionWinEventBridge implements QuestionInterface {
    QuestionWinEventBridge() {
    }

    @Override
    public final void downComplete() {
        EventBus.getDefault().post(new GameEvent(16, StringDecoderA.StringDecoder.decode(167, new byte[]{}), ConfigKeys.StringDecoder.decode(87, new byte[]{})));
    }

    @Override
    public final void getWinConfigCallback(String message) {
        EventBus.getDefault().post(new GameEvent(16, StringDecoderA.StringDecoder.decode(12, new byte[]{}), message));
    }
}
