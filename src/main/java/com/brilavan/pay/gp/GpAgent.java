/*
 * Connects the billing flow to the pay manager. Init registers a result callback on the GpHelper
 * singleton and loads fee info. Pay stores the request's PayParams and starts an in-app purchase,
 * and the callback writes the outcome into the stored params. Each callback clears those params,
 * so repeats after the first do nothing, and a second pay before any result replaces the pending
 * request.
 */
package com.brilavan.pay.gp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.manager.BasePayAgent;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GpAgent extends BasePayAgent {

    public static final String TAG = null;
    public static final int PAYTYPE = 112;
    public static final int PAYATTR = 3;
    public static final String PAYFILE = null;
    private PayParams payParams;
    /**
     * Result codes written here are 1 for failure with the given message, 2 for cancel with a
     * fixed reason, and 0 for success.
     */
    private GpPayResultCallback payResultCallback = new GpPayResultCallback() {
        @Override
        public void onFailed(String message) {
            if (payParams != null) {
                payParams.setPayResult(1);
                payParams.setReason(message);
                onPayFinish(payParams);
                payParams = null;
            }
        }

        @Override
        public void onCancel() {
            if (payParams != null) {
                payParams.setPayResult(2);
                payParams.setReason(e.a_2.c(36, new byte[]{}));
                onPayFinish(payParams);
                payParams = null;
            }
        }

        @Override
        public void onSuccess(boolean success) {
            if (payParams != null) {
                // When the flag is true, the params go to the pay manager's onGotInventoryFinish
                // instead of onPayFinish; both branches set result 0.
                if (success) {
                    payParams.setPayResult(0);
                    PayManagerImpl mgr = PayManagerImpl.getInstance();
                    mgr.onGotInventoryFinish(payParams);
                } else {
                    payParams.setPayResult(0);
                    onPayFinish(payParams);
                }

                payParams = null;
            }
        }
    };

    public GpAgent() {
        // the decoded value is not used
        I.d_2.a(10, new byte[]{});
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
    public String getFeeInfoFileName() {
        return e.a_2.c(118, new byte[]{});
    }

    @Override
    public boolean init(Context ctx) {
        // A repeated init returns true at once, without registering the callback or reloading fee
        // info.
        if (isInited()) {
            LogUtil.d(I.d_2.a(89, new byte[]{}), e.a_2.c(119, new byte[]{}));
            return true;
        } else {
            LogUtil.d(I.d_2.a(199, new byte[]{}), I.d_2.a(59, new byte[]{}));
            GpHelper.getInstance().setPayResultCallback(payResultCallback);

            // The callback is registered before fee info loads, so it stays set even when
            // initFeeInfo fails and init returns false.
            if (initFeeInfo(ctx)) {
                onInitFinish();
                return true;
            }

            return false;
        }
    }

    @Override
    public void onPause(Activity act) {
        super.onPause(act);
    }

    @Override
    public void onResume(Activity act) {
        super.onResume(act);
        GpHelper.getInstance().onResume();
    }

    @Override
    public void onDestroy(Activity act) {
        super.onDestroy(act);
    }

    @Override
    public void pay(Activity act, PayParams p) {
        if (p == null) {
            return;
        }

        // Stored before the type check, so the callback can finish this request; it stays set even
        // when the type below starts no purchase.
        this.payParams = p;

        String productType = p.getMap().get(I.d_2.a(157, new byte[]{}));
        String productId = p.getPayCode();

        String logTag = e.a_2.c(58, new byte[]{});
        StringBuilder logBuilder = new StringBuilder();
        app.text.TextUtil.appendDecodedText(52, new byte[]{}, logBuilder, productType);
        LogUtil.d(logTag, logBuilder.append(e.a_2.c(161, new byte[]{})).append(productId).toString());
        JSONObject jObject = new JSONObject();

        // If building the JSON fails, the purchase still starts with this empty extra string.
        String extStr = "";
        try {
            jObject.put(e.a_2.c(213, new byte[]{}), p.getTradeId());
            LogUtil.d(I.d_2.a(154, new byte[]{}), I.d_2.a(252, new byte[]{}) + jObject);
            extStr = jObject.toString();
        } catch (JSONException e) {

        }

        // A missing or empty product type counts as in-app. Any other type than the matching
        // constant starts nothing and leaves payParams pending.
        if (TextUtils.isEmpty(productType) || e.a_2.c(114, new byte[]{}).equals(productType)) {
            GpHelper.getInstance().startInAppPay(act, productId, extStr);
        }
    }

}
