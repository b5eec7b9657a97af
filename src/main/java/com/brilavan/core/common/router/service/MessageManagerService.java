/*
 * Message module requests; each returns void, and this interface defines no listener for results.
 */
package com.brilavan.core.common.router.service;

public interface MessageManagerService {
    void init();

    void nativeGetHbGroupMsg(int type, String timer);

    void nativeGetChatList();

    void nativeGetWeChatInfo(int userId);

    void nativeGetUserSysInfo(String notice);
}
