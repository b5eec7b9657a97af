/*
 * Consumes one order on a worker thread, passes the outcome back through slot 0 of a
 * caller-supplied array, and then releases a latch. A caller should wait on the latch before it
 * reads the slot, because the slot is written on the worker thread.
 */
package com.brilavan.pay.manager;

import com.brilavan.pay.bean.OrderConsumeResult;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

final class ConsumeOrderTask implements Runnable {

    final String orderId;
    final String[] outResult;
    final CountDownLatch latch;

    ConsumeOrderTask(String paramString, String[] paramArrayOfString, CountDownLatch paramCountDownLatch) {
        this.orderId = paramString;
        this.outResult = paramArrayOfString;
        this.latch = paramCountDownLatch;
    }

    @Override
    public final void run() {
        CountDownLatch localCountDownLatch = this.latch;
        try {
            try {
                OrderConsumeResult consume = OrderManager.getInstance().consumePayOrderInternal(this.orderId);
                String[] arrayOfString = this.outResult;
                // A null result leaves an empty string in slot 0, and the finally block still
                // counts down.
                if (consume == null) {
                    arrayOfString[0] = "";
                    return;
                }
                // Five fields of the result go into one JSON object, so the caller gets all of
                // them as a single string.
                JSONObject object = new JSONObject();
                object.put(I.d_2.a(84, new byte[]{}), consume.getErrorMsg());
                object.put(I.d_2.a(47, new byte[]{}), consume.getNomalMsg());
                object.put(I.d_2.a(218, new byte[]{}), consume.isConsumeSuccess());
                object.put(I.d_2.a(1, new byte[]{}), consume.getOrderId());
                object.put(I.d_2.a(141, new byte[]{}), consume.getResultCode());
                // If any put throws, slot 0 keeps whatever value the caller stored before.
                arrayOfString[0] = object.toString();
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        } finally {
            // The waiting caller is released on every path, including unexpected errors.
            localCountDownLatch.countDown();
        }
    }
}
