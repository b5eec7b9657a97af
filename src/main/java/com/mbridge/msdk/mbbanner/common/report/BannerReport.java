/*
 * Provides static reporting helpers for banners. They build JSON events for MetricsReporter,
 * forward HTML and MRAID content to ErrorReporter, fire video tracking urls, and produce request
 * ids. createMetrics, sendMetrics and clearMetrics share MetricsReporter's session map.
 * createMetrics prunes finished sessions and then reuses or creates one, sendMetrics fills a
 * session from unit settings and dispatches it, and clearMetrics removes finished sessions and
 * those for a given cache key. Most methods catch failures and log only the message, so a failed
 * report does not reach the caller.
 */
package com.mbridge.msdk.mbbanner.common.report;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.BaseController;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ErrorReporter;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEvent;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.mbsignalcommon.mraid.MraidCache;
import com.mbridge.msdk.setting.AdSettings;
import com.mbridge.msdk.setting.SettingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BannerReport {
    /**
     * Nothing is reported when the campaign is null or the HTML is empty. Each call creates a new
     * ErrorReporter from the SDK context.
     */
    public static void reportEvent(CampaignEx campaignEx, String eventName, String html) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(html)) {
                ErrorReporter errorReporter = new ErrorReporter(SdkController.getInstance().getContext());
                errorReporter.report(campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), campaignEx.getId(), eventName, html, campaignEx.isBidCampaign());
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            LogUtil2.log(StringDecoder.decode(147, new byte[]{}), errorMessage);
        }
    }

    /**
     * Empty input returns the MD5 of a generated id. Other input is split on the decoded
     * delimiter, which String.split treats as a regular expression. For example, three or more
     * parts return the third part, or the generated id when that part is empty. Fewer than three
     * parts, or an exception, return "". The generated id is computed on every call, even when it
     * is not used.
     */
    public static String parseRequestId(String source) {
        String defaultId = SameMD5.getMD5(CampaignUtils.generateId());

        try {
            if (TextUtils.isEmpty(source)) {
                return defaultId;
            }

            String delimiter = StringDecoder.decode(22, new byte[]{});
            String[] parts = source.split(delimiter);

            if (parts.length >= 3) {
                String requestId = parts[2];
                return !TextUtils.isEmpty(requestId) ? requestId : defaultId;
            }
        } catch (Exception e) {
            String error = e.getMessage();
            LogUtil2.log(StringDecoder.decode(233, new byte[]{}), error);
        }
        return "";
    }

    /**
     * After a report succeeds, the cached MRAID HTML for the campaign is removed, so each cached
     * entry is sent once. An empty cache entry sends nothing.
     */
    public static void reportMraid(CampaignEx campaignEx, String trackUrl) {
        if (campaignEx != null) {
            try {
                String campaignId = campaignEx.getId();

                String mraidHtml = MraidCache.get(campaignId);
                if (!TextUtils.isEmpty(mraidHtml)) {
                    ErrorReporter errorReporter = new ErrorReporter(SdkController.getInstance().getContext());
                    errorReporter.reportMraid(campaignEx.getRequestId(), campaignEx.getRequestIdNotice(),
                            campaignId, trackUrl, mraidHtml, campaignEx.isBidCampaign());
                    MraidCache.remove(campaignId);
                }
            } catch (Throwable th) {
                String errorMessage = th.getMessage();
                LogUtil2.log(ConfigKeys.StringDecoder.decode(110, new byte[]{}), errorMessage);
            }
        }
    }

    /**
     * A null campaign causes an exception, which is caught and logged, so no report is sent. The
     * bid key is added only for bid campaigns, and the network type is sent as a string.
     */
    public static void reportCampaignData(String key, CampaignEx campaign, String value) {
        try {
            JSONObject json = new JSONObject();

            if (campaign.isBidCampaign()) {
                json.put(ConfigKeys.StringDecoder.decode(231, new byte[]{}), 1);
            }

            json.put(ConfigKeys.StringDecoder.decode(170, new byte[]{}),
                    StringDecoder.decode(233, new byte[]{}));
            json.put(ConfigKeys.StringDecoder.decode(204, new byte[]{}), campaign.getRequestIdNotice());
            json.put(StringDecoder.decode(133, new byte[]{}), campaign.getRequestId());
            json.put(ConfigKeys.StringDecoder.decode(206, new byte[]{}), campaign.getId());
            json.put(ConfigKeys.StringDecoder.decode(89, new byte[]{}), key);
            json.put(StringDecoder.decode(91, new byte[]{}), value);

            Context context = SdkController.getInstance().getContext();
            json.put(ConfigKeys.StringDecoder.decode(20, new byte[]{}),
                    String.valueOf(DeviceUtils.getNetworkType(context)));

            MetricsReporter.getInstance().report(json);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.log(ConfigKeys.StringDecoder.decode(199, new byte[]{}), message);
        }
    }

    /**
     * Unlike reportCampaignData, the bid flag is always present here, as 1 or 0. The extra value
     * is looked up in the static cache by event name and is added only when it is non-empty.
     */
    public static void reportCampaignEvent(String eventName, CampaignEx campaign) {
        if (campaign != null) {
            try {
                JSONObject json = new JSONObject();

                json.put(ConfigKeys.StringDecoder.decode(51, new byte[]{}),
                        StringDecoder.decode(90, new byte[]{}));
                json.put(ConfigKeys.StringDecoder.decode(149, new byte[]{}), campaign.getRequestId());
                json.put(ConfigKeys.StringDecoder.decode(201, new byte[]{}), campaign.getRequestIdNotice());
                json.put(ConfigKeys.StringDecoder.decode(79, new byte[]{}), campaign.getId());
                json.put(ConfigKeys.StringDecoder.decode(84, new byte[]{}), eventName);
                json.put(StringDecoder.decode(82, new byte[]{}), campaign.isBidCampaign() ? 1 : 0);

                HashMap<String, String> cache = BaseController.staticCache;
                if (cache != null) {
                    String extra = cache.get(eventName);
                    if (!TextUtils.isEmpty(extra)) {
                        json.put(ConfigKeys.StringDecoder.decode(8, new byte[]{}), extra);
                    }
                }

                MetricsReporter.getInstance().report(json);
            } catch (Throwable th) {
                String message = th.getMessage();
                LogUtil2.log(ConfigKeys.StringDecoder.decode(183, new byte[]{}), message);
            }
        }
    }

    /**
     * Tracking runs only when the campaign, its video tracking object and its url list are all
     * non-null. The campaign's own unit id is passed along with them.
     */
    public static void trackVideoEvents(Context context, CampaignEx campaign) {
        if (campaign != null && campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getTrackingUrls() != null) {
            ClickHandler.trackUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getTrackingUrls(), false, false);
        }
    }

    public static void reportMetrics(String eventName, ReportMetrics params, CampaignEx campaign, Context context, MetricsCallback callback) {
        try {
            MetricsReporter.getInstance().reportWithContext(eventName, params, campaign, context, callback);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.log(ConfigKeys.StringDecoder.decode(155, new byte[]{}), message);
        }
    }

    /**
     * The second argument is the session key and is also set as keyPrefix2. In loadBanner's call
     * this is the request id, and the first argument becomes the cache key. Finished sessions are
     * pruned first, and an existing unfinished session is reused.
     */
    public static ReportMetrics createMetrics(String campaignUnitId, String unitId) {
        ReportMetrics metrics = new ReportMetrics();

        try {
            Map<String, ReportMetrics> metricsMap = MetricsReporter.getInstance().getSessions();
            if (metricsMap != null && !metricsMap.isEmpty()) {
                Iterator<Map.Entry<String, ReportMetrics>> iterator = metricsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ReportMetrics> entry = iterator.next();
                    if (entry != null && entry.getValue().isFinished()) {
                        iterator.remove();
                    }
                }
            }

            metrics = MetricsReporter.getInstance().getSession(unitId);

            if (metrics == null) {
                metrics = new ReportMetrics();
                MetricsReporter.getInstance().getSessions().put(unitId, metrics);
                // A new session is marked finished at once, so the next createMetrics or
                // clearMetrics call removes it from the map.
                metrics.setFinished(true);
            }

            metrics.setAdType(296);
            metrics.setKeyPrefix2(unitId);
            metrics.setCacheKey(campaignUnitId);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.log(ConfigKeys.StringDecoder.decode(13, new byte[]{}), message);
        }

        // After an exception, the object returned is either the fresh one made at the start or the
        // session already looked up, with any settings applied before the failure.
        return metrics;
    }

    /**
     * The session is filled from unit settings first. A non-null event is attached under the event
     * name before the session is dispatched.
     */
    public static void sendMetrics(String eventName, ReportMetrics metrics, MetricsEvent event) {
        try {
            fillMetrics(metrics, event);

            if (event != null) {
                metrics.addEvent(eventName, event);
            }

            MetricsReporter.getInstance().dispatchSessionCallback(eventName, metrics, null);
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.log(StringDecoder.decode(44, new byte[]{}), message);
        }
    }

    private static void fillMetrics(ReportMetrics params, MetricsEvent event) {
        try {
            String cacheKey = params.getCacheKey();

            // When the cache key is empty, the first cached campaign supplies it and the ad type,
            // and both are stored on the session so that later calls skip this step.
            if (TextUtils.isEmpty(cacheKey)) {
                List<CampaignEx> campaigns = params.getCachedCampaigns();
                if (campaigns != null && !campaigns.isEmpty() && campaigns.get(0) != null) {
                    cacheKey = campaigns.get(0).getCampaignUnitId();
                    params.setAdType(campaigns.get(0).getAdType());
                    params.setCacheKey(cacheKey);
                }
            }

            AdSettings strategy = SettingManager.getInstance().getUnitSetting(
                    SdkController.getInstance().getAppId(), cacheKey);

            // Without settings for the cache key, no event fields are added.
            if (strategy != null) {
                if (event == null) {
                    event = new MetricsEvent();
                }

                int expiredPercent = strategy.getExpiredPercent();
                event.put(StringDecoder.decode(180, new byte[]{}), expiredPercent);

                // Filter data is added only when the static cache itself is null. When the cache
                // exists but has no non-empty entry for the key, neither value is added.
                HashMap<String, String> cache = BaseController.staticCache;
                if (cache != null) {
                    String extra = cache.get(cacheKey);
                    if (!TextUtils.isEmpty(extra)) {
                        event.put(StringDecoder.decode(119, new byte[]{}), extra);
                    }
                } else {
                    String filterData = strategy.getFilterData();
                    event.put(StringDecoder.decode(179, new byte[]{}), filterData);
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil2.log(ConfigKeys.StringDecoder.decode(107, new byte[]{}), message);
        }
    }

    /**
     * An empty id returns at once. For example, with session A finished, B unfinished with key u1
     * and C unfinished with key u2, clearMetrics("u1") leaves only C.
     */
    public static void clearMetrics(String campaignUnitId) {
        try {
            if (TextUtils.isEmpty(campaignUnitId)) {
                return;
            }

            Map<String, ReportMetrics> metricsMap = MetricsReporter.getInstance().getSessions();
            if (metricsMap != null && !metricsMap.isEmpty()) {
                Iterator<Map.Entry<String, ReportMetrics>> iterator = metricsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ReportMetrics> entry = iterator.next();
                    if (entry != null) {
                        ReportMetrics params = entry.getValue();

                        if (params.isFinished()) {
                            iterator.remove();
                        } else if (params.getCacheKey().equals(campaignUnitId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            String message = th.getMessage();
            LogUtil2.log(ConfigKeys.StringDecoder.decode(2, new byte[]{}), message);
        }
    }
}
