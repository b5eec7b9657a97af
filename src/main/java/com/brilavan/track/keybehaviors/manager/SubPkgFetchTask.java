/*
 * Fetches a channel result for a VivoSubPkgManager on a background thread by sending an HTTP GET
 * to a host URL with the task's path appended, and retries while the status is not 200. A 200 body
 * is parsed as JSON: a zero return code hands the message string to
 * VivoSubPkgManager.applyChannelResult, and any other code records it as an event through
 * TJManager. The manager's channelResultListener, when set, gets onFinish on success, on a null
 * body, after an exception and once the retries run out.
 */
package com.brilavan.track.keybehaviors.manager;

import StringDecoderA.StringDecoder;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.TJManager;

import org.json.JSONObject;

final class SubPkgFetchTask implements Runnable {

    /**
     * Path appended to the host URL on each attempt.
     */
    final String path;
    /**
     * Owner that receives the parsed result and whose listener is told when the task ends.
     */
    final VivoSubPkgManager manager;

    SubPkgFetchTask(VivoSubPkgManager mgr, String apiPath) {
        this.manager = mgr;
        this.path = apiPath;
    }

    @Override
    public final void run() {
        // Up to four attempts, waiting two seconds after each non-200 response
        int retry = 4;
        while (retry > 0) {
            try {
                // The URL is rebuilt on every pass of the loop rather than once before it.
                String url = Utils.getHostUrl(StringDecoder.decode(61, new byte[]{}), ConfigKeys.StringDecoder.decode(46, new byte[]{})) + this.path;
                HttpResponse response = HttpClientManager.getInstance().getDataByUrlsync(url);
                LogUtil.d(StringDecoder.decode(195, new byte[]{}), ConfigKeys.StringDecoder.decode(20, new byte[]{}) + url);
                // Every attempt sleeps after a non-200 status, including the last, so four
                // failures cost about 8 seconds (4 × 2000 ms) before the final notify.
                if (response.getCode() != 200) {
                    retry--;
                    Thread.sleep(2000);
                    LogUtil.d(ConfigKeys.StringDecoder.decode(124, new byte[]{}), ConfigKeys.StringDecoder.decode(102, new byte[]{}));
                } else {
                    String body = response.getBody();
                    LogUtil.d(ConfigKeys.StringDecoder.decode(102, new byte[]{}), StringDecoder.decode(206, new byte[]{}) + body);
                    // A 200 with a null body leaves the loop without parsing and without retrying.
                    if (body != null) {
                        JSONObject json = new JSONObject(body);
                        int retCode = json.optInt(StringDecoder.decode(14, new byte[]{}));
                        String retMsg = json.optString(StringDecoder.decode(32, new byte[]{}));
                        // optInt returns 0 when the key is absent, so a JSON body without a return
                        // code is handled as success.
                        if (retCode == 0) {
                            VivoSubPkgManager.applyChannelResult(this.manager, retMsg);
                        } else {
                            TJManager.getInstance().event(CoreManager.getInstance().getContext(), ConfigKeys.StringDecoder.decode(105, new byte[]{}), retMsg);
                        }
                        // Both branches return here so the trailing onFinish after the loop is not
                        // reached a second time.
                        if (this.manager.channelResultListener != null) {
                            this.manager.channelResultListener.onFinish();
                            return;
                        }
                        return;
                    }
                    break;
                }
            } catch (Throwable th) {
                // Any exception, including a JSON parse error or an interrupted sleep, ends
                // retrying at once.
                th.printStackTrace();
                break;
            }
        }
        // 请求失败也要结束等待，激活流程继续
        if (this.manager.channelResultListener != null) {
            this.manager.channelResultListener.onFinish();
        }
    }
}
