/*
 * Single payment-module call that shows an approval dialog and returns nothing.
 */
package com.brilavan.core.common.router.service;

public interface PayCommonService {
    void showApproveCommonDialog();
}
