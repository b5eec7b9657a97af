/*
 * Each request method ignores its arguments and calls one helper, which logs a warning and posts a
 * task. That task reads the callback slot only when it runs. Because the slot is a single static
 * field shared by every request, replies to different requests look the same, and a later
 * setCallback replaces the listener for replies that are still waiting.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

/**
 * No native library: this build has no server for these requests, so each one is answered on
 * the main thread through the registered callback with status -1 and no data.
 */
public class PvpNative {
    private static final String TAG = "PvpNative";
    /**
     * Read inside each posted task rather than when the request is made; if it is null when a task
     * runs, that reply is dropped.
     */
    private static PvpResponseCallback callback;

    public interface PvpResponseCallback {
        void onResponse(int status, String json, String rawJson);
    }

    public static void setCallback(PvpResponseCallback cb) {
        // Overwrites any earlier listener, so only one receiver exists at a time; passing null
        // silences replies already queued but not yet run.
        callback = cb;
    }

    /**
     * The request name reaches only the log; the reply carries nothing that identifies which
     * request it answers.
     */
    private static void unavailable(final String request) {
        LogUtil.w(TAG, request + ": not available");
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Both text arguments are empty strings rather than null, so a listener can
                    // parse them without a null check but gets no content.
                    callback.onResponse(-1, "", "");
                }
            }
        });
    }

    public static void nativePvpAdReport(int type) {
        unavailable("nativePvpAdReport");
    }

    public static void nativePvpBindWX(String openId, String name, String head) {
        unavailable("nativePvpBindWX");
    }

    public static void nativePvpGameStart(String roomId) {
        unavailable("nativePvpGameStart");
    }

    public static void nativePvpLogin(String openId, String name, String head) {
        unavailable("nativePvpLogin");
    }

    public static void nativePvpReceiveAward(String awardId) {
        unavailable("nativePvpReceiveAward");
    }

    public static void nativePvpTicketReport(int count, int type) {
        unavailable("nativePvpTicketReport");
    }

    public static void nativePvpWithDraw(String withdrawId) {
        unavailable("nativePvpWithDraw");
    }

    public static void nativePvpWithDrawList(int pageNum, int pageSize) {
        unavailable("nativePvpWithDrawList");
    }
}
