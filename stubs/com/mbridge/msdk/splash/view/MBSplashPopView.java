package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.middle.SplashEventDispatcher;

// Stand-in for the bundled ad SDK's MBSplashPopView (missing from the first commit): a blank zoomed-out
// splash whose countdown ticks each second and then reports the end of the zoom-out.
public class MBSplashPopView extends BaseSplashPopView {
    private static final long COUNTDOWN_MS = 5000L;
    private final SplashEventDispatcher dispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMs = COUNTDOWN_MS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            MBridgeIds ids = new MBridgeIds(params.placementId, params.unitId);
            remainingMs -= 1000L;
            if (remainingMs > 0) {
                dispatcher.onAdTick(ids, remainingMs);
                handler.postDelayed(this, 1000L);
            } else {
                dispatcher.onDismissed(ids, 0);
            }
        }
    };

    public MBSplashPopView(Context context, PopParams params, SplashEventDispatcher dispatcher) {
        super(context, params);
        this.dispatcher = dispatcher;
    }

    public void startCountDown() {
        remainingMs = COUNTDOWN_MS;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void pauseCountDown() {
        handler.removeCallbacks(tick);
    }

    public void reStartCountDown() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void release() {
        handler.removeCallbacks(tick);
    }
}
