/*
 * Outcome callback that GpHelper is given through setPayResultCallback; GpAgent implements it to
 * finish pending payments.
 */
package com.brilavan.pay.gp;

public interface GpPayResultCallback {
    void onFailed(String message);
    void onCancel();
    void onSuccess(boolean needConsume);
}
