package com.brilavan.pay.callback;

import com.brilavan.pay.bean.OrderConsumeResult;
import com.brilavan.pay.bean.UnshippedOrder;

/**
 * Result of one "consume order" request to the order server.
 */
public interface ConsumeCallback {
    void onResult(OrderConsumeResult consumeResult, UnshippedOrder unshippedOrder);
}
