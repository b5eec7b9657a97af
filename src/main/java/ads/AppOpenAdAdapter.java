package ads;

import android.app.Activity;
import android.util.SparseArray;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import lifecycle.ActivityProvider;

/**
 * Wraps MaxAppOpenAd so the ADParam interface can load, show and close app open ads, with at most
 * one ad kept per ADParam id.
 */
public final class AppOpenAdAdapter extends BaseAdAdapter {
    /**
     * Keyed by ADParam id. An entry lives from load() until close(), reset(), a load failure or a
     * display failure. A second load() with the same id replaces the stored ad.
     */
    private final SparseArray<MaxAppOpenAd> loadedAds = new SparseArray<>();

    /**
     * Initializes the base class with the MaxAdapter.
     *
     * @param maxAdapter The MaxAdapter instance to be used with this ad adapter.
     */
    public AppOpenAdAdapter(final MaxAdapter maxAdapter) {
        super(maxAdapter);
    }

    @Override
    public void reset(final ADParam adParam) {
        // reset() does exactly what close() does: it detaches the listener and drops the stored
        // ad.
        close(adParam);
    }

    @Override
    public void show(final ADParam adParam, final ADContainer adContainer) {
        // A null result covers ids that were never loaded, are already closed, or whose load or
        // display failed.
        final MaxAppOpenAd ad = loadedAds.get(adParam.getId());

        // isReady() also rejects an ad whose load is still in flight. Both cases report openFail
        // with code "-1".
        if (ad != null && ad.isReady()) {
            ad.showAd();
        } else {
            LogUtil.e("ad-applovin", "Splash ad not ready for opening.");
            adParam.openFail("-1", "Ad not ready");
        }
    }

    @Override
    public void close(final ADParam adParam) {
        final MaxAppOpenAd splash = loadedAds.get(adParam.getId());

        if (splash != null) {
            // Detaching the listener stops this ad's later callbacks from reaching an ADParam that
            // is already closed.
            splash.setListener(null);
            splash.destroy();
        }

        // Removing an absent key from a SparseArray does nothing, so close() may run twice, for
        // example from onAdHidden and then reset().
        loadedAds.remove(adParam.getId());
    }

    /**
     * Creates a new ad for adParam and starts loading it. The outcome is reported later through
     * the listener, not through the return value.
     */
    @Override
    public void load(final ADParam adParam) {
        // Retrieve the current activity from the ActivityProvider for context to initialize the ad
        final Activity activity = ActivityProvider.getCurrentActivity();
        // Without a current activity no ad is created, and the load fails at once with code "-1".
        if (activity == null) {
            LogUtil.e("ad-applovin", "Activity is null in ADParam for Splash Ad.");
            adParam.setStatusLoadFail("-1", "Activity is null");
            return;
        }

        // Extract the ad unit code from ADParam to specify which ad to load
        String adUnitCode = adParam.getCode();

        // Create a new MaxAppOpenAd instance with the ad unit code and activity context
        final MaxAppOpenAd splashAd = new MaxAppOpenAd(adUnitCode, activity);

        // The ad is stored before loadAd() so that show() and close() can find it while the load
        // is still pending.
        loadedAds.put(adParam.getId(), splashAd);

        // Set listeners for the splash ad to handle its lifecycle events
        splashAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Log successful ad load
                LogUtil.d("ad-applovin", "Splash ad loaded: " + maxAd.getAdUnitId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                // Log ad display event
                LogUtil.d("ad-applovin", "Splash ad displayed: " + maxAd.getAdUnitId());
                adParam.onShow();
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Log ad hidden event
                LogUtil.d("ad-applovin", "Splash ad hidden: " + maxAd.getAdUnitId());
                // The status is marked closed before close() drops the ad, so each loaded ad is
                // shown at most once.
                adParam.setStatusClosed();
                close(adParam);
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                // Log ad click event
                LogUtil.d("ad-applovin", "Splash ad clicked: " + maxAd.getAdUnitId());
                adParam.onClicked();
            }

            @Override
            public void onAdLoadFailed(final String adUnitCode, final MaxError maxError) {
                // Log ad load failure
                LogUtil.e("ad-applovin", "Splash ad failed to load: " + adUnitCode
                        + ", error: " + maxError.getMessage());
                adParam.setStatusLoadFail(String.valueOf(maxError.getCode()),
                        maxError.getMessage());
                // After a load failure, a later show() on this id reports "Ad not ready" until
                // load() is called again.
                if (loadedAds.get(adParam.getId()) == splashAd) {
                    loadedAds.remove(adParam.getId());
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
                // Log ad display failure
                LogUtil.e("ad-applovin", "Splash ad failed to display: " + maxAd.getAdUnitId()
                        + ", error: " + maxError.getMessage());
                adParam.openFail(String.valueOf(maxError.getCode()),
                        maxError.getMessage());
                // A display failure also drops the ad, so it has to be loaded again before another
                // show().
                loadedAds.remove(adParam.getId());
            }
        });

        // Trigger the loading of the splash ad
        splashAd.loadAd();
    }
}
