package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.bean.OrderConsumeResult;
import com.brilavan.pay.bean.UnshippedOrder;
import com.brilavan.pay.callback.ConsumeCallback;

/**
 * An order consumed on the server by the automatic consumption is delivered to the game as a found
 * payment and told to the consume-success listener; at the end the replenish callback learns how
 * many were delivered.
 */
final class AutoConsumeCallback implements ConsumeCallback {
    final DelayedRetryTask.ReplenishCallback replenishCallback;

    AutoConsumeCallback(DelayedRetryTask.ReplenishCallback replenishCallback) {
        this.replenishCallback = replenishCallback;
    }

    @Override
    public void onResult(OrderConsumeResult consumeResult, UnshippedOrder order) {
        LogUtil.d("AutoConsumeCallback", "consume " + order + ": " + consumeResult);
        if (consumeResult == null || !consumeResult.isConsumeSuccess()) {
            return;
        }
        PayManagerImpl.getInstance().onGotInventoryFinish(PayManagerUtils.getPayParams(order));
        OrderManager.ConsumeSuccessListener listener = OrderManager.getInstance().consumeSuccessListener;
        if (listener != null) {
            listener.onConsumeSuccess(consumeResult, order);
        }
    }

    void finish(int count) {
        if (replenishCallback != null) {
            replenishCallback.onReplenished(count);
        }
    }
}
