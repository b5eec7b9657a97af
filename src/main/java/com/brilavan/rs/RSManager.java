/*
 * A singleton that latches a one-way finished flag and calls onFinish on one listener whichever of
 * init and setResultListener comes second. Both methods read and write the shared fields under the
 * instance lock but call the listener after leaving it, on the caller's thread.
 */
package com.brilavan.rs;

import com.brilavan.core.common.utils.LogUtil;

/** The rs module: once started, its result listener hears that it finished (at once if set later). */
public class RSManager {
    private static final RSManager instance = new RSManager();
    private RSResultListener resultListener;
    private boolean finished = false;

    public interface RSResultListener {
        void onFinish();
    }

    public static RSManager getInstance() {
        return instance;
    }

    public void init() {
        RSResultListener listener;
        synchronized (this) {
            finished = true;
            listener = resultListener;
        }
        LogUtil.d("RSManager", "init finished");
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setResultListener(RSResultListener listener) {
        boolean done;
        synchronized (this) {
            resultListener = listener;
            done = finished;
        }
        // A listener set after init hears onFinish at once; setting a new one later calls the new
        // one as well.
        if (done && listener != null) {
            listener.onFinish();
        }
    }
}
