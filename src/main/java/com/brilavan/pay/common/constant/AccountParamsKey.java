package com.brilavan.pay.common.constant;

/**
 * @Description: 账号信息结构体key信息
 */
public @interface AccountParamsKey {

    /** 实名信息 */
    String KEY_REALNAME = null;
    /** 可玩信息 */
    String KEY_PLAYABLE = null;
    /** 性别信息 */
    String KEY_SEX = null;
    /** 年龄信息 */
    String KEY_AGE = null;
    /** 成人信息 */
    String KEY_ADULT= null;
}
