/*
 * Callbacks run in a fixed order: on success, the listener gets the unit and then its ad count (0
 * when the ad list is null), and only after that is the state listener told. A failure is passed
 * on as code 880002 with the entry's request id, whatever code came back.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.mbbanner.common.data.BannerCacheEntry;
import com.mbridge.msdk.mbbanner.common.data.BannerRequest;
import com.mbridge.msdk.mbbanner.common.data.BannerRequestBuilder;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;
import com.mbridge.msdk.mbbanner.common.listener.BannerStateListener;
import com.mbridge.msdk.mbbanner.common.request.BannerRequestWrapper;
import com.mbridge.msdk.mbbanner.common.response.BannerResponseHandler;
import com.mbridge.msdk.mbbanner.common.util.BannerErrorNotifier;

// Stand-in for the bundled ad SDK's BannerLoader (missing from the first commit): sends one banner
// request through the SDK's own request path (BannerRequestBuilder, BannerRequestWrapper) and hands the
// parsed campaign unit, or the failure, to the load listener; the state listener hears when it ends.
public class BannerLoader {
    private final Context context;
    private final BannerCacheEntry entry;
    private final BannerLoadListener listener;
    private final BannerErrorNotifier errorNotifier;

    public BannerLoader(Context context, BannerCacheEntry entry, BannerLoadListener listener, BannerErrorNotifier errorNotifier) {
        this.context = context;
        this.entry = entry;
        this.listener = listener;
        this.errorNotifier = errorNotifier;
    }

    public void load(String appId, final String unitId, BannerRequest request, final BannerStateListener stateListener) {
        RequestParams params = BannerRequestBuilder.buildRequestParams(context, unitId, "", 0, request);
        BannerResponseHandler handler = new BannerResponseHandler() {
            @Override
            public void onAdLoaded(CampaignUnit unit) {
                listener.onLoadSuccess(unitId, unit, false);
                listener.onPreloadReady(unitId, unit.getAds() == null ? 0 : unit.getAds().size(), false);
                stateListener.onLoadFinished(unitId);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                ErrorInfo info = new ErrorInfo(880002, message);
                info.setRequestId(entry.getRequestId());
                errorNotifier.notifyError(listener, info);
                stateListener.onLoadFinished(unitId);
            }
        };
        handler.setHbToken(request.getOptionalData());
        handler.setUnitId(unitId);
        handler.setPlacementId(request.getPlacementId());
        handler.setAdType(296);
        // The entry's timeout is in seconds and is multiplied by 1000. A timeout of zero or less
        // falls back to 30000 ms.
        new BannerRequestWrapper(context).choiceV3OrV5BySetting(1, params, handler, entry.getRequestId(),
                entry.getTimeout() > 0 ? entry.getTimeout() * 1000L : 30000L);
    }
}
