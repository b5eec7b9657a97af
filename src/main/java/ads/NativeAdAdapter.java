/*
 * Loads AppLovin MAX native ads per ad id and hands them to the ADParam as NativeAdData. The
 * loader and the loaded MaxAd are kept in two maps under the same id. Show only reports onShow.
 * The ad is rendered later, when the NativeAdData's register-view listener calls the loader's
 * render with the view and ad from the load callback. Close, which reset also uses, destroys the
 * ad through its loader and then the loader itself, clears both maps and marks the param closed.
 */
package ads;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import java.util.List;

import lifecycle.ActivityProvider;

public final class NativeAdAdapter extends BaseAdAdapter {

    /**
     * Filled only when a load succeeds, so an id can have a loader without an ad.
     */
    private final SparseArray<MaxAd> ads = new SparseArray();
    /**
     * Filled in load before the request starts, so close can find the loader even while loading is
     * still in progress.
     */
    private final SparseArray<MaxNativeAdLoader> loaders = new SparseArray();


    public NativeAdAdapter(final MaxAdapter adapter) {
        super(adapter);
    }

    @Override
    public final void reset(ADParam adParam) {
        close(adParam);
    }

    @Override
    public final void show(ADParam adParam, ADContainer adContainer) {
        adParam.onShow();
    }

    @Override
    public final void close(ADParam adParam) {
        // The ad can be destroyed only when both a loaded ad and its loader exist; the loader is
        // destroyed whenever it exists, and the maps are cleared.
        MaxNativeAdLoader nativeAdLoader = loaders.get(adParam.getId());
        if (nativeAdLoader != null) {
            if (ads.get(adParam.getId()) != null) {
                nativeAdLoader.destroy(ads.get(adParam.getId()));
            }
            nativeAdLoader.destroy();
        }
        ads.remove(adParam.getId());
        loaders.remove(adParam.getId());
        adParam.setStatusClosed();
    }

    @Override
    public final void load(final ADParam param) {
        // The activity is captured here and used again in the load callback to build the
        // NativeAdData.
        Activity activity = ActivityProvider.getActivity();
        if (activity == null) {
            LogUtil.e("ad-applovin", "Activity is null in ADParam for Native Ad.");
            param.setStatusLoadFail("-1", "Activity is null");
            return;
        }

        String adUnitId = param.getCode();
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adUnitId);

        this.loaders.put(param.getId(), nativeAdLoader);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                LogUtil.d("ad-applovin", "Native ad loaded: " + ad.getAdUnitId());
                // Stored so that close can later destroy this ad through its loader.
                ads.put(param.getId(), ad);

                NativeAdData nativeAdData = new NativeAdData(activity, param);
                nativeAdData.setData(ad);
                nativeAdData.setMediaView(nativeAdView);
                nativeAdData.setRenderType("model");
                nativeAdData.setRegisterViewListener(new NativeData.RegisterViewListener() {
                    @Override
                    public void registerAd(ViewBinder viewBinder, List<View> view, FrameLayout.LayoutParams layoutParams) {
                        // Rendering waits until the data is registered with views; the viewBinder,
                        // views and layout params passed here are not used.
                        nativeAdLoader.render(nativeAdView, ad);
                    }
                });

                // The native data is attached to the param first, and then data-loaded and success
                // are reported in that order.
                param.setNativeDataLoadSuccess(nativeAdData);
                param.onDataLoaded();
                param.setStatusLoadSuccess();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                LogUtil.e("ad-applovin", "Native ad failed to load: " + adUnitId + ", error: " + error.getMessage());
                // A failed load only reports the error; the loader stays in the map until close
                // removes it.
                param.setStatusLoadFail(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                LogUtil.d("ad-applovin", "Native ad clicked: " + ad.getAdUnitId());
                param.onClicked();
            }
        });

        // Load a native ad.
        nativeAdLoader.loadAd();
    }
}
