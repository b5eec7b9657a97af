package com.brilavan.core.kinetic.extensions;

import android.os.Handler;
import android.os.Looper;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;

/**
 * Crash shield: once installed, the main looper keeps running after an uncaught error; each such
 * error is logged and sent to the statistics module's crash upload.
 */
public class ExceptionCatcher {
    private static final String TAG = "ExceptionCatcher";

    public void install() {
        new Handler(Looper.getMainLooper()).post(new LooperLoopRunner(this));
    }

    void handleException(Throwable e) {
        LogUtil.e(TAG, "caught on the main thread", e);
        if (ManagerService.TjManagerServiceImp != null) {
            ManagerService.TjManagerServiceImp.crashUpload(String.valueOf(e), new HashMap<String, Object>());
        }
    }
}
