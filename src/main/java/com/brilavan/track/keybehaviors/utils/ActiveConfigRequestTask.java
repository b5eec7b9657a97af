/*
 * Requests one app id's active configuration in the background and passes the outcome back to the
 * ActiveConfigUtils that queued it. A 200 response goes to activeDataHandle whatever its body
 * holds, and any other status uses up one attempt.
 */
package com.brilavan.track.keybehaviors.utils;

import StringDecoderA.StringDecoder;

import app.message.MessageUtil;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.jni.UmengNative;

final class ActiveConfigRequestTask implements Runnable {

    final String appId;
    final ActiveConfigUtils utils;

    ActiveConfigRequestTask(String appId, ActiveConfigUtils configUtils) {
        this.utils = configUtils;
        this.appId = appId;
    }

    @Override
    public final void run() {
        // Up to three attempts; an exception or a third failed answer falls back to ryActivate
        int retry = 3;
        while (retry > 0) {
            String url = null;
            try {
                // Recorded before every attempt, so the count follows attempts rather than
                // requests that succeed.
                UmengNative.event(ConfigKeys.StringDecoder.decode(45,new byte[]{}));
                // Rebuilt on each attempt from the same appId and utils.
                url = ActiveConfigUtils.buildActiveUrl(appId,utils);
                HttpResponse response = HttpClientManager.getInstance().getDataByUrlsync(url);
                int code = response.getCode();
                String body = response.getBody();
                LogUtil.d(StringDecoder.decode(165,new byte[]{}), StringDecoder.decode(22,new byte[]{}) + appId +  ConfigKeys.StringDecoder.decode(79,new byte[]{}) + url +  ConfigKeys.StringDecoder.decode(73,new byte[]{}) + code +  ConfigKeys.StringDecoder.decode(253,new byte[]{}) + body);
                // Only the status is checked here; activeDataHandle decides whether the body is
                // usable.
                if (code == 200) {
                    UmengNative.event(ConfigKeys.StringDecoder.decode(34,new byte[]{}));
                    this.utils.activeDataHandle(response, appId);
                    return;
                }
                UmengNative.event(ConfigKeys.StringDecoder.decode(75,new byte[]{}));
                retry--;
                // The sleep also follows the third failure, so giving up takes about 6 seconds (3
                // × 2000 ms) of waiting.
                Thread.sleep(2000);
            } catch (Throwable th) {
                LogUtil.e(StringDecoder.decode(211,new byte[]{}),MessageUtil.appendDecodedThrowable(44,new byte[]{},android.support.v4.media.a_2.i(appId),th));
                this.utils.ryActivate(appId);
                th.printStackTrace();
                return;
            }
        }
        this.utils.ryActivate(appId);
    }
}
