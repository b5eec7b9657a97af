/*
 * Callbacks registered through ChestBoxService for clicks, show, close, rewards, progress and ads.
 */
package com.brilavan.core.common.router.listener;

public interface ChestBoxListener {
    void onBoxClick();

    void onBoxShow();

    void onBoxClose();

    void onRewardResult(String result);

    void onProgress(int progress);

    void onProgressFinish();

    void onAdShow();
}
