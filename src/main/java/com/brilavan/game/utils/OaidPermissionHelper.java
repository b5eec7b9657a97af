/*
 * Decides whether an OAID permission prompt is needed and triggers it, reaching a helper class by
 * reflection under encoded names. needRequestOAIDPermission first reads a persisted MMKV flag and
 * returns false if it is set. Otherwise it asks a reflected static method for a status code.
 * requestOAIDPermission invokes a second reflected method with the activity and the request code.
 */
package com.brilavan.game.utils;

import android.app.Activity;
import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;

import configkeys.ConfigKeyDecoder;
import strings.StringDecoder;

import java.lang.reflect.Method;

public class OaidPermissionHelper {

    public  static final String OAID_PERMISSION_REQUEST_KEY = null;

    /**
     * 判断是否需要请求OAID权限
     */
    public static boolean needRequestOAIDPermission(Context context) {

        //先判断,已询问过的,不再询问
        boolean oaidPermissionRequested = MMKVUtils.getBoolean(ConfigKeyDecoder.decode(83, new byte[] {}), false);

        LogUtil.d(StringDecoder.decode(253, new byte[]{}), StringDecoder.decode(74, new byte[]{}) + oaidPermissionRequested);

        if (oaidPermissionRequested) {
            return false;
        }

        // -2 stays when reflection fails, so only a reflected result of -1 returns true.
        // Exceptions and other Throwables such as Errors each store true under their own decoded
        // key.
        int code = -2;
        try {

            Class<?> utilClass = Class.forName(StringDecoder.decode(168, new byte[]{}));

            Method anotherMethod = utilClass.getDeclaredMethod(ConfigKeyDecoder.decode(34, new byte[] {}), Context.class);

            // The null target means the reflected method is static, and its boxed result is cast
            // to int.
            code = (int) anotherMethod.invoke(null,context);

            LogUtil.d(ConfigKeyDecoder.decode(31, new byte[] {}),ConfigKeyDecoder.decode(47, new byte[] {}) + code);

        } catch (Exception e) {
            MMKVUtils.putBoolean(ConfigKeyDecoder.decode(106, new byte[] {}), true);
        } catch (Throwable throwable) {
            MMKVUtils.putBoolean(ConfigKeyDecoder.decode(11, new byte[] {}), true);
        }
        return -1 == code;
    }

    /**
     * 请求OAID权限
     */
    public static void requestOAIDPermission(Activity activity,int oaidPermissonRequestCode) {
        try {

            Class<?> utilClass = Class.forName(StringDecoder.decode(161, new byte[]{}));
            Method anotherMethod = utilClass.getDeclaredMethod(StringDecoder.decode(211, new byte[]{}),Activity.class, int.class);
            anotherMethod.invoke(null, activity, oaidPermissonRequestCode);

        } catch (Throwable throwable) {
            //无论成功失败,都不影响原有流程
        }
    }
}
