package com.brilavan.pay.manager;

import com.brilavan.pay.bean.OrderConsumeResult;
import com.brilavan.pay.bean.UnshippedOrder;

import java.util.List;

/**
 * Automatic consumption (older games): asks the order server for the paid but unshipped orders,
 * consumes each on the server and passes every result to the callback.
 */
final class AutoConsumeTask implements Runnable {
    final OrderManager owner;
    final AutoConsumeCallback callback;

    AutoConsumeTask(OrderManager owner, AutoConsumeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<UnshippedOrder> orders = owner.queryUnshippedOrder();
        int count = 0;
        if (orders != null) {
            for (UnshippedOrder order : orders) {
                OrderConsumeResult result = owner.consumePayOrderInternal(order.getOrderId());
                callback.onResult(result, order);
                if (result != null && result.isConsumeSuccess()) {
                    count++;
                }
            }
        }
        callback.finish(count);
    }
}
