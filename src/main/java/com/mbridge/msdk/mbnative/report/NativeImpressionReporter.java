/*
 * Fires the impression trackers for a native campaign once and notifies the listener at most once.
 * reportImpression is the only public entry point besides parseAdUrlList. On a campaign's first
 * report it sends the impression URL, the only-impression URL, the ad URL list and the pv URLs,
 * then caches the campaign. The settings' impression callback mode decides where the listener is
 * told. In mode 1, or with no settings, the callback happens only inside reportOnlyImpression. In
 * any other mode it happens in reportImpression. The campaign's isReport and isCallBackImpression
 * flags keep repeat calls from resending anything.
 */
package com.mbridge.msdk.mbnative.report;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.retry.ClickRetryManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.DatabaseProvider;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignQueryParams;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPools;
import com.mbridge.msdk.foundation.tools.CampaignTools;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.listener.NativeListener2;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import configkeys.KeyStringDecoder;

public class NativeImpressionReporter {

    public static synchronized void reportImpression(CampaignEx ca, final Context context, final String unitId, final NativeListener2 listener) {
        if (ca != null) {
            SettingConfig settingConfig = SettingManager.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId());
            // isAdv is true when no settings are available or the callback mode is 1, and in that
            // case the listener is notified only through reportOnlyImpression.
            boolean isAdv = settingConfig == null || settingConfig.getImpressionCallbackMode() == 1;
            // The flag is set before any tracker is sent, so a campaign shown again, even after a
            // failure inside these calls, is not reported a second time.
            if (!ca.isReport()) {
                ca.setReport(true);
                reportImpressionUrl(ca, context, unitId);
                reportOnlyImpression(ca, context, unitId, listener, isAdv);
                List<String> adUrlList = parseAdUrlList(ca);
                reportUrlList(adUrlList, ca, context, unitId);

                reportPvUrls(ca, context, unitId);
                cacheCampaign(ca);
            }

            // The callback flag is set even when isAdv suppresses the call here, so in that mode a
            // campaign whose only-impression URL was already seen never notifies the listener.
            if (listener != null && !ca.isCallBackImpression()) {
                if (!isAdv) {
                    try {
                        listener.onLoggingImpression(ca.getType());
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        Log.e(StringDecoder.decode(89, new byte[]{}), msg);
                    }
                }

                ca.setCallBackImpression(true);
            }

        }
    }

    /**
     * Wraps the single campaign in a list and caches it with a query mode of 0.
     */
    private static void cacheCampaign(final CampaignEx campaign) {
        ArrayList<CampaignEx> campaigns = new ArrayList<>();
        campaigns.add(campaign);
        CampaignQueryParams param = new CampaignQueryParams();
        param.setMode(0);
        CampaignTools.cacheCampaigns(campaigns, param);
    }

    private synchronized static void reportPvUrls(CampaignEx ca, Context context, String unitId) {
        if (ca != null) {
            try {
                // Each pv URL is sent in order without skipping empty entries; any Throwable stops
                // the loop and is only logged at debug level.
                List<String> pvUrlList = ca.getPv_urls();
                if (pvUrlList != null && pvUrlList.size() > 0) {
                    for (String pvUrl : pvUrlList) {
                        ClickHandler.sendTrackingUrl(context, ca, unitId, pvUrl, false, true);
                    }
                }
            } catch (Throwable th) {
                String msg = th.getMessage();
                LogUtil2.debug(StringDecoder.decode(117, new byte[]{}), msg);
            }
        }
    }

    private static synchronized void reportImpressionUrl(final CampaignEx campaign, final Context context, final String unitId) {
        // The shared SdkController context is overwritten with the caller's context before
        // tracking.
        SdkController.getInstance().setContext(context);
        String impressionURL = campaign.getImpressionURL();
        if (!TextUtils.isEmpty(impressionURL)) {
            // The database impression update runs on a pooled thread and its failure is only
            // logged, so the tracker request below is sent whether or not the update succeeds.
            ThreadPools.getCachedPool().execute(new Runnable() {
                public void run() {
                    try {
                        DatabaseManager.getInstance(DatabaseProvider.getInstance(context)).updateImpression(campaign.getId());
                    } catch (Exception e) {
                        LogUtil2.error(StringDecoder.decode(224, new byte[]{}), KeyStringDecoder.decode(55, new byte[]{}));
                    }

                }
            });
            ClickHandler.sendTrackingUrlWithRetry(context, campaign, unitId, impressionURL, false, true, ClickRetryManager.TYPE_IMMEDIATE);
        }
        // The native video impression URL is sent only when a unit id is present, and without the
        // retry path used for the main impression URL.
        if (!TextUtils.isEmpty(unitId) && campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getImpressionUrl() != null) {
            ClickHandler.sendTrackingUrl(context, campaign, unitId, campaign.getNativeVideoTracking().getImpressionUrl(), false, false);
        }

    }

    private synchronized static void reportOnlyImpression(CampaignEx ca, Context context, String unitId, NativeListener2 listener, boolean isAdv) {
        String onlyImpressionUrl = ca.getOnlyImpressionURL();
        // When the shared onlyImpressionTimes map is null, nothing is sent and, in isAdv mode, the
        // listener is never notified.
        if (!TextUtils.isEmpty(onlyImpressionUrl) && NativeController.onlyImpressionTimes != null) {
            // Each only-impression URL is reported once
            if (!NativeController.onlyImpressionTimes.containsKey(ca.getOnlyImpressionURL())) {
                if (isAdv && listener != null) {
                    try {
                        // The listener is called before the URL is recorded, and its exceptions
                        // are caught, so a failing listener does not stop the URL being recorded
                        // and sent.
                        listener.onLoggingImpression(ca.getType());
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        Log.e(KeyStringDecoder.decode(254, new byte[]{}), msg);
                    }
                }

                // The current time is stored with the URL, recording when the report happened and
                // blocking later duplicates.
                NativeController.onlyImpressionTimes.put(ca.getOnlyImpressionURL(), Long.valueOf(System.currentTimeMillis()));

                ClickHandler.sendTrackingUrlWithRetry(context, ca, unitId, ca.getOnlyImpressionURL(), false, true, ClickRetryManager.TYPE_DEFERRED);

            }
        }
    }

    /**
     * Empty strings in the list are skipped; a null or empty list sends nothing.
     */
    private static void reportUrlList(List<String> adUrlList, CampaignEx campaignEx, Context context, String unitId) {
        if (adUrlList != null && adUrlList.size() != 0) {
            for (int i = 0; i < adUrlList.size(); ++i) {
                String adUrl = adUrlList.get(i);
                if (!TextUtils.isEmpty(adUrl)) {
                    ClickHandler.sendTrackingUrl(context, campaignEx, unitId, adUrl, false, false);
                }
            }
        }
    }

    /**
     * Always returns a list, never null: an absent campaign, an empty string or unparsable JSON
     * all yield an empty list. For example, a value of ["a","b"] yields a list holding a and b.
     */
    public static List<String> parseAdUrlList(CampaignEx campaignEx) {
        ArrayList<String> adUrlList = new ArrayList<>();
        if (campaignEx == null) {
            return adUrlList;
        }
        String adUrlString = campaignEx.getAd_url_list();
        if (TextUtils.isEmpty(adUrlString)) {
            return adUrlList;
        }
        JSONArray array;
        try {
            array = new JSONArray(adUrlString);
            for (int j = 0; j < array.length(); j++) {
                adUrlList.add((String) array.get(j));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adUrlList;
    }
}
