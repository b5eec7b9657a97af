package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.bean.UnshippedOrder;

import java.util.List;

/**
 * Replenishment for games that consume their orders themselves: asks the order server for the
 * paid but unshipped orders and hands each to the game as a found payment; the game delivers it
 * and then consumes it on the server.
 */
final class ReplenishRunnable implements Runnable {
    final OrderManager owner;
    final DelayedRetryTask.ReplenishCallback callback;

    ReplenishRunnable(OrderManager owner, DelayedRetryTask.ReplenishCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<UnshippedOrder> orders = owner.queryUnshippedOrder();
        int count = orders == null ? 0 : orders.size();
        LogUtil.d("ReplenishRunnable", "unshipped orders: " + count);
        if (orders != null) {
            for (UnshippedOrder order : orders) {
                PayManagerImpl.getInstance().onGotInventoryFinish(PayManagerUtils.getPayParams(order));
            }
        }
        if (callback != null) {
            callback.onReplenished(count);
        }
    }
}
