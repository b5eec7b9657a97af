/*
 * A unit that is null or has no ads is dropped with no callback, and so is any unit that arrives
 * after destroy. Otherwise the view's children are replaced, the page index goes up by one and the
 * listener gets every ad. Only the first ad gets an impression, and only when the view is both
 * visible and focused at that moment.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.mbbanner.common.listener.BannerEventListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.setting.Setting;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the bundled ad SDK's banner session (missing from the first commit): shows each loaded
// campaign unit in the banner view as a plain blank view, then reports it loaded and (while the view
// is visible and focused) its impression. Each shown unit is one page.
public class DefaultBannerSession {
    private final MBBannerView bannerView;
    private final BannerEventListener listener;
    private final String placementId;
    private final String unitId;
    private boolean autoRefresh;
    private int loadMode;
    private String requestId;
    private boolean visible;
    private boolean focused;
    private int pageIndex;
    private boolean destroyed;

    public DefaultBannerSession(MBBannerView bannerView, BannerEventListener listener, String placementId,
                                String unitId, boolean autoRefresh, Setting unitSetting) {
        this.bannerView = bannerView;
        this.listener = listener;
        this.placementId = placementId;
        this.unitId = unitId;
        this.autoRefresh = autoRefresh;
    }

    public int getPageIndex() { return pageIndex; }
    public void setAutoRefresh(boolean autoRefresh) { this.autoRefresh = autoRefresh; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public void setLoadMode(boolean autoRefresh, int loadMode) {
        this.autoRefresh = autoRefresh;
        this.loadMode = loadMode;
    }

    public void setCampaignUnit(CampaignUnit unit) {
        if (destroyed || unit == null || listener == null) return;
        List<CampaignEx> ads = unit.getAds() == null ? new ArrayList<CampaignEx>() : new ArrayList<CampaignEx>(unit.getAds());
        if (ads.isEmpty()) return;
        if (bannerView != null) {
            bannerView.removeAllViews();
            bannerView.addView(new View(bannerView.getContext()));
        }
        pageIndex++;
        listener.onAdLoaded(ads);
        if (visible && focused) {
            listener.onLogImpression(ads.get(0));
        }
    }

    public void updateBounds(int l, int t, int r, int b) {
        if (bannerView != null) bannerView.setPadding(l, t, r, b);
    }

    public void destroy() {
        destroyed = true;
        if (bannerView != null) bannerView.removeAllViews();
    }
}
