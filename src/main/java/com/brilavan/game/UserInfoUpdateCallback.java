/*
 * Chains two social calls. When the first result succeeds, it asks SocialManager to update user
 * info for the stored user type, then reports to the callback based on that second result.
 */
package com.brilavan.game;

import android.text.TextUtils;

import com.brilavan.social.SocialManager;
import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;

import java.util.HashMap;

final class UserInfoUpdateCallback implements SocialResultCallback {
    final GameApiImpl.SocialCallBack callback;
    final int userType;

    UserInfoUpdateCallback(int userType, GameApiImpl.SocialCallBack callback) {
        this.userType = userType;
        this.callback = callback;
    }

    @Override
    public final void onResult(SocialResult result) {
        // A null or failing first result stops here with false and an empty string, and no update
        // is requested.
        if (result == null || result.getRetCode() != SocialResult.RET_SUCCESS) {
            if (this.callback != null) {
                this.callback.onResult(false, "");
            }
        } else {
            // The inner result parameter shadows the outer one, and the stored callback is reached
            // through UserInfoUpdateCallback.this.
            SocialManager.getInstance().updateUserInfo(this.userType, new SocialResultCallback() {
                @Override
                public final void onResult(SocialResult result) {
                    if (UserInfoUpdateCallback.this.callback != null) {
                        if (result != null) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            result.getHashMap(hashMap);
                            // Success means the map has a non-empty value under one StringDecoder
                            // key. The callback then gets the map's toString form, not JSON as in
                            // SocialResultMapCallback.
                            if (!TextUtils.isEmpty(hashMap.get(ConfigKeys.StringDecoder.decode(20, new byte[]{})))) {
                                UserInfoUpdateCallback.this.callback.onResult(true, hashMap.toString());
                            } else {
                                UserInfoUpdateCallback.this.callback.onResult(false, "");
                            }
                        } else {
                            UserInfoUpdateCallback.this.callback.onResult(false, "");
                        }
                    }
                }
            });
        }
    }
}
