/*
 * Queries the pay result of one order on its own thread and copies two fields into the shared map
 * when the response passes a chain of checks. It then reports the map as a tracking event, and the
 * event name depends on whether parsing succeeded.
 */
package com.brilavan.pay.manager;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.tj.TJManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultQueryThread extends Thread {

    final String orderId;
    final HashMap resultMap;

    PayResultQueryThread(String paramString, HashMap paramHashMap) {
        this.orderId = paramString;
        this.resultMap = paramHashMap;
    }

    @Override
    public final void run() {
        String str = OrderManager.getInstance().queryOrderPayResult(this.orderId);
        try {
            // A null or empty response skips parsing but still sends the first event with the map
            // unchanged.
            if (!TextUtils.isEmpty(str)) {
                LogUtil.i(e.a_2.c(0, new byte[]{}), e.a_2.c(150, new byte[]{}) + str);
                JSONObject localJSONObject = new JSONObject(str);
                // The four checks short-circuit from left to right, so the nested string is parsed
                // only after the outer checks pass. A missing key or unparsable nested text throws
                // JSONException.
                if ((localJSONObject.has(e.a_2.c(73, new byte[]{}))) && (localJSONObject.getString(I.d_2.a(47, new byte[]{})).equalsIgnoreCase(I.d_2.a(88, new byte[]{}))) && (localJSONObject.has(I.d_2.a(102, new byte[]{}))) && (new JSONObject(localJSONObject.getString(e.a_2.c(21, new byte[]{}))).has(I.d_2.a(19, new byte[]{})))) {
                    this.resultMap.put(e.a_2.c(187, new byte[]{}), localJSONObject.getString(I.d_2.a(126, new byte[]{})));
                    this.resultMap.put(I.d_2.a(8, new byte[]{}), localJSONObject.getString(I.d_2.a(1, new byte[]{})));
                }
            }
            TJManager.getInstance().event(CoreManager.getInstance().getContext(), I.d_2.a(16, new byte[]{}), this.resultMap);
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // Reached only after a JSONException. The map may already hold the first copied field if
        // the second lookup failed.
        TJManager.getInstance().event(CoreManager.getInstance().getContext(), I.d_2.a(83, new byte[]{}), this.resultMap);
    }
}
