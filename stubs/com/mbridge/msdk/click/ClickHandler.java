package com.mbridge.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

// Stand-in for the bundled ad SDK's click handler (missing from the first commit): opens a URL in the browser,
// and sends a click URL (a GET on its own thread) for a campaign.
public class ClickHandler {
    private final Context context;
    private final String unitId;
    private RedirectionListener redirectionListener;
    private com.mbridge.msdk.video.signal.impl.CountDownStartTask.CountDownState countDownState;

    public ClickHandler(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public ClickHandler(Context context, CampaignEx campaign) {
        this(context, campaign == null ? null : campaign.getCampaignUnitId());
    }

    public void setRedirectionListener(RedirectionListener listener) {
        this.redirectionListener = listener;
    }

    public void setCountDownState(com.mbridge.msdk.video.signal.impl.CountDownStartTask.CountDownState state) {
        this.countDownState = state;
    }

    /** A click on the campaign: its notice URL is sent and its click URL opened in the browser. */
    public void click(CampaignEx campaign) {
        if (campaign == null) return;
        String url = campaign.getClickURL();
        if (redirectionListener != null) redirectionListener.onStartRedirection(campaign, url);
        if (!TextUtils.isEmpty(campaign.getNoticeUrl())) {
            handleClick(context, campaign, unitId, campaign.getNoticeUrl(), false, false, 0);
        }
        if (TextUtils.isEmpty(url)) {
            if (redirectionListener != null) redirectionListener.onRedirectionFailed(campaign, url);
            return;
        }
        open(context, url);
        if (redirectionListener != null) redirectionListener.onFinishRedirection(campaign, url);
    }

    /** The JS click of a campaign (the count-down state set before it is kept with the handler). */
    public void handleCampaign(CampaignEx campaign) {
        click(campaign);
    }

    // Tracking URLs: each is sent as a GET on its own thread (handleClick without the browser).

    public static void sendTrackingUrl(Context context, CampaignEx campaign, String unitId, String url,
                                       boolean mraid, boolean report) {
        handleClick(context, campaign, unitId, url, mraid, false, 0);
    }

    public static void sendTrackingUrl(Context context, CampaignEx campaign, String unitId, String[] urls,
                                       boolean mraid, boolean report) {
        sendTrackingUrls(context, campaign, unitId, urls, mraid, report);
    }

    public static void sendTrackingUrlWithType(Context context, CampaignEx campaign, String unitId, String url,
                                               boolean mraid, boolean report, int type) {
        handleClick(context, campaign, unitId, url, mraid, false, type);
    }

    public static void sendTrackingUrlWithRetry(Context context, CampaignEx campaign, String unitId, String url,
                                                boolean mraid, boolean report, int retryType) {
        handleClick(context, campaign, unitId, url, mraid, false, retryType);
    }

    public static void fireUrl(Context context, CampaignEx campaign, String unitId, String url,
                               boolean mraid, boolean report, int retryType) {
        handleClick(context, campaign, unitId, url, mraid, false, retryType);
    }

    public static void trackClick(Context context, CampaignEx campaign, String unitId, String url,
                                  boolean mraid, boolean report) {
        handleClick(context, campaign, unitId, url, mraid, false, 0);
    }

    public static void trackClick(Context context, CampaignEx campaign, String unitId, String url,
                                  boolean mraid, boolean report, int type) {
        handleClick(context, campaign, unitId, url, mraid, false, type);
    }

    public static void trackUrl(Context context, CampaignEx campaign, String unitId, String url,
                                boolean mraid, boolean report, int retryType) {
        handleClick(context, campaign, unitId, url, mraid, false, retryType);
    }

    public static void trackClick(Context context, CampaignEx campaign, String unitId, List<String> urls,
                                  boolean mraid, boolean report) {
        if (urls == null) return;
        for (String url : urls) handleClick(context, campaign, unitId, url, mraid, false, 0);
    }

    public static void sendTrackingUrls(Context context, CampaignEx campaign, String unitId, String[] urls,
                                        boolean mraid, boolean report) {
        if (urls == null) return;
        for (String url : urls) handleClick(context, campaign, unitId, url, mraid, false, 0);
    }

    public static void sendTrackingUrls(Context context, CampaignEx campaign, String unitId, List<String> urls,
                                        boolean mraid, boolean report) {
        trackClick(context, campaign, unitId, urls, mraid, report);
    }

    public static void trackUrls(Context context, CampaignEx campaign, String unitId, String[] urls,
                                 boolean mraid, boolean report) {
        sendTrackingUrls(context, campaign, unitId, urls, mraid, report);
    }

    public static void trackUrls(Context context, CampaignEx campaign, String unitId, List<String> urls,
                                 boolean mraid, boolean report) {
        trackClick(context, campaign, unitId, urls, mraid, report);
    }

    public static void a(Context context, CampaignEx campaign, String unitId, List<String> urls,
                         boolean mraid, boolean report) {
        trackClick(context, campaign, unitId, urls, mraid, report);
    }
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }

    public static void openFallback(Context context, String url) {
        open(context, url);
    }

    public static void handleClick(Context context, CampaignEx campaign, String unitId, final String url,
                                   boolean mraid, boolean jumpBrowser, int retryType) {
        if (TextUtils.isEmpty(url)) return;
        if (jumpBrowser) {
            open(context, url);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
