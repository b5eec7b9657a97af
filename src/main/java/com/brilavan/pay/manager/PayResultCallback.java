package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;

/**
 * Takes each ended order: keeps it as the manager's last order (for the pay-fail dialog) and
 * reports its result.
 */
final class PayResultCallback implements PayManagerImpl.PayCallback {
    final PayManager owner;

    PayResultCallback(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPayFinish(PayParams params) {
        LogUtil.d("PayResultCallback", "order " + params.getTradeId() + " ended: " + params.getPayResult());
        owner.payParams = params;
        owner.reportPayResult(params.getTradeId(), params.getPayType(), params.getPayResult(), owner.getPayOperator());
    }
}
