package com.brilavan.core.kinetic.api;

import android.content.Context;

import com.brilavan.core.common.log.LogManager;

/** The SDK's entry: sets the log switch and starts CoreManager. */
public class DNSDK {
    /**
     * These default options hold until init gets a non-null DNConfig. A null one keeps whatever
     * was set before.
     */
    private static DNConfig config = new DNConfig.Builder().build();

    /**
     * Sets the log switch first, then the start time, then starts CoreManager, so logs from the
     * core start obey the switch.
     */
    public static void init(Context context, DNConfig dnConfig) {
        if (dnConfig != null) {
            config = dnConfig;
        }
        LogManager.getInstance().init(config.ismWithLog());
        DNReport.markStart();
        CoreManager.getInstance().init(context);
    }

    public static DNConfig getConfig() {
        return config;
    }
}
