/*
 * Builds a query URL carrying app and device fields as Base64-encoded JSON, then fetches it
 * asynchronously on a background task. The JSON response is read for group, plan and ad ids, which
 * are saved to MMKV only if isValidId accepts them. It also yields a buy channel passed to
 * CoreManager and a result string handed to the callback. A failed status check or empty data
 * yields a fixed value to the callback. An empty body, or an exception after the status check,
 * leaves the callback uncalled.
 */
package com.brilavan.track.keybehaviors.utils;

import decoder.StringDecoder;
import app.message.MessageUtil;
import textdecoder.TextDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.StringConfig;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;

import org.json.JSONObject;

public class ReyunAndSolarQueryChannel {

    /**
     * Null or empty ids are rejected. When the id starts with the prefix, exactly one leading
     * character is dropped and the rest is matched against a different pattern than ids without
     * the prefix.
     */
    static boolean isValidId(String id) {
        if (!TextUtils.isEmpty(id)) {
            // with the prefix present, only the rest of the id is matched
            if (id.startsWith(TextDecoder.decode(131, new byte[]{}))) {
                return id.substring(1, id.length()).matches(StringDecoder.decode(105, new byte[]{}));
            } else {
                return id.matches(StringDecoder.decode(241, new byte[]{}));
            }
        }
        return false;
    }

    /**
     * Returns an empty string if building the JSON or URL throws. Three of the fields are always
     * sent as empty strings.
     */
    public static String getUrl() {
        String url = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(TextDecoder.decode(236, new byte[]{}), Utils.get_appid());
            obj.put(TextDecoder.decode(78, new byte[]{}), "");
            obj.put(TextDecoder.decode(99, new byte[]{}), "");
            obj.put(TextDecoder.decode(184, new byte[]{}), "");
            obj.put(StringDecoder.decode(81, new byte[]{}), Utils.get_androidid());
            // The value sent depends only on whether getIsHarmonyOs returns 1; any other result
            // selects the second constant.
            obj.put(TextDecoder.decode(160, new byte[]{}), (Utils.getIsHarmonyOs() == 1) ? StringDecoder.decode(32, new byte[]{}) : TextDecoder.decode(145, new byte[]{}));
            obj.put(TextDecoder.decode(119, new byte[]{}), Build.MODEL);
            obj.put(StringDecoder.decode(93, new byte[]{}), Build.VERSION.RELEASE);
            // The Base64 text is appended directly to the host URL, with no separator added here.
            url = Utils.getHostUrl(TextDecoder.decode(39, new byte[]{}), StringDecoder.decode(123, new byte[]{})) + Base64Util.encode(obj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void queryChannel(QueryChannelCallBack callBack) {
        // Building the URL and issuing the request happen on a TaskManager task, so queryChannel
        // returns to its caller at once.
        TaskManager.getInstance().runProxy(() -> {
            String url = getUrl();
            // If getUrl failed, the request is still issued with an empty URL.
            HttpClientManager.getInstance().getDataAsync(url, null, new HttpClient.HttpCallback() {
                @Override
                public void onRequestFinish(HttpResponse httpResponse) {
                    String result = httpResponse.getBody();
                    LogUtil.i(StringDecoder.decode(36, new byte[]{}), MessageUtil.appendDecodedMessage(236, new byte[]{}, new StringBuilder().append(TextDecoder.decode(214, new byte[]{})).append(url), result));
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A missing status field throws and lands in the catch block, where
                            // the callback is never called.
                            if (!json.getString(StringDecoder.decode(220, new byte[]{})).equals(TextDecoder.decode(110, new byte[]{}))) {
                                if (callBack != null) {
                                    callBack.onCallBack(StringDecoder.decode(139, new byte[]{}));
                                }
                                return;
                            }
                            String data = json.getString(StringDecoder.decode(40, new byte[]{}));
                            // The same constant marks empty data here and replaces certain buy
                            // channels below.
                            if (TextUtils.isEmpty(data) || data.equals(StringDecoder.decode(35, new byte[]{}))) {
                                if (callBack != null) {
                                    callBack.onCallBack(StringDecoder.decode(139, new byte[]{}));
                                }
                                return;
                            }
                            // The data field is itself Base64-encoded JSON, decoded before
                            // parsing.
                            data = Base64Util.decode(data);
                            JSONObject dataJson = new JSONObject(data);
                            LogUtil.i(StringDecoder.decode(18, new byte[]{}), TextDecoder.decode(171, new byte[]{}) + dataJson);
                            // Each id is written only when present and accepted by isValidId;
                            // otherwise the previously stored value stays as it was.
                            if (dataJson.has(TextDecoder.decode(136, new byte[]{}))) {
                                String userGroupId = dataJson.getString(TextDecoder.decode(71, new byte[]{}));
                                if (isValidId(userGroupId)) {
                                    MMKVUtils.putString(StringConfig.dn_group_id, userGroupId);
                                }
                            }
                            if (dataJson.has(TextDecoder.decode(215, new byte[]{}))) {
                                String planId = dataJson.getString(TextDecoder.decode(20, new byte[]{}));
                                if (isValidId(planId)) {
                                    MMKVUtils.putString(StringConfig.dn_plan_id, planId);
                                }
                            }
                            if (dataJson.has(StringDecoder.decode(181, new byte[]{}))) {
                                String adId = dataJson.getString(StringDecoder.decode(186, new byte[]{}));
                                if (isValidId(adId)) {
                                    MMKVUtils.putString(StringConfig.dn_advertisement_id, adId);
                                }
                            }
                            if (dataJson.has(TextDecoder.decode(38, new byte[]{}))) {
                                String buyChannel = dataJson.optString(StringDecoder.decode(78, new byte[]{}));
                                // Either of these two channel values is mapped to the same
                                // constant used for empty data before it reaches CoreManager.
                                if (TextUtils.equals(TextDecoder.decode(185, new byte[]{}), buyChannel) || TextUtils.equals(StringDecoder.decode(187, new byte[]{}), buyChannel)) {
                                    buyChannel = StringDecoder.decode(35, new byte[]{});
                                }
                                CoreManager.getInstance().setBuyChannel(buyChannel, dataJson.optString(StringDecoder.decode(236, new byte[]{})), 0);
                            }
                            // optString yields an empty string when the field is absent, and one
                            // specific value is rewritten to another before the callback receives
                            // it.
                            String resultString = dataJson.optString(StringDecoder.decode(29, new byte[]{}));
                            if (TextUtils.equals(resultString, TextDecoder.decode(3, new byte[]{}))) {
                                resultString = TextDecoder.decode(126, new byte[]{});
                            }
                            if (callBack != null) {
                                callBack.onCallBack(resultString);
                            }
                        } catch (Throwable e) {
                            // Any parse failure after the status check is logged, and the callback
                            // is not invoked.
                            e.printStackTrace();
                            LogUtil.e(StringDecoder.decode(150, new byte[]{}), app.message.MessageUtil.appendDecodedThrowable(31, new byte[]{}, new StringBuilder(), e));
                        }
                    } else {
                        // An empty body is only logged; the callback is not called in this case.
                        LogUtil.d(StringDecoder.decode(202, new byte[]{}), TextDecoder.decode(173, new byte[]{}));
                    }

                }
            }, StringDecoder.decode(94, new byte[]{}));
        });
    }

}
