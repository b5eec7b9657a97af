/*
 * Abstract contract for one tracking platform. TrackManager keeps a list of these and forwards
 * activity lifecycle callbacks, events and payments to each one in turn, catching anything an
 * agent throws. The boolean from init is only logged. onNewIntent is the one hook with an empty
 * default body, so agents that have no use for it need not override it.
 */
package com.brilavan.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 追踪平台代理基类：TrackManager 按 Activity 生命周期、事件与支付调用各代理
 */
public abstract class BaseTJAgent {

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** 新的 Intent（如深度链接）到达；需要的代理覆盖它 */
    protected void onNewIntent(Activity activity, Intent intent) {
    }

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    /**
     * TrackManager.event forwards only to this HashMap overload, and TrackManager.pay only to the
     * Map overload of pay.
     */
    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void pay(double money, double price, int mount);

    public abstract void pay(double money, String orderId, int goodsNum, double price, int status);

    public abstract void pay(Map<String, Object> payData);
}
