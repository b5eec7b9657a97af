/*
 * When both the callback and the result are non-null, puts the result's return code (as text) and
 * its reason into a JSON object. It then logs the object and reports success to the callback with
 * that JSON.
 */
package com.brilavan.game;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SocialResultJsonCallback implements SocialResultCallback {
    final GameApiImpl.SocialCallBack callback;

    SocialResultJsonCallback(GameApiImpl.SocialCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(SocialResult result) {
        // A null result is dropped without a call, so the callback hears nothing. The bool variant
        // would report false instead.
        if (this.callback != null && result != null) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoderA.StringDecoder.decode(12, new byte[]{}), String.valueOf(result.getRetCode()));
                object.put(ConfigKeys.StringDecoder.decode(165, new byte[]{}), result.getReason());
            } catch (JSONException e2) {
                // If a put fails, the partly filled object is still sent, flagged true.
                e2.printStackTrace();
            }
            LogUtil.d(ConfigKeys.StringDecoder.decode(124, new byte[]{}), ConfigKeys.StringDecoder.decode(186, new byte[]{}) + object.toString());
            this.callback.onResult(true, object.toString());
        }
    }
}
