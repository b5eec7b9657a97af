package com.brilavan.pay.callback;

/**
 * Result of a subscription query: the server's answer text on success, else the reason.
 */
public interface PaySubQueryCallback {
    void onResult(boolean success, String result);
}
