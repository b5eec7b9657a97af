/*
 * Declares three String constants for real-name status: unknown, real-name and not real-name.
 */
package com.brilavan.pay.common.constant;

/**
 * @Description: 实名信息
 */
public @interface AccountRealNameType {
    String TYPE_UNKNOWN = null;
    String TYPE_REAL_NAME = null;
    String TYPE_NOT_REAL_NAME = null;
}
