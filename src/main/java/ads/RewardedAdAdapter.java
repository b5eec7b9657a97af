/*
 * Loads and shows AppLovin MAX rewarded ads per ad id. A listener relays load, display, click,
 * reward, hide and failure events to the ADParam and to BaseAdAdapter's cache helpers. The ad
 * comes from MaxRewardedAd.getInstance for the ad unit code, and it is stored only after it has
 * loaded. The show outcome is decided when the ad is hidden: openSuccess if onUserRewarded fired,
 * otherwise openFail. Close only detaches the listener and drops the ad from the map, and reset
 * also calls onTimeout.
 */
package ads;

import android.util.SparseArray;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import lifecycle.ActivityProvider;

public final class RewardedAdAdapter extends BaseAdAdapter {

    /**
     * Holds only ads whose load has succeeded, keyed by ADParam id.
     */
    private final SparseArray<MaxRewardedAd> ads = new SparseArray();

    public RewardedAdAdapter(MaxAdapter adapter) {
        super(adapter);
    }

    @Override
    public final void reset(ADParam adParam) {
        close(adParam);
        onTimeout(adParam.getCode());
    }

    @Override
    public final void show(ADParam adParam, ADContainer adContainer) {
        MaxRewardedAd rewardedAd = this.ads.get(adParam.getId());

        // Null covers an id that never loaded and one whose load or display failed; in both cases
        // the result is openFail.
        if (rewardedAd == null || !rewardedAd.isReady()) {
            LogUtil.e("ad-applovin", "Rewarded ad not ready for opening.");
            adParam.openFail("-1", "Ad not ready");
        } else {
            rewardedAd.showAd(ActivityProvider.getActivity());
        }
    }

    @Override
    public final void close(ADParam adParam) {
        MaxRewardedAd rewardedAd = this.ads.get(adParam.getId());
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
        }
        this.ads.remove(adParam.getId());
    }

    @Override
    public final void load(final ADParam param) {
        if (ActivityProvider.getActivity() == null) {
            LogUtil.e("ad-applovin", "Activity is null in ADParam for Rewarded Ad.");
            param.setStatusLoadFail("-1", "Activity is null");
            return;
        }

        String adUnitId = param.getCode();
        // The listener is set before loadAd, so the events of this load reach it.
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitId);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            // Set by onUserRewarded and read in onAdHidden to choose between openSuccess and
            // openFail; nothing in this listener sets it back to false.
            boolean isSuccessful = false;

            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtil.d("ad-applovin", "Rewarded ad loaded: " + ad.getAdUnitId());
                // This is the only place the ad enters the map, so show cannot find it until the
                // ad has loaded.
                ads.put(param.getId(), rewardedAd);
                param.setStatusLoadSuccess();
                // The ad unit code is the cache key, as in the interstitial adapter.
                onLoadSuccess(adUnitId, param);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtil.d("ad-applovin", "Rewarded ad displayed: " + ad.getAdUnitId());
                double revenue = ad.getRevenue();
                String placementId = ad.getAdValue("placement_id");
                // Same scaling as for interstitials: a revenue of 0.02 gives 2000, and anything
                // below 0.00001 becomes 0.
                int scaledRevenue = (int) (revenue * 1_00_000);
                param.setMediationInfo(placementId, "" + scaledRevenue);
                LogUtil.d("ad-applovin", "Rewarded ad revenue: " + (revenue * 1000) + " placement_id : " + placementId);
                param.onShow();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtil.d("ad-applovin", "Rewarded ad id : " + param.getId() + "hidden: " + ad.getAdUnitId() + " isSuccessful : " + isSuccessful);
                param.setStatusClosed();
                // If no reward arrived, the close is reported as a failed open with an empty code
                // and a fixed message.
                if (isSuccessful) {
                    param.openSuccess();
                } else {
                    param.openFail("", "视频未观看完");
                }

                // param.getCode() is the same value that load used as adUnitId.
                onShowFinished(param.getCode());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtil.d("ad-applovin", "Rewarded ad clicked: " + ad.getAdUnitId());
                param.onClicked();
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                LogUtil.e("ad-applovin", "Rewarded ad failed to load: " + failedAdUnitId + ", error: " + error.getMessage());
                param.setStatusLoadFail(String.valueOf(error.getCode()), error.getMessage());
                // An id has an entry only if an earlier load for it succeeded; otherwise remove
                // does nothing.
                ads.remove(param.getId());
                onLoadFail(adUnitId);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtil.e("ad-applovin", "Rewarded ad failed to display: " + ad.getAdUnitId() + ", error: " + error.getMessage());
                param.openFail(String.valueOf(error.getCode()), error.getMessage());
                // After a failed display the ad is dropped from the map, so a later show reports
                // it as not ready until the next load succeeds.
                ads.remove(param.getId());
                onShowFinished(param.getCode());
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                String label = reward.getLabel();
                int amount = reward.getAmount();
                LogUtil.d("ad-applovin", "User rewarded: " + label + " " + amount + "id : " + param.getId());
                param.onADReward();
                isSuccessful = true;
            }
        });

        rewardedAd.loadAd();
    }
}
