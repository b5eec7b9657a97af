/*
 * Base for the per-format adapters, holding one object that is either a MaxAdapter or, from the
 * no-argument constructor, a LinkedHashSet of AdapterListener entries. The four lifecycle methods
 * throw unless a subclass overrides them. The onShowFinished, onLoadSuccess, onTimeout and
 * onLoadFail helpers cast the held object to MaxAdapter to update its load cache, so they need the
 * MaxAdapter constructor. The register, unregister and isRegistered methods cast it to a set, so
 * they need the no-argument one.
 */
package ads;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.max.adapter.MaxAdapter;

import java.util.LinkedHashSet;
import java.util.Set;


public class BaseAdAdapter {

    // Holds a MaxAdapter, or a set of entries when built with the no-argument constructor.
    private Object adapter;

    public void reset(ADParam adParam) {
        // Throwing null raises a NullPointerException, so each subclass has to override this
        // method.
        throw null;
    }

    public void show(ADParam adParam, ADContainer adContainer) {
        throw null;
    }

    public void close(ADParam adParam) {
        throw null;
    }

    public void load(ADParam adParam) {
        throw null;
    }

    public BaseAdAdapter() {
        // Insertion-ordered set, so registering the same listener twice keeps a single entry.
        adapter = new LinkedHashSet<>();
    }

    public BaseAdAdapter(MaxAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * When a show ends, the cached success for the ad is cleared and loadCacheAd is called for the
     * same id.
     */
    public final void onShowFinished(String adId) {
        ((MaxAdapter)adapter).clearLoadSuccessCache(adId);
        ((MaxAdapter)adapter).loadCacheAd(adId);
        LogUtil.i("ad-applovin", "MaxAdapter  onAdShowSuccessOrFail : " + adId);
    }

    public final void onLoadSuccess(String adId, ADParam adParam) {
        ((MaxAdapter)adapter).refreshAdLoadedTime(adId);
        ((MaxAdapter)adapter).addLoadSuccessCache(adId, adParam);
        LogUtil.i("ad-applovin", "MaxAdapter  onLoadSuccess : " + adId);
    }

    public final void onTimeout(String adId) {
        ((MaxAdapter)adapter).loadCacheAd(adId);
        LogUtil.i("ad-applovin", "MaxAdapter  onAdTimeOut : " + adId);
    }

    public final void onLoadFail(String adId) {
        ((MaxAdapter)adapter).refreshAdLoadedTime(adId);
        ((MaxAdapter)adapter).loadCacheAd(adId);
        LogUtil.i("ad-applovin", "MaxAdapter  onLoadFail : " + adId);
    }

    /**
     * These three methods are synchronized on the adapter, so add, remove and contains on the set
     * do not interleave across threads.
     */
    public final synchronized void unregister(AdapterListener listener) {
        ((Set<AdapterListener>) adapter).remove(listener);
    }

    public final synchronized void register(AdapterListener listener) {
        ((Set<AdapterListener>) adapter).add(listener);
    }

    public final synchronized boolean isRegistered(AdapterListener listener) {
        return ((Set<AdapterListener>) adapter).contains(listener);
    }

}
