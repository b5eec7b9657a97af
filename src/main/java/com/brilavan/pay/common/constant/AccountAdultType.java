/*
 * Declares three String constants for adult status: unknown, adult and not adult.
 */
package com.brilavan.pay.common.constant;

/**
 * @Description: 成人信息
 */
public @interface AccountAdultType {
    String TYPE_UNKNOWN = null;
    String TYPE_ADULT = null;
    String TYPE_NOT_ADULT = null;
}
