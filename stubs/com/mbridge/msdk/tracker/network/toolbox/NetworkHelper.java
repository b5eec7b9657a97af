package com.mbridge.msdk.tracker.network.toolbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mbridge.msdk.foundation.controller.SdkController;

// Stand-in for the bundled ad SDK's network state helper (missing from the first commit): whether a network is
// available and connected, asked of the system for the SDK's context.
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() { return INSTANCE; }

    private NetworkInfo info() {
        Context context = SdkController.getInstance().getContext();
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isEnabled() {
        NetworkInfo info = info();
        return info != null && info.isAvailable();
    }

    public boolean isConnected() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }
}
