package com.mbridge.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.net.HttpURLConnection;
import java.net.URL;

// Stand-in for the bundled ad SDK's click handler (missing from the first commit): opens a URL in the browser,
// and sends a click URL (a GET on its own thread) for a campaign.
public class ClickHandler {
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
