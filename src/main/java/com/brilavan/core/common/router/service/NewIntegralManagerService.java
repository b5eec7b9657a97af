/*
 * Order module contract whose data requests return nothing. Their answers come back as strings on
 * the NewIntegralInterface callbacks with matching names.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.NewIntegralInterface;

public interface NewIntegralManagerService {
    void init();

    void cancel();

    void openIntegralActivity(String mkid);

    void getLostOrderData();

    void getProdouctData();

    void getOrderData(String value);

    void updateOrderState(String value);

    void setOnIntegralInterface(NewIntegralInterface listener);
}
