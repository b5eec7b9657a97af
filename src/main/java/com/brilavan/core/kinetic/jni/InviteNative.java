/*
 * Answers every invite request without a server: each method logs a warning naming the request and
 * posts the same failure reply to the one registered callback. The reply carries no request name,
 * so a receiver cannot tell which request it answers.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

/**
 * No native library: this build has no server for these requests, so each one is answered on
 * the main thread through the registered callback with status -1 and no data.
 */
public class InviteNative {
    private static final String TAG = "InviteNative";
    private static InviteResponseCallback callback;

    public interface InviteResponseCallback {
        void onResponse(int status, String json, String rawJson);
    }

    public static void setCallback(InviteResponseCallback cb) {
        callback = cb;
    }

    /**
     * The callback is read when the posted runnable runs, so the callback registered at that
     * moment receives the reply, and nothing is delivered if none is registered then.
     */
    private static void unavailable(final String request) {
        LogUtil.w(TAG, request + ": not available");
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(-1, "", "");
                }
            }
        });
    }

    public static void nativeGetInviteInfo() {
        unavailable("nativeGetInviteInfo");
    }

    public static void nativeInviteLogin() {
        unavailable("nativeInviteLogin");
    }

    public static void nativeInviteShare() {
        unavailable("nativeInviteShare");
    }

    public static void nativeInviteVisit() {
        unavailable("nativeInviteVisit");
    }

    /**
     * The type and amount are ignored; every withdrawal gets the same reply.
     */
    public static void nativeInviteWithDraw(int type, float money) {
        unavailable("nativeInviteWithDraw");
    }

    public static void nativeInviteBindWX(String openId, String name, String head, String code) {
        unavailable("nativeInviteBindWX");
    }

    /**
     * The paging arguments are not used, so every page request gets the same empty reply.
     */
    public static void nativeGetDrawList(int pageNum, int pageSize) {
        unavailable("nativeGetDrawList");
    }

    public static void nativeGetDevoteList(int pageNum, int pageSize) {
        unavailable("nativeGetDevoteList");
    }

    public static void nativeGetRankInfo() {
        unavailable("nativeGetRankInfo");
    }

    /**
     * The reported ad type is not recorded anywhere.
     */
    public static void nativeADReport(int type) {
        unavailable("nativeADReport");
    }

    public static void nativePassReport(int timer) {
        unavailable("nativePassReport");
    }
}
