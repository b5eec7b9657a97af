/*
 * Callback for certification, receiving a message and an integer code.
 */
package com.brilavan.core.common.router.listener;

public interface CertificationResult {
    void onResult(String message, int code);
}
