/*
 * Holds two public string constants naming device read-status keys.
 */
package com.brilavan.pay.common;

public class PayConstance {

    public static final String DEVICE_READ_AGE_STATUS = null;
    public static final String DEVICE_READ_NAME_STATUS = null;
}
