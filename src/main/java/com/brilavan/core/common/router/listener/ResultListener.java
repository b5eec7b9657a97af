/*
 * No-argument completion callback, set through RsManagerService.setResultListener.
 */
package com.brilavan.core.common.router.listener;

public interface ResultListener {
    void onFinish();
}
