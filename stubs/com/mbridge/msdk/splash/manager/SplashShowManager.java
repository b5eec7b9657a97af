package com.mbridge.msdk.splash.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.middle.SplashEventDispatcher;
import com.mbridge.msdk.splash.view.MBSplashView;

// Stand-in for the bundled ad SDK's SplashShowManager (missing from the first commit): shows a splash
// that the controller has put in its container, reports the show, ticks the countdown each second
// (adCount seconds) and reports the dismissal when it runs out.
public class SplashShowManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private int adCount;
    private boolean allowSkip;
    private ViewGroup parentContainer;
    private SplashEventDispatcher eventDispatcher;
    private CampaignEx campaign;
    private long remainingMs;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingMs -= 1000L;
            if (eventDispatcher == null) return;
            if (remainingMs > 0) {
                eventDispatcher.onAdTick(ids, remainingMs);
                handler.postDelayed(this, 1000L);
            } else {
                eventDispatcher.onDismissed(ids, 0);
            }
        }
    };

    public SplashShowManager(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAdCount(int adCount) { this.adCount = adCount; }
    public void setAllowSkip(boolean allowSkip) { this.allowSkip = allowSkip; }
    public void setParentContainer(ViewGroup parentContainer) { this.parentContainer = parentContainer; }
    public void setEventDispatcher(SplashEventDispatcher dispatcher) { this.eventDispatcher = dispatcher; }

    public void showAd(CampaignEx campaign, MBSplashView view) {
        this.campaign = campaign;
        if (eventDispatcher == null) return;
        if (view == null || view.getParent() == null) {
            eventDispatcher.onShowFailed(ids, "splash view is not in a container");
            return;
        }
        eventDispatcher.onShowSuccess(ids);
        remainingMs = adCount * 1000L;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public String getRequestId() {
        return campaign == null ? "" : campaign.getRequestId();
    }

    public String getAdsSummary() {
        return getRequestId();
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void onResume() {
        if (paused && remainingMs > 0) {
            paused = false;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        eventDispatcher = null;
    }
}
