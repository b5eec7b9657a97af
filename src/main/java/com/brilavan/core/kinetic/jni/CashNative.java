/*
 * Answers the two cash requests without any server: each logs a warning and posts a reply with
 * code -1 to the one registered callback. The reply carries type 0 for the configuration request
 * and 1 for a cash-out, so the receiver can tell which one failed. The domain type and the
 * reported balance are only stored and written to the log.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

/**
 * No native library: this build has no cash server, so requests are answered through the
 * registered callback with code -1 and the request's type.
 */
public class CashNative {
    private static final String TAG = "CashNative";
    private static CashResponseCallback callback;
    private static int domainType = 0;
    private static int gold;
    private static int diamond;

    public interface CashResponseCallback {
        void onResponse(String message, int code, int type);
    }

    public static void setCallback(CashResponseCallback cb) {
        callback = cb;
    }

    /**
     * The callback is read when the posted runnable runs, so whichever callback is registered at
     * that moment gets the reply, and no reply is sent if it is null then.
     */
    private static void unavailable(final String request, final int type) {
        LogUtil.w(TAG, request + ": not available");
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse("", -1, type);
                }
            }
        });
    }

    public static void nativeGetCashCfg() {
        unavailable("nativeGetCashCfg", 0);
    }

    /**
     * None of the arguments is used or kept; every cash-out gets the same failure reply.
     */
    public static void nativeCashMoney(int custom, String encr, String appId, float cash, int resend) {
        unavailable("nativeCashMoney", 1);
    }

    public static void nativeSetDomainType(int type) {
        domainType = type;
    }

    /**
     * The stored amounts and domain type are used only in this log line.
     */
    public static void nativeReportBalance(int goldCount, int diamondCount) {
        gold = goldCount;
        diamond = diamondCount;
        LogUtil.d(TAG, "balance " + gold + "/" + diamond + " domain " + domainType);
    }
}
