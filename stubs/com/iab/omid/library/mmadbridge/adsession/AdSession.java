package com.iab.omid.library.mmadbridge.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

// Stand-in for the IAB Open Measurement SDK's AdSession (not served by any registry): keeps its configuration,
// context and ad view; measures nothing.
public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private WeakReference<View> adView = new WeakReference<View>(null);
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) { adView = new WeakReference<View>(view); }
    public View getAdView() { return adView.get(); }
    public void start() { started = !finished; }
    public void finish() { finished = true; started = false; }
    public boolean isStarted() { return started; }
}
