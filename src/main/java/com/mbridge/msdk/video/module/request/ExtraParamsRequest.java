/*
 * Extends the default device parameters with one more parameter, which holds an encoded JSON
 * object. That parameter is added only when the setting lookup returns a non-null result, and only
 * after every inherited parameter is in place.
 */
package com.mbridge.msdk.video.module.request;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.StringCodec;
import com.mbridge.msdk.setting.SettingManager;

import org.json.JSONObject;

public class ExtraParamsRequest extends DefaultParamsRequest {


    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String url, RequestParams requestParams) {
        super.addExtraParams(url, requestParams);
        // When the lookup returns null, the request carries only the inherited parameters.
        if (!(settings.SettingLookup.getSetting(SettingManager.getInstance()) == null)) {
            // The payload is sent as an encoded empty JSON object
            JSONObject jsonObject = new JSONObject();
            try {
                // An empty JSONObject prints as "{}", so this check always passes here.
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    String str = StringCodec.encode(jsonObject.toString());
                    // The parameter is skipped if encoding yields an empty string.
                    if (!TextUtils.isEmpty(str)) {
                        requestParams.addParam(StringDecoder.decode(200, new byte[0]), str);
                    }
                }
            } catch (Exception e) {
                // An encoding failure is printed and swallowed, and the request goes out without
                // this parameter.
                e.printStackTrace();
            }
        }
    }
}
