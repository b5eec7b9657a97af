/*
 * Posts the survey callback's isShow flag to the default EventBus as GameEvent kind 27.
 */
package com.brilavan.game;

import org.greenrobot.eventbus.EventBus;

final class SurveyResponseEventBridge implements SurveyManager.surveyResponseCallback {
    SurveyResponseEventBridge() {
    }

    @Override
    public final void onResponse(boolean isShow) {
        EventBus.getDefault().post(new GameEvent(27, isShow));
    }
}
