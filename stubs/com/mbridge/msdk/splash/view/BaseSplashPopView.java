package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's BaseSplashPopView (missing from the first commit): the zoomed-out
// splash view and the parameters it is made from.
public class BaseSplashPopView extends RelativeLayout {
    protected final PopParams params;

    public BaseSplashPopView(Context context, PopParams params) {
        super(context);
        this.params = params;
    }

    public static class PopParams {
        public final String placementId;
        public final String unitId;
        public final int orientation;
        public final CampaignEx campaign;

        public PopParams(String placementId, String unitId, int orientation, CampaignEx campaign) {
            this.placementId = placementId;
            this.unitId = unitId;
            this.orientation = orientation;
            this.campaign = campaign;
        }
    }
}
