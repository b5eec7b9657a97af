/*
 * Polls once a second until a stored flag reports that the game activity has shown. At that point,
 * if neither the auth nor the login popup is open, it posts work to the main thread that sets a
 * stored boolean, sends a Umeng event and shows a toast. run() blocks until the flag is true, so
 * it belongs on a background thread.
 */
package com.brilavan.pay.common;

import StringDecoderA.StringDecoder;

import android.app.Activity;

import com.libPay.common.R;
import com.brilavan.core.common.GlobalHandler;
import com.brilavan.core.common.ui.Toast;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.jni.UmengNative;
import com.brilavan.pay.common.utils.PayUtils;

final class PayVerifyPollRunnable implements Runnable {
    final Activity activity;

    PayVerifyPollRunnable(Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        // 轮询判断，当游戏切到前台后，并且实名拉起和登录拉起框关闭后 判断一次是否符合
        while (true) {
            // Reread on every pass with a false default, so a change made by other code is seen on
            // the next check.
            boolean activityHasShow =  MMKVUtils.getBoolean(PayComManager.GAME_OPEN_ACTIVITY_HAS_SHOW, false);
            // 实名框和登录框均未打开
            boolean isUnVerify  = false;
            if (!PayUtils.authOpen() && !PayUtils.loginOpen()) {
                isUnVerify = true;
            }

            LogUtil.i(StringDecoder.decode(186, new byte[]{}),
                    ConfigKeys.StringDecoder.decode(139, new byte[]{}) + activityHasShow + StringDecoder.decode(174, new byte[]{}) + isUnVerify);
            boolean isOk = false;
            if (isUnVerify && activityHasShow) {
                // 去弹窗和提示
                GlobalHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(StringDecoder.decode(49, new byte[]{}),  StringDecoder.decode(254, new byte[]{}));
                        SPUtil.setBoolean(StringDecoder.decode(123, new byte[]{}),  ConfigKeys.StringDecoder.decode(207, new byte[]{}), true);
                        UmengNative.event(ConfigKeys.StringDecoder.decode(217, new byte[]{}));
                        Toast.show(activity, activity.getResources().getString(R.string.verified_notify_oppo_toast));
                    }
                });
                isOk = true;
            } else if (activityHasShow && !isUnVerify) {
                isOk = true;
            }

            if (isOk) {
                break;
            }
            PayUtils.sleep(1000);
        }

    }

}
