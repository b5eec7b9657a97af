/*
 * Same four string callbacks as NewIntegralInterface, but a separate type, taken by
 * RedeemManagerService.
 */
package com.brilavan.core.common.router.listener;

public interface RedeemInterface {
    void getLostOrderDataCallback(String message);

    void getOrderDataCallback(String message);

    void getProdouctDataCallback(String message);

    void updateOrderStateCallback(String message);
}
