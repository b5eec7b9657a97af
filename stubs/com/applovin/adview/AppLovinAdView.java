package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin SDK's ad view (the SDK is not served): a blank view.
 */
public class AppLovinAdView extends FrameLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
