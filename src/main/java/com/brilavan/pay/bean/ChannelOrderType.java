/*
 * Annotation type used only to hold string constants for four channels and their order-list keys.
 */
package com.brilavan.pay.bean;

public @interface ChannelOrderType {

    String HUAWEI = null;
    String XIAOMI = null;
    String OPPO = null;
    String VIVO = null;

    String KEY_HUAWEI_ORDER_LIST = null;
    String KEY_OPPO_ORDER_LIST = null;
    String KEY_VIVO_ORDER_LIST = null;

    String KEY_XIAOMI_ORDER_LIST = null;
}
