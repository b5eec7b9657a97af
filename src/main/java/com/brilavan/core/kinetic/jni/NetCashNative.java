/*
 * Answers every net-cash request without a server: wallet, coin, login, binding and withdrawal
 * requests each log a warning naming the request and post one failure reply to the single
 * registered callback. No request method reads its arguments or changes any state, so calling them
 * in any order gives the same result. A receiver cannot tell which request a reply belongs to,
 * because every reply is the same.
 */
package com.brilavan.core.kinetic.jni;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;

/**
 * No native library: this build has no server for these requests, so each one is answered on
 * the main thread through the registered callback with status -1 and no data.
 */
public class NetCashNative {
    private static final String TAG = "NetCashNative";
    /**
     * One callback is shared by every request method; registering a new one replaces the old one
     * for replies still waiting to run.
     */
    private static NetCashResponseCallback callback;

    public interface NetCashResponseCallback {
        void onResponse(int status, String json, String rawJson);
    }

    public static void setCallback(NetCashResponseCallback cb) {
        callback = cb;
    }

    /**
     * The callback is read when the posted runnable runs, not when the request is made; if it is
     * null at that moment the reply is dropped.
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

    public static void nativeNetCashGetPigglyInfo() {
        unavailable("nativeNetCashGetPigglyInfo");
    }

    public static void nativeNetCashGetPiggly() {
        unavailable("nativeNetCashGetPiggly");
    }

    public static void nativeNetCashLogin() {
        unavailable("nativeNetCashLogin");
    }

    public static void nativeNetCashGetWithDrawConfig() {
        unavailable("nativeNetCashGetWithDrawConfig");
    }

    /**
     * The order id, price and amount are ignored; the reply is the same for every order.
     */
    public static void nativeNetCashWithDrawCoins(String orderId, int price, float money) {
        unavailable("nativeNetCashWithDrawCoins");
    }

    public static void nativeNetCashGetCoins() {
        unavailable("nativeNetCashGetCoins");
    }

    public static void nativeNetCashWXLogin(String openId, String unionId, String name, String head) {
        unavailable("nativeNetCashWXLogin");
    }

    public static void nativeNetCashLimitWithdraw(String openId, int price, float money) {
        unavailable("nativeNetCashLimitWithdraw");
    }

    public static void nativeNetCashGetUserInfo(String openId, String unionId) {
        unavailable("nativeNetCashGetUserInfo");
    }

    public static void nativeNetCashGetRequireWithDraw(String openId, String unionId, float money) {
        unavailable("nativeNetCashGetRequireWithDraw");
    }

    public static void nativeNetCashGetNewWithDraw(String openId, String unionId, float money) {
        unavailable("nativeNetCashGetNewWithDraw");
    }

    public static void nativeNetCashAwardCoins(int money) {
        unavailable("nativeNetCashAwardCoins");
    }

    /**
     * The coins, days and type are not used.
     */
    public static void nativeNetCashQuickAward(int coins, String days, int type) {
        unavailable("nativeNetCashQuickAward");
    }

    public static void nativeNetCashWithdraw(String mchId, int price, float money) {
        unavailable("nativeNetCashWithdraw");
    }

    public static void nativeNetCashEnterWallet() {
        unavailable("nativeNetCashEnterWallet");
    }

    public static void nativeNetCashBindWX(String openid, String unionid, String headimgurl, String nickname) {
        unavailable("nativeNetCashBindWX");
    }

    public static void nativeNetCashBindAL(String alipayId) {
        unavailable("nativeNetCashBindAL");
    }

    /**
     * None of these arguments, including the name, id card and phone fields, is logged or kept;
     * only the request name goes into the log.
     */
    public static void nativeNetCashAliWithDraw(String mchId, String alipayId, String name, float money, String trueName, String idcard, String phone) {
        unavailable("nativeNetCashAliWithDraw");
    }

    public static void nativeNetCashCustomWithDraw(String mchId, float money) {
        unavailable("nativeNetCashCustomWithDraw");
    }

    /**
     * The merchant id is ignored, like the arguments of every other request here.
     */
    public static void nativeNetCashGetRecordRequire(String mchId) {
        unavailable("nativeNetCashGetRecordRequire");
    }
}
