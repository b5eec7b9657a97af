package com.brilavan.game;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.manager.OrderManager;

/** Runs a while after init: delivers orders that were paid but not yet shipped. */
final class DelayedStartupTask implements Runnable {
    DelayedStartupTask() {
    }

    @Override
    public final void run() {
        LogUtil.d("DelayedStartupTask", "replenish unshipped pay orders");
        OrderManager.getInstance().replenishmentPayOrder();
    }
}
