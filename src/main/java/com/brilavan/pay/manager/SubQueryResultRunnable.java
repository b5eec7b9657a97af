package com.brilavan.pay.manager;

import com.brilavan.pay.callback.PaySubQueryCallback;

/**
 * Hands a subscription query's answer to its callback (posted on the main thread).
 */
final class SubQueryResultRunnable implements Runnable {
    final PaySubQueryCallback callback;
    final String result;
    final boolean success;

    SubQueryResultRunnable(PaySubQueryCallback callback, String result, boolean success) {
        this.callback = callback;
        this.result = result;
        this.success = success;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(success, result);
        }
    }
}
