/*
 * Dialog entry points: a blacklist check and display, a titled tip, and a dialog built from a code
 * string.
 */
package com.brilavan.core.common.router.service;

public interface CustomDialogService {
    void checkAndShowDialogIfBlacklist();

    void tryShowBlacklistDialog(String type, String json);

    void showTipDialog(String title, String message);

    void showCdKeyDialog(String dhmInfo);
}
