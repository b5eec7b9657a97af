package com.mbridge.msdk.advanced.manager;

import com.mbridge.msdk.foundation.entity.CampaignEx;

// Stand-in for the bundled ad SDK's GifReadyListener (missing from the first commit): the same as the
// image listener, for a campaign's GIF.
class GifReadyListener extends ImageReadyListener {
    GifReadyListener(NativeAdvancedLoadManager manager, CampaignEx campaign, int pos) {
        super(manager, campaign, pos);
    }
}
