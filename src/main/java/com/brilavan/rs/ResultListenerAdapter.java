/*
 * Bridges RSManager's listener interface to the router's ResultListener, forwarding onFinish and
 * dropping it when no listener was given.
 */
package com.brilavan.rs;

import com.brilavan.core.common.router.listener.ResultListener;

final class ResultListenerAdapter implements RSManager.RSResultListener {

    final ResultListener listener;

    ResultListenerAdapter(ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public final void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
