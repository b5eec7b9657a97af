/*
 * Wraps a single FakeTraceroute.checkTraceRoute call, using the stored Context and a fixed decoded
 * argument, in a Worker that runs it when work() is called.
 */
package com.brilavan.envcheck;

import android.content.Context;

import com.brilavan.core.common.task.Worker;

import keys.ConfigKeys;

final class TracerouteWorker extends Worker {

    final Context context;

    TracerouteWorker(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void work() {

        FakeTraceroute.getInstance().checkTraceRoute(context, ConfigKeys.decodeString(70, new byte[]{}));
    }
}
