/*
 * Same requests as NewIntegralManagerService but with a RedeemInterface listener, so one class
 * implementing both needs two setOnIntegralInterface overloads.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.RedeemInterface;

public interface RedeemManagerService {
    void init();

    void cancel();

    void openIntegralActivity(String mkid);

    void getLostOrderData();

    void getProdouctData();

    void getOrderData(String value);

    void updateOrderState(String value);

    void setOnIntegralInterface(RedeemInterface listener);
}
