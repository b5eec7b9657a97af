package com.brilavan.pay.manager;

import com.brilavan.core.common.utils.LogUtil;

/**
 * Logs the answer of the unshipped-orders query.
 */
final class UnshippedCallback implements PayManager.UnshippedListener {
    @Override
    public void onResult(int code, String result) {
        LogUtil.d("UnshippedCallback", "unshipped orders (" + code + "): " + result);
    }
}
