package com.mbridge.msdk.mbbanner.common.util;

import com.mbridge.msdk.foundation.error.ErrorInfo;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;

// Stand-in for the bundled ad SDK's BannerErrorNotifier (missing from the first commit): hands a load
// error to the load listener, if there is one.
public class BannerErrorNotifier {
    public void notifyError(BannerLoadListener listener, ErrorInfo info) {
        if (listener != null) {
            listener.onLoadFailed(info);
        }
    }
}
