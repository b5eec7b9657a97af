/*
 * Reduces a social result to a success flag. A success code passes true with the result's string
 * form; any other code, or a null result, passes false with an empty string.
 */
package com.brilavan.game;

import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;

final class SocialResultBoolCallback implements SocialResultCallback {
    final GameApiImpl.SocialCallBack callback;

    SocialResultBoolCallback(GameApiImpl.SocialCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(SocialResult result) {
        // If the callback is null, the result is ignored.
        if (this.callback != null) {
            if (result == null || result.getRetCode() != SocialResult.RET_SUCCESS) {
                this.callback.onResult(false, "");
            } else {
                this.callback.onResult(true, result.toStr());
            }
        }
    }
}
