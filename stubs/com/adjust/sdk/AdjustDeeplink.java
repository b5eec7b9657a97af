// Stand-in for the Adjust v5 SDK's AdjustDeeplink: wraps the deep-link Uri.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) {
        this.url = url;
    }
}
