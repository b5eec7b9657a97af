/*
 * Listener shared by QuestionManagerService and SurveyManagerService; config arrives as text.
 */
package com.brilavan.core.common.router.listener;

public interface QuestionInterface {
    void downComplete();

    void getWinConfigCallback(String message);
}
