/*
 * Writes each chest-box page event to the debug log as a fixed message, with the reward result or
 * progress value appended; it takes no other action.
 */
package com.brilavan.ad.util;

import com.brilavan.core.common.router.listener.ChestBoxListener;
import com.brilavan.core.common.utils.LogUtil;

// 宝箱页面事件（BoxAdUtil 打开宝箱页时登记）：记入日志
final class ChestBoxCallback implements ChestBoxListener {
    /**
     * Under this tag the lines can be found by filtering the log for "BoxAdUtil".
     */
    private static final String TAG = "BoxAdUtil";

    @Override
    public void onBoxClick() {
        LogUtil.d(TAG, "box click");
    }

    @Override
    public void onBoxShow() {
        LogUtil.d(TAG, "box show");
    }

    @Override
    public void onBoxClose() {
        LogUtil.d(TAG, "box close");
    }

    @Override
    public void onRewardResult(String result) {
        // The result is joined with string concatenation, so a null result logs as "box reward
        // null".
        LogUtil.d(TAG, "box reward " + result);
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.d(TAG, "box progress " + progress);
    }

    @Override
    public void onProgressFinish() {
        LogUtil.d(TAG, "box progress finish");
    }

    @Override
    public void onAdShow() {
        LogUtil.d(TAG, "box ad show");
    }
}
