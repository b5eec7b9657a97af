package com.brilavan.game;

import com.brilavan.core.common.router.listener.QuestionInterface;

// The questionnaire (setQuestionnaire_survey) sends nothing on to the game: it ignores the callbacks.
final class QuestionnaireEventBridge implements QuestionInterface {
    QuestionnaireEventBridge() {
    }

    @Override
    public final void downComplete() {
    }

    @Override
    public final void getWinConfigCallback(String message) {
    }
}
