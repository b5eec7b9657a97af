package com.brilavan.pay.common.constant;

/**
 * @Description: 账号中心事件
 */
public @interface AccountEvent {

    /** 登录成功 */
    String EVENT_LOGIN_SECCESS = null;
    /** 登录弹窗拉起 */
    String EVENT_LOGIN_POP = null;
    /** 用户信息上报 */
    String EVENT_USER_INFO_POST = null;
    /** 实名弹窗拉起 */
    String EVENT_REALNAME_POP = null;
    /** 成人弹窗拉起 */
    String EVENT_ADULT_POP = null;

}
