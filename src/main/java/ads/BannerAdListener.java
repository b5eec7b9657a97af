/*
 * Passes banner view events from the MAX SDK to the ADParam given at construction. Clicks, load
 * success and load failure reach the param, collapse and expand are only logged, and display,
 * display-failure and hidden events do nothing.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;

final class BannerAdListener implements MaxAdViewAdListener {
    final ADParam param;

    BannerAdListener(ADParam param) {
        this.param = param;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
	       LogUtil.d("ad-applovin", "Banner ad clicked: " + ad.getAdUnitId());
        param.onClicked();
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
	       LogUtil.d("ad-applovin", "Banner ad collapsed: " + ad.getAdUnitId());
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
	       LogUtil.d("ad-applovin", "Banner ad expanded: " + ad.getAdUnitId());
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
	       LogUtil.e("ad-applovin", "Banner ad failed to load: " + adUnitId + ", error: "
                + error.getMessage());
        // The numeric SDK error code is converted to a string and passed with the error message.
        param.setStatusLoadFail(String.valueOf(error.getCode()), error.getMessage());
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
	       LogUtil.d("ad-applovin", "Banner ad loaded: " + ad.getAdUnitId());
        // Data-loaded is reported first, then the status is set to success.
        param.onDataLoaded();
        param.setStatusLoadSuccess();
    }
}
