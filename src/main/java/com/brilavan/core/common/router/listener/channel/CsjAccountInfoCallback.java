/*
 * Callback for getAccountLevel; the level arrives as text and the info as an untyped Object.
 */
package com.brilavan.core.common.router.listener.channel;

public interface CsjAccountInfoCallback {
    void onAccountLevel(String message);

    void onAccountInfo(Object accountInfo);
}
