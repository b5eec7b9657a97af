/*
 * Questionnaire contract. Config comes through QuestionInterface, while getQuestionResState
 * returns an int directly.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.QuestionInterface;

public interface QuestionManagerService {
    void init();

    void getQuestionWinConfig();

    void getVerForNet();

    void openH5(String url);

    int getQuestionResState();

    void setOnQusetionInterface(QuestionInterface listener);
}
