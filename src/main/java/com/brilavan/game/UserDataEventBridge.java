/*
 * Routes user data responses by type. One type, matched against a StringDecoder string, goes only
 * to the notice config listener. Every other type may trigger the blacklist dialog and is posted
 * as GameEvent kind 23.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.CustomDialogService;
import com.brilavan.core.kinetic.jni.CoreNative;

import org.greenrobot.eventbus.EventBus;

final class UserDataEventBridge implements CoreNative.ResponseUserDataCallBack {
    UserDataEventBridge() {
    }

    @Override
    public final void onResponse(String type, int status, String json) {
        // Calling equals on the constant means a null type skips this branch instead of throwing.
        if (ConfigKeys.StringDecoder.decode(134, new byte[]{}).equals(type)) {
            GameApiImpl.getInstance().CallNoticeConfigListener(type, status, json);
            return;
        }
        // If no custom dialog service is registered, the dialog step is skipped but the event is
        // still posted.
        CustomDialogService helper = ManagerService.customDialogService;
        if (helper != null) {
            helper.tryShowBlacklistDialog(type, json);
        }
        EventBus.getDefault().post(new GameEvent(23, type, status, json));
    }
}
