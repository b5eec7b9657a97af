/*
 * Posts account level messages to the default EventBus as GameEvent kind 28. Account info objects
 * are cast but then dropped.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;
import com.brilavan.game.bean.AccountLevel;

import org.greenrobot.eventbus.EventBus;

final class AccountLevelEventBridge implements CsjAccountInfoCallback {
    AccountLevelEventBridge() {
    }

    @Override
    public final void onAccountLevel(String message) {
        EventBus.getDefault().post(new GameEvent(28, message));
    }

    @Override
    public final void onAccountInfo(Object accountLevel) {
        // The cast result is unused, but a non-AccountLevel argument still throws
        // ClassCastException.
        AccountLevel info = (AccountLevel) accountLevel;
    }
}
