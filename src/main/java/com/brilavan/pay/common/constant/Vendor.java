/*
 * Declares ten String constants for device vendors, with separate entries for MI and XIAOMI;
 * fields of an annotation type are implicitly public static final.
 */
package com.brilavan.pay.common.constant;

public @interface Vendor {

  /**
   * OPPO设备
   */
  String  DEVICE_OPPO = null;
  /**
   * 小米设备
   */
  String  DEVICE_MI = null;
  /**
   * 小米设备
   */
  String  DEVICE_XIAOMI = null;
  /**
   * 红米设备
   */
  String  DEVICE_REDMI = null;
  /**
   * nova设备
   */
  String  DEVICE_NOVA = null;
  /**
   * 华为设备
   */
  String  DEVICE_HUAWEI = null;
  /**
   * 荣耀设备
   */
  String  DEVICE_HONOR = null;
  /**
   * vivo设备
   */
  String  DEVICE_VIVO = null;
  /**
   * realme设备
   */
  String  DEVICE_REALME = null;

  String DEVICE_ONEPLUS = null;
}
