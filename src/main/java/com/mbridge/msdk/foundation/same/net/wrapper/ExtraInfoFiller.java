/*
 * Builds one encoded request value from device fields, a splash flag, a flag taken from
 * AuthorityHelper and an optional extra-info string, and adds it to a RequestParams. Each group of
 * fields is added to a JSONObject only when its permission check passes. The object's text is then
 * passed through EncodeUtils and kept in a static field before it is added. The three addNoop
 * methods and addNoopContext have empty bodies, so calls to them from RequestInfoFiller add
 * nothing.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import decoder.StringDecoder;
import strings.StringResolver;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityHelper;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.EncodeUtils;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SystemInfoUtils;
import com.mbridge.msdk.setting.SettingInfo;

import org.json.JSONObject;

public class ExtraInfoFiller {

    /**
     * Holds the most recently encoded value; being static, it is shared by every call and is what
     * gets added to the request.
     */
    private static String cachedParams = "";
    private static String lastParams = "";

    public static void addNoopA(final RequestParams requestParams) {
        // Noop
    }

    public static void addNoopB(final RequestParams requestParams) {
        // Noop
    }

    public static void addNoopC(final RequestParams requestParams) {
        // Noop
    }

    public static void addNoopContext(final RequestParams requestParams, final Context context) {
        // Noop
    }

    /**
     * A null settingInfo throws at the extra-info check, which the catch below absorbs, so no
     * encoded value is added in that case.
     */
    public static void addSettingsJson(RequestParams requestParams, Context context, boolean isInitRequest, SettingInfo settingInfo) {       
        if (requestParams == null) {
            return;
        }
        try {
            final JSONObject object = new JSONObject();

            // Memory size, model, splash flag and the enabled flag are only collected when this
            // permission is granted.
            if (AuthorityController.getInstance().isAllowed(StringResolver.resolve(127, new byte[]{}))) {
                object.put(StringDecoder.decode(218, new byte[]{}), (DeviceUtils.getMemorySize() + ""));
                object.put(StringResolver.resolve(240, new byte[]{}), DeviceUtils.getDeviceModel());
                object.put(StringResolver.resolve(255, new byte[]{}), (SystemInfoUtils.getSplashFlag() + ""));
                // The boolean is mapped to one of two resolved strings rather than sent as true or
                // false.
                object.put(StringDecoder.decode(123, new byte[]{}), (AuthorityHelper.isEnabled()) ? (StringResolver.resolve(120, new byte[]{})) : StringResolver.resolve(176, new byte[]{}));
            }

            // Extra info needs all three: mode equal to 1, a non-empty value and its own
            // permission.
            if ((settingInfo.getExtraInfoMode() == 1) && !TextUtils.isEmpty(SystemInfoUtils.getExtraInfo()) && AuthorityController.getInstance().isAllowed(StringResolver.resolve(84, new byte[]{}))) {
                object.put(StringDecoder.decode(20, new byte[]{}), SystemInfoUtils.getExtraInfo());
            }

            // A JSONObject with no keys still prints as "{}", which is not empty, so an encoded
            // value is produced even when every check above failed.
            if (!TextUtils.isEmpty(object.toString())) {
                if (!object.equals(lastParams)) {
                    cachedParams = EncodeUtils.encode(object.toString());
                }
                if (!TextUtils.isEmpty(cachedParams)) {
                    requestParams.addParam(StringResolver.resolve(181, new byte[]{}), cachedParams);
                }
            }
        } catch (Exception e) {
            // Failures are logged only in debug builds; the request goes on without the encoded
            // value.
            if (MBridgeConstans.DEBUG) {
                LogUtil2.error(StringDecoder.decode(130, new byte[]{}), e.getMessage());
            }
        }
    }

}
