/*
 * Builds and sends metric reports, impression tracking and click handling for campaigns shown in
 * dynamic views, all through static methods with no state apart from the log tag. reportEvent
 * packs its arguments, the device network type and the process-wide session and app ids from
 * SdkConstants into one JSON record for MetricsReporter. sendImpressionTrack picks one ad from a
 * CampaignUnit by index and fires its impression or impression-only URL through
 * ClickHandler.trackUrl. handleClick first fires the campaign's native video click URLs and then
 * runs a ClickHandler click, showing a redirection view over the supplied container while it
 * redirects.
 */
package com.mbridge.msdk.video.dynview.request;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.RedirectionListener;
import com.mbridge.msdk.click.retry.ClickRetryManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReporter;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.RedirectionViewUtils;
import com.mbridge.msdk.foundation.tools.CampaignUtils;
import com.mbridge.msdk.out.Campaign;

import org.json.JSONObject;

public class DynViewReporter {
    private static final String TAG = ConfigKeys.StringDecoder.decode(123, new byte[0]);

    /**
     * Nothing is sent unless context, str and str2 are all non-empty; str3 and a null campaign are
     * allowed. Any exception while building or reporting the JSON is caught and logged under TAG,
     * so callers never see a failure.
     */
    public static void reportEvent(CampaignEx campaignEx, Context context, String str, String str2, String str3) {
        try {
            if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(97, new byte[0]), StringDecoder.decode(1, new byte[0]));
                jsonObject.put(ConfigKeys.StringDecoder.decode(243, new byte[0]), DeviceUtils.getNetworkType(context));
                jsonObject.put(ConfigKeys.StringDecoder.decode(6, new byte[0]), str2);
                // The session and app id fields are added only when those shared values are
                // non-empty, so early calls can produce records without them.
                if (!TextUtils.isEmpty(SdkConstants.sessionId)) {
                    jsonObject.put(ConfigKeys.StringDecoder.decode(175, new byte[0]), SdkConstants.sessionId);
                }
                if (!TextUtils.isEmpty(SdkConstants.appId)) {
                    jsonObject.put(StringDecoder.decode(93, new byte[0]), SdkConstants.appId);
                }
                jsonObject.put(StringDecoder.decode(223, new byte[0]), 0);
                jsonObject.put(StringDecoder.decode(82, new byte[0]), str3);
                jsonObject.put(ConfigKeys.StringDecoder.decode(152, new byte[0]), str);
                // The template URL goes in only when the campaign has a reward template mode, and
                // it is passed through CampaignUtils.encode first.
                if (!(campaignEx == null || campaignEx.getRewardTemplateMode() == null)) {
                    jsonObject.put(ConfigKeys.StringDecoder.decode(146, new byte[0]), CampaignUtils.encode(campaignEx.getRewardTemplateMode().getTemplateUrl()));
                }
                MetricsReporter.getInstance().report(jsonObject);
            }
        } catch (Throwable th) {
            LogUtil2.logError(TAG, th.getMessage());
        }
    }

    // impressionType 0 sends the impression URL, 1 the impression-only URL
    public static void sendImpressionTrack(CampaignUnit campaignUnit, int index, int impressionType, String str) {
        String str2;
        int retryType;
        // Returns without tracking when the unit is null, has no ads, or holds null at the given
        // index.
        if (campaignUnit != null
                && campaignUnit.getAds() != null
                && campaignUnit.getAds().size() > 0
                && campaignUnit.getAds().get(index) != null) {
            // With type 0, an ad whose mMoreOfferImpShow flag is set is skipped; type 1 goes on
            // regardless of that flag.
            if (impressionType != 0 || !campaignUnit.getAds().get(index).mMoreOfferImpShow) {
                // The str argument is replaced by a parameter read from the ad's end-card URL,
                // with a second parameter name tried when the first is empty; str stays as passed
                // only when both are empty.
                String url = HtmlUtils.getUrlParameter(campaignUnit.getAds().get(index).getendcard_url(), ConfigKeys.StringDecoder.decode(60, new byte[0]));
                if (TextUtils.isEmpty(url)) {
                    url = HtmlUtils.getUrlParameter(campaignUnit.getAds().get(index)
                            .getendcard_url(), StringDecoder.decode(156, new byte[0]));
                }
                if (!TextUtils.isEmpty(url)) {
                    str = url;
                }
                // Type 0 uses the impression URL with TYPE_IMMEDIATE retry, type 1 the
                // impression-only URL with TYPE_DEFERRED retry, and any other type, such as 2,
                // returns without tracking.
                if (impressionType != 0) {
                    if (impressionType != 1) {
                        return;
                    }
                    str2 = campaignUnit.getAds().get(index).getOnlyImpressionURL();
                    retryType = ClickRetryManager.TYPE_DEFERRED;
                } else {
                    str2 = campaignUnit.getAds().get(index).getImpressionURL();
                    retryType = ClickRetryManager.TYPE_IMMEDIATE;
                }
                if (!TextUtils.isEmpty(str2)) {
                    // The context comes from the SdkController singleton, not from the caller, and
                    // str is passed as the third argument to trackUrl.
                    ClickHandler.trackUrl(SdkController.getInstance().getContext(), campaignUnit.getAds().get(index), str, str2, false, true, retryType);
                }
            }
        }
    }

    /**
     * Does nothing unless context and campaign are non-null. The click tracking URLs fire before
     * the click itself, and str goes to the ClickHandler constructor. When view is null or not a
     * ViewGroup, the click still runs but no redirection view is shown.
     */
    public static void handleClick(Context context, CampaignEx campaignEx, String str, final View view) {
        if (context != null && campaignEx != null) {
            reportVideoTracking(context, campaignEx);
            ClickHandler clickHandler = new ClickHandler(context, str);
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                // The redirection view is shown at start and hidden on both finish and failure, so
                // it is removed whichever way the redirect ends; callbacks with a null campaign
                // are ignored.
                clickHandler.setRedirectionListener(new RedirectionListener() {
                    @Override
                    public void onStartRedirection(Campaign campaign, String str) {
                        if (campaign != null) {
                            RedirectionViewUtils.showRedirectionView(campaign, viewGroup);
                        }
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String str) {
                        if (campaign != null) {
                            RedirectionViewUtils.hideRedirectionView(campaign, viewGroup);
                        }
                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String str) {
                        if (campaign != null) {
                            RedirectionViewUtils.hideRedirectionView(campaign, viewGroup);
                        }
                    }
                });
            }
            clickHandler.click(campaignEx);
        }
    }

    /**
     * Fires the native video tracking click URLs under the campaign's unit id; skipped when the
     * tracking object or its click URL list is null.
     */
    private static void reportVideoTracking(Context context, CampaignEx campaignEx) {
        if (campaignEx != null) {
            if (!(campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getClickUrls() == null)) {
                ClickHandler.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getClickUrls(), false, false);
            }
        }
    }
}
