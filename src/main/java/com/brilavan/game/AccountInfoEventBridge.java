/*
 * Turns account info results into GameEvent kind 29 on the default EventBus, carrying the
 * account's JSON string. Account level messages are ignored.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;
import com.brilavan.game.bean.AccountLevel;

import org.greenrobot.eventbus.EventBus;

final class AccountInfoEventBridge implements CsjAccountInfoCallback {
    AccountInfoEventBridge() {
    }

    @Override
    public final void onAccountLevel(String message) {
    }

    @Override
    public final void onAccountInfo(Object accountLevel) {
        // A non-null argument that is not an AccountLevel throws ClassCastException. A null
        // argument still posts an event, with an empty string.
        AccountLevel accountLevel2 = (AccountLevel) accountLevel;
        String infoAsJsonStr = "";
        if (accountLevel2 != null) {
            infoAsJsonStr = accountLevel2.getInfoAsJsonStr();
        }
        EventBus.getDefault().post(new GameEvent(29, infoAsJsonStr));
    }
}
