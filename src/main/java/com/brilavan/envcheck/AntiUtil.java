/*
 * Collects device and runtime risk signals. Each check wraps a detector from this package or
 * RiskDeviceUtils, logs a debug line for the outcome and returns the detector's boolean unchanged.
 * checkDynicEnv also reports an analytics event through ManagerService when any of its three
 * signals is set. init runs the Wi-Fi check on a TaskManager worker, stores its level in MMKV and
 * then starts PackageCheckUtil; getWifiStatus reads a stored level back.
 */
package com.brilavan.envcheck;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.task.Worker;
import com.brilavan.core.common.utils.MMKVUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import strings.StringDecoder;
import text.TextDecoder;

public class AntiUtil
{
    /**
     * Reads a first secure setting and goes on only when it equals one expected value; otherwise
     * it returns false without reading the second setting.
     */
    public static boolean checkAccessibilityEnabled(final Context context) {
        if (Objects.equals(RiskDeviceUtils.safeGetSecuritySettings(context, StringDecoder.decode(246, new byte[0])), StringDecoder.decode(200, new byte[0]))) {
            final String safeGetSecuritySettings = RiskDeviceUtils.safeGetSecuritySettings(context, StringDecoder.decode(175, new byte[0]));
            // A missing second setting means nothing is listed, so nothing can match.
            if (safeGetSecuritySettings == null) {
                return false;
            }
            // Matching is by substring, so any value containing one of the three fragments counts;
            // the first hit logs and returns true.
            if (safeGetSecuritySettings.contains(TextDecoder.decode(84, new byte[0])) || safeGetSecuritySettings.contains(TextDecoder.decode(236, new byte[0])) || safeGetSecuritySettings.contains(StringDecoder.decode(163, new byte[0]))) {
                LogUtil.LOGD(TextDecoder.decode(228, new byte[0]));
                return true;
            }
        }
        return false;
    }
    
    public static boolean checkApkIsEnableDebug(final Context context) {
        final boolean checkIsTest = TestRomUtil.checkIsTest(context);
        String s;
        if (checkIsTest) {
            s = StringDecoder.decode(50, new byte[0]);
        }
        else {
            s = TextDecoder.decode(84, new byte[0]);
        }
        LogUtil.LOGD(s);
        return checkIsTest;
    }
    
    /**
     * All three probes run before the result is decided, so the event below can report each one
     * even when only one fired.
     */
    public static boolean checkDynicEnv(final Context context) {
        final boolean usbDebugOn = RiskDeviceUtils.isUsbDebugOn(context);
        final boolean vpnConnected = RiskDeviceUtils.isVpnConnected(context);
        final boolean checkIsRecord = RecordDetectUtil.checkIsRecord();
        boolean b = false;
        if (usbDebugOn || vpnConnected || checkIsRecord) {
            b = true;
        }
        // The event is sent only when a signal is set. With USB debugging on, VPN off and no
        // recording, the map holds "true", "false" and "false" and the event fires; three false
        // values send nothing and return false.
        if (b) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            final StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(usbDebugOn);
            hashMap.put(TextDecoder.decode(250, new byte[0]), sb.toString());
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(vpnConnected);
            hashMap.put(StringDecoder.decode(79, new byte[0]), sb2.toString());
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(checkIsRecord);
            hashMap.put(TextDecoder.decode(31, new byte[0]), sb3.toString());
            ManagerService.TjManagerServiceImp.event(context, StringDecoder.decode(25, new byte[0]), hashMap);
        }
        return b;
    }
    
    public static boolean checkFrida() {
        final boolean checkFridaIsLoad = FridaCheckUtil.checkFridaIsLoad();
        String s;
        if (checkFridaIsLoad) {
            s = StringDecoder.decode(170, new byte[0]);
        }
        else {
            s = StringDecoder.decode(127, new byte[0]);
        }
        LogUtil.LOGD(s);
        return checkFridaIsLoad;
    }
    
    public static boolean checkIsRecord() {
        final boolean checkIsRecord = RecordDetectUtil.checkIsRecord();
        String s;
        if (checkIsRecord) {
            s = StringDecoder.decode(191, new byte[0]);
        }
        else {
            s = StringDecoder.decode(60, new byte[0]);
        }
        LogUtil.LOGD(s);
        return checkIsRecord;
    }
    
    public static boolean checkPrimeDevicePermission(final Context context) {
        // The service is cast to DevicePolicyManager, so the looked-up name must resolve to that
        // service. getActiveAdmins returns null rather than an empty list when no admin is active,
        // which is why null is checked below.
        final List<ComponentName> activeAdmins = ((DevicePolicyManager)context.getSystemService(StringDecoder.decode(158, new byte[0]))).getActiveAdmins();
        if (activeAdmins != null) {
            for (final ComponentName componentName : activeAdmins) {
                // Any active admin whose package name contains the fragment is enough; the loop
                // stops at the first match.
                if (componentName.getPackageName().contains(StringDecoder.decode(179, new byte[0]))) {
                    LogUtil.LOGD(TextDecoder.decode(225, new byte[0]));
                    return true;
                }
            }
        }
        return false;
    }
    
    public static boolean checkRoot() {
        final boolean checkIsRoot = RootCheckUtil.checkIsRoot();
        String s;
        if (checkIsRoot) {
            s = TextDecoder.decode(216, new byte[0]);
        }
        else {
            s = StringDecoder.decode(235, new byte[0]);
        }
        LogUtil.LOGD(s);
        return checkIsRoot;
    }
    
    public static boolean checkTestRom() {
        final boolean debugRom = RiskDeviceUtils.isDebugRom();
        String s;
        if (debugRom) {
            s = TextDecoder.decode(159, new byte[0]);
        }
        else {
            s = StringDecoder.decode(164, new byte[0]);
        }
        LogUtil.LOGD(s);
        return debugRom;
    }
    
    public static boolean checkXposed() {
        final boolean checkHasXposed = XposedCheckUtil.checkHasXposed();
        String s;
        if (checkHasXposed) {
            s = TextDecoder.decode(75, new byte[0]);
        }
        else {
            s = TextDecoder.decode(214, new byte[0]);
        }
        LogUtil.LOGD(s);
        return checkHasXposed;
    }
    
    public static int getWifiStatus() {
        // Returns 0 when no level has been stored yet, which reads the same as a stored 0.
        return MMKVUtils.getInt(TextDecoder.decode(184, new byte[0]), 0);
    }

    public static void init(final Context appContext) {
        // The check runs on a TaskManager worker rather than on the caller's thread, so init may
        // return before any level is stored.
        TaskManager.getInstance().run(new Worker() {
            @Override
            public final void work() {
                final WifiCheckUtil.ERROR_LEVEL enumByLevel = WifiCheckUtil.ERROR_LEVEL.getEnumByLevel(MMKVUtils.getInt(StringDecoder.decode(201, new byte[0]), 0));
                // Only re-check the Wi-Fi when no unusual state has been stored yet
                if (enumByLevel != WifiCheckUtil.ERROR_LEVEL.UNUSUAL && enumByLevel != WifiCheckUtil.ERROR_LEVEL.LUCI) {
                    final Context context = appContext;
                    boolean b = true;
                    final WifiCheckUtil.ERROR_LEVEL wifiError = WifiCheckUtil.checkIsUnusual(context);
                    // b ends up true only for level 2 or level 3. Level 2 skips this branch and
                    // keeps the initial true, level 3 makes the expression true, and any other
                    // level, such as 0 or 1, makes it false.
                    if (wifiError.getLevel() != 2) {
                        b = (wifiError.getLevel() == 3 && b);
                    }
                    MMKVUtils.putInt(StringDecoder.decode(190, new byte[0]), wifiError.getLevel());
                    String s;
                    if (b) {
                        s = TextDecoder.decode(211, new byte[0]);
                    }
                    else {
                        s = StringDecoder.decode(221, new byte[0]);
                    }
                    LogUtil.LOGD(s);
                }
                // PackageCheckUtil.init runs on every pass of the worker, including when the Wi-Fi
                // check was skipped because an unusual level was already stored.
                PackageCheckUtil.init(appContext);
            }
        });
    }
}
