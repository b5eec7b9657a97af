/*
 * One success callback, passed to TjManagerService.setDNAnalyticsInitCallBack.
 */
package com.brilavan.core.common.router.listener;

public interface DNAnalyticsInitCallBack {
    void onSuccess();
}
