package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;

/**
 * Takes orders found paid later (restored purchases, order checks) and reports them like new ones.
 */
final class InventoryCallback implements PayManagerImpl.PayCallback {
    final PayManager owner;

    InventoryCallback(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPayFinish(PayParams params) {
        LogUtil.d("InventoryCallback", "order " + params.getTradeId() + " found: " + params.getPayResult());
        owner.payParams = params;
        owner.reportPayResult(params.getTradeId(), params.getPayType(), params.getPayResult(), owner.getPayOperator());
    }
}
