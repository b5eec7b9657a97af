// Stand-in for the Adjust v5 SDK's OnDeferredDeeplinkResponseListener (the stand-in SDK never calls it).
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeferredDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
