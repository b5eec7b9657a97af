package com.mbridge.msdk.advanced.manager;

import android.graphics.Bitmap;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;

// Stand-in for the bundled ad SDK's ImageReadyListener (missing from the first commit): when a native
// advanced campaign's image has loaded the ad may be ready; a failed image fails the load.
class ImageReadyListener implements ImageLoadListener {
    final NativeAdvancedLoadManager manager;
    final CampaignEx campaign;
    final int pos;

    ImageReadyListener(NativeAdvancedLoadManager manager, CampaignEx campaign, int pos) {
        this.manager = manager;
        this.campaign = campaign;
        this.pos = pos;
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String url) {
        manager.notifyReady(campaign, pos);
    }

    @Override
    public void onFailedLoad(String message, String url) {
        manager.onError(new ErrorInfo(880024, message), campaign.getBidToken(), pos, campaign);
    }
}
