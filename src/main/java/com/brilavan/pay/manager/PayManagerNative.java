package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The entry of orders into PayManagerImpl, from the arguments of an order or from its JSON.
 */
public class PayManagerNative {
    private static final String TAG = "PayManagerNative";

    public static void orderPay(String payId, int price, int payType, String userdata, String customData) {
        PayParams params = new PayParams();
        params.setPayId(payId == null ? "" : payId);
        params.setPayPrice(price);
        params.setPayType(payType);
        params.setUserdata(userdata == null ? "" : userdata);
        params.setCustomData(customData == null ? "" : customData);
        PayManagerImpl.getInstance().orderPay(params);
    }

    /** An order given as a JSON object of its values (keys as in PayParams2HashMap). */
    public static void orderPayObj(String json) {
        HashMap<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "bad order " + json, e);
            return;
        }
        PayManagerImpl.getInstance().orderPay(new PayParams(values));
    }

    public static int getDefaultPayType() {
        return PayManagerImpl.getInstance().getDefaultPayType();
    }

    /** The store this build sells through: the pay type of its default channel. */
    public static int getMarketType() {
        return PayManagerImpl.getInstance().getDefaultPayType();
    }

    public static int getPayOperator() {
        return PayManagerImpl.getInstance().getPayOperator();
    }

    public static void addPayResultCallback(PayManagerImpl.PayCallback callback) {
        PayManagerImpl.getInstance().addPayResultCallback(callback);
    }

    public static void setTradeIdListener(PayManagerImpl.TradeIdListener listener) {
        PayManagerImpl.getInstance().setTradeIdListener(listener);
    }
}
