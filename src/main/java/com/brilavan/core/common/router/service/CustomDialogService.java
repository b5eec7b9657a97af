package com.brilavan.core.common.router.service;

public interface CustomDialogService {
    void checkAndShowDialogIfBlacklist();

    void tryShowBlacklistDialog(String type, String json);
}
