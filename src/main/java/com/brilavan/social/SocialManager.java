package com.brilavan.social;

import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;

/**
 * The game's login, user information, sharing and customer service by social type. This build
 * carries no social sign-in SDK (WeChat and the like), so no type is supported: every request
 * answers "not signed in" and sharing does nothing.
 */
public class SocialManager {
    private static final String TAG = "SocialManager";
    public static final String NOT_SIGNED_IN = "not signed in";
    private static SocialManager instance;

    public static synchronized SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    public boolean isSupportSocialAgent(int type) {
        return false;
    }

    public void login(int type, SocialResultCallback callback) {
        answerNotSignedIn("login", type, callback);
    }

    public void updateUserInfo(int type, SocialResultCallback callback) {
        answerNotSignedIn("updateUserInfo", type, callback);
    }

    public void openWxCustomer(String accountId, String spchat, SocialResultCallback callback) {
        answerNotSignedIn("openWxCustomer", 0, callback);
    }

    public void share(HashMap<String, String> shareData) {
        LogUtil.d(TAG, "share: no social agent, nothing shared");
    }

    private void answerNotSignedIn(String action, int type, SocialResultCallback callback) {
        LogUtil.d(TAG, action + " type " + type + ": " + NOT_SIGNED_IN);
        if (callback != null) {
            callback.onResult(new SocialResult(SocialResult.RET_FAIL, NOT_SIGNED_IN));
        }
    }
}
