/*
 * Gathers context for crash reports: a package list taken from the SDK settings and a snapshot of
 * device memory and storage. Both methods read SDK-wide state through SdkController and catch
 * their own failures, returning a fallback value instead of throwing.
 */
package com.mbridge.msdk.foundation.same.report.crashreport;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import cipher.StringCipher;
import strings.StringDecoder;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.setting.SettingConfig;
import com.mbridge.msdk.setting.SettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CrashInfoCollector {
    /**
     * Finds the list inside the settings' user agent string by splitting group 1 of the first
     * regex match on a separator. The result always has at least one element, because an empty
     * parse or any exception leaves a single default entry.
     */
    public static List<String> getWhiteListPackages() {
        ArrayList arrayList = new ArrayList();
        try {
            SettingConfig settingConfigLoadSetting = SettingManager.getInstance().loadSetting(SdkController.getInstance().getAppId());
            if (settingConfigLoadSetting == null) {
                // If no settings are loaded for this app id, the default settings are used
                // instead.
                settingConfigLoadSetting = SettingManager.getInstance().getDefaultSetting();
            }
            Matcher matcher = Pattern.compile(StringDecoder.decode(121, new byte[]{})).matcher(settingConfigLoadSetting.getUserAgent());
            if (matcher.find()) {
                String strGroup = matcher.group(1);
                if (!TextUtils.isEmpty(strGroup)) {
                    String[] strArrSplit = strGroup.split(StringDecoder.decode(136, new byte[]{}));
                    if (strArrSplit.length > 0) {
                        arrayList.addAll(Arrays.asList(strArrSplit));
                    }
                }
            }
            if (arrayList.isEmpty()) {
                arrayList.add(StringDecoder.decode(94, new byte[]{}));
            }
        } catch (Exception e) {
            LogUtil2.error(StringCipher.decode(47, new byte[]{}), e.getMessage());
            // Entries added before the failure are discarded so the fallback entry stands alone.
            arrayList.clear();
            arrayList.add(StringCipher.decode(250, new byte[]{}));
        }
        return arrayList;
    }

    /**
     * Returns an empty object when the context is missing. The string argument is stored unchanged
     * under its own key.
     */
    public static JSONObject buildDeviceInfo(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                return jSONObject;
            }
            // Converts bytes to MiB. For example, 268435456 bytes gives 256.0, stored as the
            // string "256.0".
            float maxMemory = (float) ((Runtime.getRuntime().maxMemory() * 1.0d) / 1048576.0d);
            float totalMemory = (float) ((Runtime.getRuntime().totalMemory() * 1.0d) / 1048576.0d);
            float freeMemory = (float) ((Runtime.getRuntime().freeMemory() * 1.0d) / 1048576.0d);
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            long usableSpace = externalStorageDirectory.getUsableSpace();
            long totalSpace = externalStorageDirectory.getTotalSpace();
            // Formatter renders the byte counts in a readable unit for the device locale.
            String strFormatFileSize = Formatter.formatFileSize(context, usableSpace);
            String strFormatFileSize2 = Formatter.formatFileSize(context, totalSpace);
            jSONObject.put(StringDecoder.decode(19, new byte[]{}), String.valueOf(maxMemory));
            jSONObject.put(StringCipher.decode(154, new byte[]{}), String.valueOf(totalMemory));
            // Free memory goes in as a number, while max and total memory go in as strings.
            jSONObject.put(StringDecoder.decode(113, new byte[]{}), freeMemory);
            jSONObject.put(StringCipher.decode(22, new byte[]{}), strFormatFileSize);
            jSONObject.put(StringCipher.decode(89, new byte[]{}), strFormatFileSize2);
            jSONObject.put(StringDecoder.decode(115, new byte[]{}), str);
            return jSONObject;
        } catch (Throwable th) {
            // On failure the object holds whatever keys were put before the error. All values are
            // computed before the first put, so an error while measuring leaves it empty.
            LogUtil2.error(StringCipher.decode(218, new byte[]{}), th.getMessage());
            return jSONObject;
        }
    }
}
