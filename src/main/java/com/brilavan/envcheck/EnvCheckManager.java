package com.brilavan.envcheck;

import android.content.Context;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.TjManagerService;
import com.brilavan.core.common.task.TaskManager;
import com.brilavan.core.common.task.Worker;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Entry of the environment checks, started once the statistics are up (TJManager.init): the
 * Wi-Fi and installed-package checks (AntiUtil.init), the screen-recording watch
 * (RecordDetectUtil), the traceroute, and one event with every check's answer.
 */
public class EnvCheckManager {
    static final String EVENT_ENV_CHECK = "env_check";
    private static boolean started = false;

    public static synchronized void init(Context context) {
        if (started) {
            return;
        }
        if (ManagerService.TjManagerServiceImp == null) {
            LogUtil.LOGE("no statistics service, environment checks not started");
            return;
        }
        started = true;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AntiUtil.init(appContext);
        try {
            RecordDetectUtil.init(appContext);
        } catch (Exception e) {
            LogUtil.LOGE("record watch", e);
        }
        TaskManager.getInstance().run(new TracerouteWorker(appContext));
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {
                report(appContext);
            }
        });
    }

    /** Runs every check and reports the answers as one statistics event. */
    static HashMap<String, String> report(final Context context) {
        HashMap<String, String> result = new HashMap<>();
        result.put("root", answer(AntiUtil::checkRoot));
        result.put("xposed", answer(AntiUtil::checkXposed));
        result.put("frida", answer(AntiUtil::checkFrida));
        result.put("test_rom", answer(AntiUtil::checkTestRom));
        result.put("debuggable", answer(() -> AntiUtil.checkApkIsEnableDebug(context)));
        result.put("accessibility", answer(() -> AntiUtil.checkAccessibilityEnabled(context)));
        result.put("device_admin", answer(() -> AntiUtil.checkPrimeDevicePermission(context)));
        result.put("dynamic_env", answer(() -> AntiUtil.checkDynicEnv(context)));
        result.put("record", answer(AntiUtil::checkIsRecord));
        // the Wi-Fi level AntiUtil stored (this start's once its own worker has run)
        result.put("wifi", String.valueOf(AntiUtil.getWifiStatus()));
        TjManagerService tj = ManagerService.TjManagerServiceImp;
        if (tj != null) {
            tj.event(context, EVENT_ENV_CHECK, result);
        }
        return result;
    }

    // One check's answer; a check that cannot run on this device answers "error".
    private static String answer(Callable<Boolean> check) {
        try {
            return String.valueOf(check.call());
        } catch (Exception e) {
            LogUtil.LOGE("check failed", e);
            return "error";
        }
    }
}
