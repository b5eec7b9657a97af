/*
 * Every method returns void, so query and report results come back only through the
 * IntegralInterface set by setOnIntegralInterface.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.IntegralInterface;

public interface IntegralManagerService {
    void init();

    void queryCoupon();

    void cancel();

    void getIntegralData();

    void openIntegralActivity();

    void reportIntegral(String integral);

    void setOnIntegralInterface(IntegralInterface listener);
}
