/*
 * Manages AppLovin MAX interstitials per ad id. Load creates an ad and stores it, and its listener
 * relays load, display, click, hide and failure events to the ADParam and to BaseAdAdapter's cache
 * helpers. Show presents the stored ad on the current activity once the ad reports ready. Close
 * detaches the listener and destroys the ad, and reset also calls onTimeout with the ad's code,
 * which calls the MaxAdapter's loadCacheAd.
 */
package ads;

import android.util.SparseArray;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import lifecycle.ActivityProvider;

public final class InterstitialAdAdapter extends BaseAdAdapter {

    /**
     * Holds one interstitial per ADParam id; a later load for the same id replaces the stored
     * instance.
     */
    private final SparseArray<MaxInterstitialAd> ads = new SparseArray();

    public InterstitialAdAdapter(MaxAdapter adapter) {
        super(adapter);
    }

    @Override
    public final void reset(ADParam adParam) {
        close(adParam);
        onTimeout(adParam.getCode());
    }

    @Override
    public final void show(ADParam adParam, ADContainer adContainer) {
        MaxInterstitialAd interstitialAd = this.ads.get(adParam.getId());
        // A missing ad and one that is not yet ready both end in openFail, so the caller always
        // gets a result.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            LogUtil.e("ad-applovin", "Interstitial ad not ready for opening.");
            adParam.openFail("-1", "Ad not ready");
        } else {
            interstitialAd.showAd(ActivityProvider.getActivity());
        }
    }

    @Override
    public final void close(ADParam adParam) {
        MaxInterstitialAd interstitialAd = this.ads.get(adParam.getId());
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
        }
        this.ads.remove(adParam.getId());
    }

    @Override
    public final void load(ADParam param) {
        if (ActivityProvider.getActivity() == null) {
            LogUtil.e("ad-applovin", "Activity is null in ADParam for Interstitial Ad.");
            param.setStatusLoadFail("-1", "Activity is null");
            return;
        }

        String adUnitId = param.getCode();
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId);
        // The ad is stored before loading, so show can find it and then use isReady to check
        // whether loading has finished.
        this.ads.put(param.getId(), interstitialAd);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtil.d("ad-applovin", "Interstitial ad loaded: " + ad.getAdUnitId());
                param.onDataLoaded();
                param.setStatusLoadSuccess();
                // The ad unit code, not the ADParam id, is passed as the cache key.
                onLoadSuccess(adUnitId, param);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtil.d("ad-applovin", "Interstitial ad displayed: " + ad.getAdUnitId());
                double revenue = ad.getRevenue();
                String placementId = ad.getAdValue("placement_id");
                // Revenue is multiplied by 100000 and truncated to an int: 0.0123 becomes 1230,
                // and anything below 0.00001 becomes 0.
                int scaledRevenue = (int) (revenue * 1_00_000);
                param.setMediationInfo(placementId, "" + scaledRevenue);
                // The log prints revenue times 1000, which is a different scale from the value
                // passed to setMediationInfo.
                LogUtil.d("ad-applovin", "Interstitial ad revenue: " + (revenue * 1000) + " placement_id : " + placementId);
                param.onShow();
                param.openSuccess();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtil.d("ad-applovin", "Interstitial ad hidden: " + ad.getAdUnitId());
                param.setStatusClosed();
                // Hiding the ad counts as the end of a show, so the cache entry is cleared and
                // loadCacheAd is called.
                onShowFinished(adUnitId);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtil.d("ad-applovin", "Interstitial ad clicked: " + ad.getAdUnitId());
                param.onClicked();
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                LogUtil.e("ad-applovin", "Interstitial ad failed to load: " + failedAdUnitId + ", error: " + error.getMessage());
                param.setStatusLoadFail(String.valueOf(error.getCode()), error.getMessage());
                // The entry is removed only if it still holds this instance, so an ad stored by a
                // later load of the same id is kept.
                if (ads.get(param.getId()) == interstitialAd) {
                    ads.remove(param.getId());
                }
                interstitialAd.setListener(null);
                interstitialAd.destroy();
                onLoadFail(adUnitId);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtil.e("ad-applovin", "Interstitial ad failed to display: " + ad.getAdUnitId() + ", error: " + error.getMessage());
                param.openFail(String.valueOf(error.getCode()), error.getMessage());
                // The failed ad is dropped from the map and destroyed, so show reports it as not
                // ready until another load succeeds.
                ads.remove(param.getId());
                interstitialAd.setListener(null);
                interstitialAd.destroy();
                onShowFinished(adUnitId);
            }
        });

        // Load the interstitial ad
        interstitialAd.loadAd();
    }
}
