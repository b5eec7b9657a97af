package com.mbridge.msdk.out;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// Stand-in for the bundled ad SDK's MBBannerView (missing from the first commit): the view a banner
// is shown in.
public class MBBannerView extends RelativeLayout {
    public MBBannerView(Context context) {
        super(context);
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
