/*
 * Copies a social result into a map and serializes it to JSON, then replaces one StringDecoder
 * substring with another. It reports success when the map has a non-empty value under one
 * StringDecoder key.
 */
package com.brilavan.game;

import android.text.TextUtils;

import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class SocialResultMapCallback implements SocialResultCallback {
    final GameApiImpl.SocialCallBack callback;

    SocialResultMapCallback(GameApiImpl.SocialCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(SocialResult result) {
        if (this.callback != null) {
            if (result != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                result.getHashMap(hashMap);
                // The replace runs over the whole serialized text, keys and values alike.
                String map = new JSONObject(hashMap).toString().replace(ConfigKeys.StringDecoder.decode(48, new byte[]{}), ConfigKeys.StringDecoder.decode(35, new byte[]{12}));
                // A missing or empty value sends false but still includes the map JSON. Only a
                // null result sends an empty string.
                if (!TextUtils.isEmpty(hashMap.get(StringDecoderA.StringDecoder.decode(209, new byte[]{})))) {
                    this.callback.onResult(true, map);
                } else {
                    this.callback.onResult(false, map);
                }
            } else {
                this.callback.onResult(false, "");
            }
        }
    }
}
