/*
 * Logs each deferred deeplink URI that Adjust delivers and returns true, which tells Adjust to go
 * ahead and open that link.
 */
package com.brilavan.track.agents;

import android.net.Uri;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.brilavan.core.common.utils.LogUtil;

import stringcodec.StringDecoder;

final class AdjustDeeplinkListener implements OnDeferredDeeplinkResponseListener {
    @Override
    public final boolean launchReceivedDeeplink(Uri uri) {
        LogUtil.d(StringDecoder.decode(243, new byte[]{}), StringDecoder.decode(32, new byte[]{}) + uri);
        return true;
    }
}
