/*
 * Fetches one channel's key-behavior configuration on a background thread, with up to three
 * attempts. Each attempt fires an event, builds the URL through
 * KeyBehaviorsManager.buildRequestUrl and requests it synchronously. A 200 response is passed to
 * handleResponse and ends the loop.
 */
package com.brilavan.track.keybehaviors.manager;

import strings.StringDecoder;
import text.TextDecoder;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.jni.UmengNative;

final class RequestTask implements Runnable {
    final KeyBehaviorsManager manager;
    /**
     * The channel id that is sent in the request and suffixed to the cache keys.
     */
    private final String key;

    RequestTask(String keya, KeyBehaviorsManager manager) {
        this.manager = manager;
        this.key = keya;
    }

    public void run() {
        // 最多请求3次，失败后间隔2秒重试
        int m_rCnt = 3;

        // Any non-200 code uses up one attempt and then waits 2000 ms, even after the last one.
        // For example, three failures make requests at about 0 s, 2 s and 4 s, and the loop exits
        // at about 6 s.
        while (m_rCnt > 0) {
            try {
                UmengNative.event(StringDecoder.decode(255, new byte[]{}));
                String reqUrl_ = KeyBehaviorsManager.buildRequestUrl(key, this.manager);
                HttpResponse cpRet = HttpClientManager.getInstance().getDataByUrlsync(reqUrl_);
                int code = cpRet.getCode();
                String cpBody = cpRet.getBody();
                LogUtil.d(StringDecoder.decode(22, new byte[]{}), key + StringDecoder.decode(238, new byte[]{}) + reqUrl_ + TextDecoder.decode(251, new byte[]{}) + code + TextDecoder.decode(13, new byte[]{}) + cpBody);
                if (code == 200) {
                    UmengNative.event(StringDecoder.decode(201, new byte[]{}));
                    KeyBehaviorsManager.handleResponse(this.manager,key, cpRet);
                    break;
                }

                UmengNative.event(StringDecoder.decode(84, new byte[]{}));
                --m_rCnt;
                Thread.sleep(2000);
            } catch (Throwable e) {
                StringBuilder builder = new StringBuilder();
                String message = app.message.MessageUtil.appendDecodedThrowable(206, new byte[]{}, builder, e);
                LogUtil.e(StringDecoder.decode(102, new byte[]{}), message);
                e.printStackTrace();
                // A thrown error, such as a network failure or an interrupted sleep, stops all
                // retries at once.
                break;
            }
        }
    }
}
