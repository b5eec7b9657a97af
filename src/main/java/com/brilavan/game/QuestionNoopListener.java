package com.brilavan.game;

import com.brilavan.core.common.router.listener.QuestionInterface;

// Ignores all question callbacks.
final class QuestionNoopListener implements QuestionInterface {
    QuestionNoopListener() {
    }

    @Override
    public final void downComplete() {
    }

    @Override
    public final void getWinConfigCallback(String message) {
    }
}
