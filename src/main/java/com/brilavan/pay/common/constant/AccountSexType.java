/*
 * Declares three String constants for sex information: unknown, man and woman.
 */
package com.brilavan.pay.common.constant;

/**
 * @Description: 性别信息
 */
public @interface AccountSexType {
    String TYPE_UNKNOWN = null;
    String TYPE_MAN = null;
    String TYPE_WOMAN = null;
}
