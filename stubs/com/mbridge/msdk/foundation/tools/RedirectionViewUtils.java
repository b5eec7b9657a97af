package com.mbridge.msdk.foundation.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the bundled ad SDK's redirection view helper (missing from the first commit): while a
// campaign's click is redirecting, a progress spinner covers the ad's view group; the campaign's
// click URL is kept by campaign id for as long as the redirection runs.
public class RedirectionViewUtils {
    private static final Map<String, String> redirecting = new ConcurrentHashMap<String, String>();

    private static String key(Campaign campaign) {
        return campaign instanceof CampaignEx ? String.valueOf(((CampaignEx) campaign).getId()) : String.valueOf(campaign);
    }

    public static void showRedirectionView(Campaign campaign, ViewGroup group) {
        if (campaign == null || group == null) return;
        String url = campaign instanceof CampaignEx ? ((CampaignEx) campaign).getClickURL() : null;
        redirecting.put(key(campaign), url == null ? "" : url);
        if (group.findViewWithTag(RedirectionViewUtils.class) != null) return;
        ProgressBar spinner = new ProgressBar(group.getContext());
        spinner.setTag(RedirectionViewUtils.class);
        group.addView(spinner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void hideRedirectionView(Campaign campaign, ViewGroup group) {
        if (campaign != null) redirecting.remove(key(campaign));
        View spinner = group == null ? null : group.findViewWithTag(RedirectionViewUtils.class);
        if (spinner != null) group.removeView(spinner);
    }

    /** The click URL of the campaign whose redirection is running, or null. */
    public static String getContent(String campaignId) {
        return campaignId == null ? null : redirecting.get(campaignId);
    }
}
