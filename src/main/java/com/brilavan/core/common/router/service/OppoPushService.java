/*
 * One push-module call that opens notification settings and returns a boolean.
 */
package com.brilavan.core.common.router.service;

public interface OppoPushService {
    boolean openNotificationSettings();
}
