/*
 * Adapts the consume callback to a single yes/no outcome: onResult logs both the consume result
 * and the unshipped order, then gives subclasses one boolean.
 */
package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.bean.OrderConsumeResult;
import com.brilavan.pay.bean.UnshippedOrder;
import com.brilavan.pay.callback.ConsumeCallback;

abstract class ConsumeLogCallback implements ConsumeCallback {

    @Override
    public final void onResult(OrderConsumeResult consumeResult, UnshippedOrder unOrder) {
        LogUtil.d(I.d_2.a(27, new byte[]{}), I.d_2.a(131, new byte[]{}) + consumeResult.toString());
        LogUtil.d(I.d_2.a(165, new byte[]{}), I.d_2.a(112, new byte[]{}) + unOrder.toString());
        // True only when a result exists and it reports consume success.
        result(consumeResult != null && consumeResult.isConsumeSuccess());
    }

    public abstract void result(boolean isSucc);
}
