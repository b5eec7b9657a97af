/*
 * Sets up the Adjust SDK from application metadata, attaches deferred-deeplink and attribution
 * listeners, and forwards activity resume and pause to Adjust. Before the SDK starts,
 * loadEventTokens fills the shared static eventTokenMap from an MMKV cache, then starts a request
 * whose response replaces the map and refreshes the cache. When Adjust reports attribution,
 * handleAttribution builds a parameter map from either the Facebook install referrer JSON or the
 * network, campaign, adgroup and creative fields, and stores ad ids in MMKV. It then notifies
 * AttributionCallbackManager and waits for the ADID before sending the map as a TJManager event.
 */
package com.brilavan.track.agents;

import textcodec.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import bytecodec.ByteTransformer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAdidReadListener;
import com.adjust.sdk.OnAttributionChangedListener;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.StringConfig;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.TJManager;
import com.brilavan.track.BaseTJApplicationAgent;
import com.brilavan.track.attribution.AttributionCallbackManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adjust 应用级别SDK代理类
 */
public class AdjustAppAgent extends BaseTJApplicationAgent {
    /**
     * Set only as the last step of a successful setup; if anything before it throws, it stays
     * false and a later init call runs the whole setup again.
     */
    private boolean sdkInitialized = false;
    static {StringDecoder.decode(134, new byte[]{});}
    /**
     * Shared mutable map filled first from the local cache and later replaced from the server
     * response; this class only writes it.
     */
    public static Map<String, String> eventTokenMap = new HashMap<>();

    /**
     * Returns true on every path, including when setup throws; errors are only printed and logged,
     * so callers cannot detect a failed setup from the result.
     */
    @Override
    public boolean init(final Application application) {
        try {
            if (sdkInitialized) {
                // Returning here also skips the lifecycle registration at the end, so a repeat
                // call after success does not register a second set of callbacks.
                return true; // 已经初始化过了
            }
            LogUtil.d(stringcodec.StringDecoder.decode(251, ByteTransformer.transform(new byte[]{})), stringcodec.StringDecoder.decode(174, new byte[]{}));
            // 1. 获取参数
            String app_token = CommonUtils.getMetaData(application, stringcodec.StringDecoder.decode(236, ByteTransformer.transform(new byte[]{})));
            // Default environment, replaced below only when Utils.getDB() returns exactly 1; any
            // other value keeps it.
            String environment = stringcodec.StringDecoder.decode(4, ByteTransformer.transform(new byte[]{}));
            // 从本地缓存和服务器获取eventTokenMap
            loadEventTokens();

            if (Utils.getDB() == 1) {
                environment = stringcodec.StringDecoder.decode(0, ByteTransformer.transform(new byte[]{}));
                LogUtil.d(stringcodec.StringDecoder.decode(24, ByteTransformer.transform(new byte[]{})), stringcodec.StringDecoder.decode(69, ByteTransformer.transform(new byte[]{})).concat(environment));
            }
            AdjustConfig adjustConfig = new AdjustConfig(application, app_token, environment, true);
            // Verbose logging is set whichever environment was chosen.
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
            // The deferred deeplink listener always returns true, so Adjust opens any deferred
            // link it receives.
            adjustConfig.setOnDeferredDeeplinkResponseListener(new AdjustDeeplinkListener());

            // 2. 设置Attribution回调
            adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public final void onAttributionChanged(AdjustAttribution attribution) {
                    // A null attribution is dropped here, so handleAttribution is only reached
                    // with a real object.
                    if (attribution != null) {
                        handleAttribution(application, attribution);
                    }
                }
            });

            // 初始化SDK
            Adjust.initSdk(adjustConfig);

            // Logged only after initSdk returns without throwing.
            LogUtil.d(stringcodec.StringDecoder.decode(0, ByteTransformer.transform(new byte[]{})), stringcodec.StringDecoder.decode(114, new byte[]{}) + app_token + stringcodec.StringDecoder.decode(91, new byte[]{}) + environment);
            sdkInitialized = true;
        } catch (Throwable e) {
            // Whatever was set up before the failure stays in place; the flag stays false and
            // lifecycle callbacks are still registered below.
            e.printStackTrace();
            LogUtil.d(stringcodec.StringDecoder.decode(175, ByteTransformer.transform(new byte[]{})), stringcodec.StringDecoder.decode(110, ByteTransformer.transform(new byte[]{})) + e);
        }
        //注册lifecycle
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        return true;
    }

    /**
     * Passes activity resume and pause to Adjust.onResume and onPause so the SDK can track
     * sessions; the other callbacks do nothing. Each Adjust call swallows any Throwable so an SDK
     * failure cannot break activity transitions.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityResumed(Activity activity) {
            try {
                Adjust.onResume();
            } catch (Throwable ignored) {
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            try {
                Adjust.onPause();
            } catch (Throwable ignored) {
            }
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * 处理Attribution回调
     */
    private static void handleAttribution(final Application application, AdjustAttribution attribution) {
        // Two mutually exclusive sources feed the result: a non-empty fbInstallReferrer wins and
        // the network, campaign, adgroup and creative fields are then ignored.
        if (attribution != null) {
            try {
                // The full attribution text is logged and also stored in params in both branches.
                String attStr = attribution.toString();

                LogUtil.d(StringDecoder.decode(161, new byte[]{}), stringcodec.StringDecoder.decode(113, new byte[]{}) + attStr);

                // Final because the ADID listener below captures it and adds to it; the main event
                // is only sent from that listener, so without an ADID callback nothing is sent.
                final Map<String, String> params = new HashMap<>();
                String channel = null;
                String campaignName = null;
                // Stays false in the referrer branch and whenever network is empty.
                boolean isOrganic = false;
                //触达
                String json = attribution.fbInstallReferrer;
                LogUtil.d(stringcodec.StringDecoder.decode(154, new byte[]{}), stringcodec.StringDecoder.decode(175, new byte[]{}) + json);
                if (!TextUtils.isEmpty(json)) {// 返回的是一个jsonString
                    // A malformed referrer string throws here; the outer catch then skips the
                    // click event, the attribution callback and the ADID event.
                    JSONObject object = new JSONObject(json);
                    // optString yields an empty string, not null, when the key is absent, so
                    // campaignName may be empty here.
                    campaignName = object.optString(StringDecoder.decode(213, new byte[]{}));
                    channel = stringcodec.StringDecoder.decode(189, new byte[]{});
                    params.put(StringDecoder.decode(151, new byte[]{}), stringcodec.StringDecoder.decode(152, new byte[]{}));
                    params.put(stringcodec.StringDecoder.decode(120, new byte[]{}), campaignName);
                    // Only a non-empty ad group id is saved to MMKV under dn_group_id, overwriting
                    // any earlier value, and added to params.
                    String adgroupId = object.optString(stringcodec.StringDecoder.decode(241, new byte[]{}));
                    if (!TextUtils.isEmpty(adgroupId)) {
                        MMKVUtils.putString(StringConfig.dn_group_id, adgroupId);
                        params.put(stringcodec.StringDecoder.decode(206, new byte[]{}), adgroupId);
                    }
                    params.put(stringcodec.StringDecoder.decode(185, new byte[]{}), attStr);
                    // 上报触达数据
                    Map<String, String> click_data = new HashMap<>();
                    click_data.put(StringDecoder.decode(168, new byte[]{}), json);
                    LogUtil.d(StringDecoder.decode(82, new byte[]{}), stringcodec.StringDecoder.decode(7, new byte[]{}) + click_data);
                    TJManager.getInstance().event(application, StringDecoder.decode(208, new byte[]{}), click_data);
                } else {// 普通触达量记录
                    String network = attribution.network;
                    String campaign = attribution.campaign;
                    // With an empty network, channel stays null, so the attribution callback below
                    // is skipped, though params still collect adgroup, creative and the
                    // attribution text and the event is still sent.
                    if (!TextUtils.isEmpty(network)) {
                        // Organic is decided by comparing network to one fixed value; for organic
                        // traffic channel and campaign name become fixed values, while params
                        // still keep the raw network and campaign.
                        isOrganic = stringcodec.StringDecoder.decode(85, new byte[]{}).equals(network);
                        // 判断是否自然量进行统计记录
                        if (isOrganic) {
                            channel = stringcodec.StringDecoder.decode(253, new byte[]{});
                            campaignName = stringcodec.StringDecoder.decode(48, new byte[]{});
                        } else {
                            channel = network;
                            campaignName = campaign;
                        }
                        params.put(stringcodec.StringDecoder.decode(249, new byte[]{}), network);
                        // campaign may be null here; HashMap accepts null values, so the key is
                        // present with no value.
                        params.put(StringDecoder.decode(129, new byte[]{}), campaign);
                    }
                    String adgroupId = attribution.adgroup;
                    if (!TextUtils.isEmpty(adgroupId)) {
                        MMKVUtils.putString(StringConfig.dn_group_id, adgroupId);
                        params.put(StringDecoder.decode(14, new byte[]{}), adgroupId);
                    }
                    String creative = attribution.creative;
                    if (!TextUtils.isEmpty(creative)) {
                        // The creative id is saved to MMKV only in this branch; the referrer
                        // branch never writes dn_advertisement_id.
                        MMKVUtils.putString(StringConfig.dn_advertisement_id, creative);
                        params.put(stringcodec.StringDecoder.decode(200, new byte[]{}), creative);
                    }
                    params.put(StringDecoder.decode(193, new byte[]{}), attStr);
                }

                LogUtil.d(stringcodec.StringDecoder.decode(111, new byte[]{}), stringcodec.StringDecoder.decode(207, new byte[]{}) + channel + stringcodec.StringDecoder.decode(207, new byte[]{}) + campaignName + stringcodec.StringDecoder.decode(167, new byte[]{}) + isOrganic);
                // channel is null only when there is no referrer JSON and network is empty; in
                // every other case the manager receives channel, campaign name and the organic
                // flag.
                if (channel != null) {
                    AttributionCallbackManager.getInstance().onAttributionResult(StringDecoder.decode(228, new byte[]{}), channel, campaignName, isOrganic);
                }

                // 获取ADID
                Adjust.getAdid(new OnAdidReadListener() {
                    @Override
                    public final void onAdidRead(String adid) {
                        String key = StringDecoder.decode(230, new byte[]{});
                        params.put(key, adid);
                        LogUtil.d(stringcodec.StringDecoder.decode(247, new byte[]{}), StringDecoder.decode(125, new byte[]{}) + adid);
                        LogUtil.d(stringcodec.StringDecoder.decode(19, new byte[]{}), stringcodec.StringDecoder.decode(24, new byte[]{}) + params);
                        TJManager.getInstance().event(application, stringcodec.StringDecoder.decode(81, new byte[]{}), params);
                    }
                });
            } catch (Throwable ex) {
                // Any failure aborts the remaining steps, including the ADID-gated event; nothing
                // is rethrown to the SDK.
                ex.printStackTrace();
                LogUtil.d(StringDecoder.decode(75, new byte[]{}), stringcodec.StringDecoder.decode(187, new byte[]{}) + ex);
            }
        }
    }


    /**
     * 从本地缓存和服务器获取eventTokenMap
     */
    private static void loadEventTokens() {
        // 1. eventTokenMap加载逻辑
        try {
            // The empty default makes a missing cache key skip parsing entirely.
            String cached_data = MMKVUtils.getString(stringcodec.StringDecoder.decode(104, new byte[]{}), "");
            if (!TextUtils.isEmpty(cached_data)) {
                try {
                    // Cached entries are added without clearing the map, so existing keys are
                    // overwritten and others kept.
                    JSONObject tempEventTokenObject = new JSONObject(cached_data);
                    Iterator<String> temp_keys = tempEventTokenObject.keys();
                    while (temp_keys.hasNext()) {
                        String temp_key = temp_keys.next();
                        String temp_value = tempEventTokenObject.getString(temp_key);
                        eventTokenMap.put(temp_key, temp_value);
                    }
                    LogUtil.i(stringcodec.StringDecoder.decode(89, new byte[]{}),
                            stringcodec.StringDecoder.decode(233, ByteTransformer.transform(new byte[]{})) + eventTokenMap);
                } catch (Throwable ex) {
                    // A parse failure keeps entries already added and does not stop the server
                    // request below, which sits outside this inner try.
                    ex.printStackTrace();
                    LogUtil.e(stringcodec.StringDecoder.decode(17, ByteTransformer.transform(new byte[]{})),
                            stringcodec.StringDecoder.decode(128, ByteTransformer.transform(new byte[]{})) + ex.getMessage());
                }
            }
            // 2. eventTokenMap服务器上加载
            String url = Utils.getHostUrl(stringcodec.StringDecoder.decode(53, new byte[]{}), stringcodec.StringDecoder.decode(59, ByteTransformer.transform(new byte[]{}))) + stringcodec.StringDecoder.decode(133, new byte[]{}) + Utils.get_appid();
            LogUtil.i(stringcodec.StringDecoder.decode(155, new byte[]{}), stringcodec.StringDecoder.decode(110, new byte[]{}) + url);
            // The request is asynchronous, so this method returns before the response; all updates
            // from the server happen in the callback.
            HttpClientManager.getInstance().getDataAsync(url, null, new HttpClient.HttpCallback() {
                @Override
                public final void onRequestFinish(HttpResponse resp) {
                    // The body is read without a null check on resp.
                    String response = resp.getBody();
                    LogUtil.i(StringDecoder.decode(96, new byte[]{}), stringcodec.StringDecoder.decode(175, new byte[]{}) + url + stringcodec.StringDecoder.decode(159, new byte[]{}) + response);
                    // 处理响应
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            // 解析JSON响应
                            JSONObject jsonResponse = new JSONObject(response);
                            // 检查响应状态码
                            int code = jsonResponse.optInt(stringcodec.StringDecoder.decode(91, new byte[]{}));
                            // 状态码200
                            if (code == 200) {
                                // getJSONObject throws if the key is absent or not an object; the
                                // catch below then leaves the map unchanged.
                                JSONObject eventTokenObject = jsonResponse.getJSONObject(StringDecoder.decode(89, new byte[]{}));
                                LogUtil.i(stringcodec.StringDecoder.decode(60, new byte[]{}), StringDecoder.decode(65, new byte[]{}) + eventTokenObject);
                                // 提取eventTokenMap字段
                                if (eventTokenObject != null) {
                                    // 更新本地eventTokenMap
                                    AdjustAppAgent.eventTokenMap.clear();
                                    // The map is cleared and refilled, so keys present only in the
                                    // cache are dropped and the server copy fully replaces it.
                                    Iterator<String> keys = eventTokenObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = eventTokenObject.getString(key);
                                        AdjustAppAgent.eventTokenMap.put(key, value);
                                    }
                                    // 缓存到本地
                                    MMKVUtils.putString(stringcodec.StringDecoder.decode(145, new byte[]{}),
                                            eventTokenObject.toString());
                                    LogUtil.i(stringcodec.StringDecoder.decode(168, new byte[]{}),
                                            StringDecoder.decode(6, new byte[]{}) + AdjustAppAgent.eventTokenMap);
                                } else {
                                    LogUtil.d(stringcodec.StringDecoder.decode(162, new byte[]{}), StringDecoder.decode(32, new byte[]{}));
                                }
                            } else {
                                // Non-200 codes leave both the map and the cache untouched.
                                LogUtil.d(stringcodec.StringDecoder.decode(98, new byte[]{}), stringcodec.StringDecoder.decode(65, new byte[]{}) + code);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            LogUtil.e(stringcodec.StringDecoder.decode(42, new byte[]{}), StringDecoder.decode(77, new byte[]{}) + e.getMessage());
                        }
                    } else {
                        // An empty body leaves the map and cache as they were.
                        LogUtil.d(StringDecoder.decode(209, new byte[]{}), StringDecoder.decode(98, new byte[]{}));
                    }
                }
            }, stringcodec.StringDecoder.decode(81, ByteTransformer.transform(new byte[]{})));
        } catch (Throwable e) {
            // Covers building the URL and starting the request; failures here leave only the
            // cached tokens in the map.
            e.printStackTrace();
            LogUtil.e(stringcodec.StringDecoder.decode(191, new byte[]{}), stringcodec.StringDecoder.decode(222, new byte[]{}) + e);
        }
    }

}
