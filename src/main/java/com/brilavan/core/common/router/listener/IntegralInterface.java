/*
 * Listener for IntegralManagerService; query and report results arrive as strings.
 */
package com.brilavan.core.common.router.listener;

public interface IntegralInterface {
    void getIntegralData();

    void queryResult(String message);

    void reportResult(String message);
}
