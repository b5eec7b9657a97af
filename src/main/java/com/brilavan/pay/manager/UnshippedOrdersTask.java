/*
 * Fetches unshipped orders on a worker thread and serializes them into one JSON object holding a
 * status code and an array. It stores that string in slot 0 of a caller-supplied array and then
 * releases the latch. A caller should wait on the latch before it reads the slot.
 */
package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.bean.UnshippedOrder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UnshippedOrdersTask implements Runnable {

    final String[] outResult;
    final CountDownLatch latch;

    UnshippedOrdersTask(String[] paramArrayOfString, CountDownLatch paramCountDownLatch) {
        this.outResult = paramArrayOfString;
        this.latch = paramCountDownLatch;
    }

    @Override
    public final void run() {
        JSONObject localJSONObject = new JSONObject();
        CountDownLatch localCountDownLatch = this.latch;
        try {
            List<UnshippedOrder> result = OrderManager.getInstance().queryUnshippedOrder();
            try {
                int i = 0;
                // With no orders the status is -1 and the array is empty, so the caller still
                // receives a parsable object rather than nothing.
                if ((result == null) || (result.size() == 0)) {
                    localJSONObject.put(I.d_2.a(205, new byte[]{}), -1);
                    localJSONObject.put(I.d_2.a(132, new byte[]{}), new JSONArray());
                } else {
                    JSONArray array = new JSONArray();
                    // Each order becomes one object placed at its list index, so a list of three
                    // orders fills positions 0, 1 and 2 in the same order.
                    for (; ; i++) {
                        if (i >= result.size()) {
                            break;
                        }
                        JSONObject object = new JSONObject();
                        object.put(e.a_2.c(156, new byte[]{}), result.get(i).getOrderId());
                        object.put(I.d_2.a(164, new byte[]{}), result.get(i).getExpireTime());
                        object.put(e.a_2.c(156, new byte[]{}), result.get(i).getTradeState());
                        object.put(e.a_2.c(17, new byte[]{}), result.get(i).getPayDesc());
                        object.put(e.a_2.c(122, new byte[]{}), result.get(i).getPayId());
                        object.put(e.a_2.c(60, new byte[]{}), result.get(i).getPayPrice());
                        object.put(e.a_2.c(26, new byte[]{}), result.get(i).getPayType());
                        array.put(i, object);
                    }
                    // A non-empty list is reported with status 200 together with the filled array.
                    localJSONObject.put(I.d_2.a(148, new byte[]{}), 200);
                    localJSONObject.put(e.a_2.c(234, new byte[]{}), array);
                }
                // The slot is written only after the whole object is built. If any put throws, the
                // slot keeps its prior value and only a debug log records the error.
                this.outResult[0] = localJSONObject.toString();
            } catch (JSONException localJSONException) {
                LogUtil.d(e.a_2.c(84, new byte[]{}), e.a_2.c(37, new byte[]{}) + localJSONException.toString());
            }
        } finally {
            // The waiting caller is released on every path, including unexpected errors.
            localCountDownLatch.countDown();
        }
    }
}
