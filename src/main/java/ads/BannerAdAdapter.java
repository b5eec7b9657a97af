/*
 * Keeps one AppLovin MAX banner view per ad id, creating it in load, attaching it to a caller's
 * container in show, and tearing it down in close, which reset also uses. Load must run before
 * show for the same id, because show only looks up the stored view and logs an error when none is
 * found. Load destroys any earlier view under the same id and gives the new view a
 * BannerAdListener that reports load results back to the ADParam.
 */
package ads;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import lifecycle.ActivityProvider;

public final class BannerAdAdapter extends BaseAdAdapter {

    /**
     * Keyed by ADParam id, so each id holds at most one banner view.
     */
    private final SparseArray<MaxAdView> banners = new SparseArray();

    public BannerAdAdapter(MaxAdapter adapter) {
        super(adapter);
    }

    @Override
    public final void reset(ADParam adParam) {
        close(adParam);
    }

    @Override
    public final void show(ADParam adParam, ADContainer adContainer) {
        MaxAdView maxAdView = this.banners.get(adParam.getId());
        if (maxAdView != null) {
            // A view can have only one parent, so it is detached from any earlier container before
            // it is added here.
            if (maxAdView.getParent() != null) {
                ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
            }
            adContainer.addADView(maxAdView, "banner");
            adParam.onShow();
            return;
        }
        LogUtil.e("ad-applovin", "Banner ad not found for opening.");
    }

    @Override
    public final void close(ADParam adParam) {
        // The view is destroyed before it is removed, because destroyView finds it through the
        // map.
        destroyView(adParam.getId());
        this.banners.remove(adParam.getId());
        adParam.setStatusClosed();
    }

    /** Stops, detaches and destroys the banner view stored under id, if any; the map keeps it. */
    private void destroyView(int id) {
        MaxAdView adView = this.banners.get(id);
        if (adView != null) {
            adView.stopAutoRefresh();
            adView.setListener(null);
            adView.destroy();
        }
    }

    @Override
    public final void load(ADParam param) {
        Context activity = ActivityProvider.getActivity();
        if (activity == null) {
            LogUtil.e("ad-applovin", "Activity is null in ADParam.");
            param.setStatusLoadFail("-1", "Activity is null");
            return;
        }

        String adUnitId = param.getCode();
        // Destroys a view left by an earlier load of the same id before the put below overwrites
        // it.
        destroyView(param.getId());
        MaxAdView adView = new MaxAdView(adUnitId, activity);
        this.banners.put(param.getId(), adView);

        adView.setListener(new BannerAdListener(param));

        // Define dimensions for the banner
        float density = activity.getResources().getDisplayMetrics().density;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 50 dp converted to pixels and truncated: a density of 2.75 gives 137.5, which
        // becomes 137.
        int height = (int) (density * 50.0F);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // Enable adaptive banners
        adView.setExtraParameter("adaptive_banner", "true");

        adView.loadAd();
    }
}
