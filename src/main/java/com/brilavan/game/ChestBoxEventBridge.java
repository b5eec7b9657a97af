/*
 * Turns each chest box listener callback into GameEvent kind 32 with a sub-code from 1 to 7 that
 * names the callback. Subscribers tell the callbacks apart by that number.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.ChestBoxListener;

import org.greenrobot.eventbus.EventBus;

final class ChestBoxEventBridge implements ChestBoxListener {
    ChestBoxEventBridge() {
    }

    @Override
    public final void onBoxClick() {
        // Callbacks with no payload send an empty string rather than null.
        EventBus.getDefault().post(new GameEvent(32, 1, ""));
    }

    @Override
    public final void onBoxShow() {
        EventBus.getDefault().post(new GameEvent(32, 2, ""));
    }

    @Override
    public final void onBoxClose() {
        EventBus.getDefault().post(new GameEvent(32, 3, ""));
    }

    @Override
    public final void onRewardResult(String result) {
        EventBus.getDefault().post(new GameEvent(32, 4, result));
    }

    @Override
    public final void onProgress(int progress) {
        // Progress is sent as its decimal text, so 45 becomes "45".
        EventBus.getDefault().post(new GameEvent(32, 5, "" + progress));
    }

    @Override
    public final void onProgressFinish() {
        EventBus.getDefault().post(new GameEvent(32, 6, ""));
    }

    @Override
    public final void onAdShow() {
        EventBus.getDefault().post(new GameEvent(32, 7, ""));
    }
}
