/*
 * One boolean query taking a position name, an open type and three flags named a, b and c.
 */
package com.brilavan.core.common.router.service;

public interface X4HelperManagerService {
    boolean isCanSimuClick(String positionName, String openType, boolean a, boolean b, boolean c);
}
