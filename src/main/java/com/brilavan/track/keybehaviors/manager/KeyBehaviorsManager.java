/*
 * Loads and applies key-behavior configuration for one channel id at a time. initialize registers
 * a listener with ConditionUtils, and that listener in turn registers a CoreManager channel-result
 * listener. Each result reads a stored status integer and passes it to handleCachedConfig. When
 * the status is 1 and the key is non-empty, that method parses configuration already cached in
 * MMKV, or, if none is cached, starts a RequestTask. RequestTask fetches the URL from
 * buildRequestUrl and hands a 200 response to handleResponse, which caches the body and feeds its
 * array to KeyBehaviorsUtils. State is shared through the static instanceMaps and through MMKV
 * keys suffixed with the channel id.
 */
package com.brilavan.track.keybehaviors.manager;

import strings.StringDecoder;
import text.TextDecoder;
import bytes.ByteDecoder;
import messages.MessageText;

import android.text.TextUtils;

import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.utils.Base64Util;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.UmengNative;
import com.brilavan.track.keybehaviors.utils.ConditionUtils;
import com.brilavan.track.keybehaviors.utils.KeyBehaviorCfgListener;
import com.brilavan.track.keybehaviors.utils.KeyBehaviorsUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBehaviorsManager {

    // 静态字段，用于存储所有KeyBehaviorsManager实例
    public static final HashMap<String, KeyBehaviorsManager> instanceMaps = new HashMap<String, KeyBehaviorsManager>();

    /**
     * The registered callbacks carry the work; this method only wires them up and logs. The chId
     * captured by the inner listener is the one passed to onConfig, not this parameter.
     */
    public void initialize(String chId) {
        try {
            ConditionUtils.getConditionUtils(chId).addKeyBehaviorCfgListener(new KeyBehaviorCfgListener() {
                @Override
                public void onConfig(final String chId) {
                    StringBuilder configBuilder = android.support.v4.media.a_2.i(chId);
                    String configMessage = MessageText.appendAndBuild(199, new byte[]{}, configBuilder);
                    LogUtil.d(TextDecoder.decode(168, new byte[]{}), configMessage);

                    // Every onConfig call adds another always-on listener, so repeated config
                    // events for a channel make onResult run several times per result.
                    CoreManager.getInstance().addAlwaysChResultListener(new CoreManager.ChannelResultListener() {
                        @Override
                        public void onResult(String key, String value) {
                            String firstChannel = TextDecoder.decode(199, new byte[]{});
                            int statInt;
                            StringBuilder builder;
                            String statLabel;

                            // The branch picks which MMKV status key to read. The first and last
                            // branches read a fixed key, while the three middle branches append
                            // chId to theirs. A key that was never stored yields 0, so
                            // handleCachedConfig then does nothing.
                            if (chId.equals(firstChannel)) {
                                statInt = MMKVUtils.getInt(StringDecoder.decode(243, new byte[]{}), 0);
                                builder = android.support.v4.media.a_2.i(chId);
                                app.text.TextUtil.appendDecodedText(16, new byte[]{}, builder, key);
                                app.text.TextUtil.appendDecodedText(107, new byte[]{}, builder, value);
                                statLabel = TextDecoder.decode(193, new byte[]{});

                            } else if (chId.equals(StringDecoder.decode(202, new byte[]{}))) {
                                statInt = MMKVUtils.getInt(StringDecoder.decode(204, new byte[]{}) + chId, 0);
                                builder = android.support.v4.media.a_2.i(chId);
                                app.text.TextUtil.appendDecodedText(2, new byte[]{}, builder, key);
                                app.text.TextUtil.appendDecodedText(115, new byte[]{}, builder, value);
                                statLabel = TextDecoder.decode(180, new byte[]{});

                            } else if (chId.equals(StringDecoder.decode(117, new byte[]{}))) {
                                statInt = MMKVUtils.getInt(StringDecoder.decode(172, new byte[]{}) + chId, 0);
                                builder = android.support.v4.media.a_2.i(chId);
                                app.text.TextUtil.appendDecodedText(161, new byte[]{}, builder, key);
                                app.text.TextUtil.appendDecodedText(75, new byte[]{}, builder, value);
                                statLabel = StringDecoder.decode(195, new byte[]{});

                            } else if (chId.equals(StringDecoder.decode(232, new byte[]{}))) {
                                statInt = MMKVUtils.getInt(StringDecoder.decode(54, new byte[]{}) + chId, 0);
                                builder = android.support.v4.media.a_2.i(chId);
                                app.text.TextUtil.appendDecodedText(216, new byte[]{}, builder, key);
                                app.text.TextUtil.appendDecodedText(146, new byte[]{}, builder, value);
                                statLabel = TextDecoder.decode(219, new byte[]{});

                            } else {
                                statInt = MMKVUtils.getInt(TextDecoder.decode(127, new byte[]{}), 0);
                                builder = android.support.v4.media.a_2.i(chId);
                                app.text.TextUtil.appendDecodedText(146, new byte[]{}, builder, key);
                                app.text.TextUtil.appendDecodedText(81, new byte[]{}, builder, value);
                                statLabel = StringDecoder.decode(166, new byte[]{});

                            }

                            // The log line is the builder's prefix plus the label and status. For
                            // example, a status of 1 is appended as "1".
                            String statMessage = builder.append(statLabel).append(statInt).toString();
                            LogUtil.d(TextDecoder.decode(99, new byte[]{}), statMessage);

                            // Only here does a channel result lead to loading config, and only for
                            // status 1.
                            handleCachedConfig(chId, key, statInt);
                        }
                    });
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // If registration throws, the closing log below is skipped.
            return;
        }

        try {
            LogUtil.d(StringDecoder.decode(235, new byte[]{}), chId + StringDecoder.decode(62, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns at once; the fetch runs on TaskManager, and its outcome arrives later through
     * handleResponse.
     */
    public void reqKeyBehaviorCfg(String chId) {
        StringBuilder builder = new StringBuilder();
        String message = app.text.TextUtil.appendDecodedText(141, new byte[]{}, builder, chId);
        LogUtil.d(StringDecoder.decode(44, new byte[]{}), message);
        TaskManager.getInstance().runProxy(new RequestTask(chId, this));
    }

    public static  KeyBehaviorsManager getKeyBehaviorsManager(String chId) {
        return instanceMaps.get(chId);
    }

    /**
     * The first registration for a channel wins, and later calls with the same chId are ignored.
     */
    public static void registerKeyBehaviorsManager(String chId, KeyBehaviorsManager utils) {
        if (!instanceMaps.containsKey(chId)) {
            instanceMaps.put(chId, utils);
        }
    }


    /**
     * Builds a JSON object of app, project, sub-channel and buy identifiers plus chId,
     * Base64-encodes its text and appends that to the host URL. The manager argument is not read.
     */
    static String buildRequestUrl(String chId,KeyBehaviorsManager keyBehaviorsManager) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(TextDecoder.decode(170, new byte[]{}), Utils.get_appid());
            jo.put(StringDecoder.decode(81, new byte[]{}), Utils.get_prjid());
            jo.put(StringDecoder.decode(83, new byte[]{}), Utils.getSubChannel());
            jo.put(TextDecoder.decode(149, new byte[]{}), Utils.getBuyID());
            jo.put(StringDecoder.decode(173, new byte[]{}), Utils.getBuyAct());
            jo.put(TextDecoder.decode(29, new byte[]{}), chId);
            return Utils.getHostUrl(StringDecoder.decode(129, new byte[]{}),
                    TextDecoder.decode(193, new byte[]{})) + Base64Util.encode(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // RequestTask still requests this empty string as a URL.
            return "";
        }

    }

    /**
     * Acts only when key is non-empty and configStat is exactly 1. Any other status, such as 0 for
     * a missing value, leaves everything unchanged.
     */
    private void handleCachedConfig(String chId, String key, int configStat){
        if (!TextUtils.isEmpty(key)
                && configStat == 1) {
            // This flag is written before the cache check, so it is set whether the cached path or
            // a network request follows.
            MMKVUtils.putBoolean(TextDecoder.decode(83, new byte[]{}) + chId, true);
            String configData = MMKVUtils.getString(TextDecoder.decode(187, new byte[]{}) + chId, "");
            boolean hasCache;
            if (!TextUtils.isEmpty(configData)) {
                StringBuilder builder = new StringBuilder();
                String message = app.text.TextUtil.appendDecodedText(248, new byte[]{}, builder, configData);
                LogUtil.d(TextDecoder.decode(251, new byte[]{}), message);
                hasCache = true;
            } else {
                hasCache = false;
            }
            if (hasCache) {
                try {
                    String cData = MMKVUtils.getString(TextDecoder.decode(41, new byte[]{}) + chId , "");
                    LogUtil.d(StringDecoder.decode(12, new byte[]{}), chId + TextDecoder.decode(22, new byte[]{}) + cData);
                    // An empty or malformed stored string throws JSONException here. The catch
                    // below swallows it, and no request is made in that case.
                    JSONObject joChCfg = new JSONObject(cData);
                    if (joChCfg.has(StringDecoder.decode(87, new byte[]{}))) {
                        KeyBehaviorsUtils keyBehaviorsUtils = KeyBehaviorsUtils.getKeyBehaviorsUtils(chId);

                        // Without a registered KeyBehaviorsUtils for the channel, the parsed
                        // config is dropped.
                        if (keyBehaviorsUtils != null) {
                            keyBehaviorsUtils.parseDataBean(chId,joChCfg.optJSONArray(StringDecoder.decode(65, new byte[]{})), 2);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // The cache is empty, so the config is fetched over the network.
                reqKeyBehaviorCfg(chId);
            }
        }
    }



    /**
     * Called by RequestTask only after an HTTP 200. A body lacking the checked field is ignored,
     * and any exception, such as a null or non-JSON body, is caught here. Because of that,
     * RequestTask never retries after a 200.
     */
    static void handleResponse(KeyBehaviorsManager BehaviorsManager,String chId, HttpResponse ret){
        try {
            String body = ret.getBody();
            JSONObject joRet = new JSONObject(body);
            if (joRet.has(TextDecoder.decode(208, new byte[]{}))) {

                UmengNative.event(TextDecoder.decode(168, new byte[]{}));

                // Stores the raw body under a key suffixed with chId, before parsing.
                MMKVUtils.putString(TextDecoder.decode(36, ByteDecoder.decode(new byte[]{})) + chId, body);

                KeyBehaviorsUtils keyBehaviorsUtils =  KeyBehaviorsUtils.getKeyBehaviorsUtils(chId);
                if (keyBehaviorsUtils != null){
                    // Passes the array, or null if the field is absent, in the same mode 2 used
                    // for cached config.
                    keyBehaviorsUtils.parseDataBean(chId,joRet.optJSONArray(TextDecoder.decode(85, new byte[]{})) , 2);

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
