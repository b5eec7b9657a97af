package com.brilavan.game;

import android.app.Activity;
import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.game.utils.OaidPermissionHelper;

/** Runs a while after init: asks once for the OAID permission where the device needs it. */
final class ContextStartupTask implements Runnable {
    static final int OAID_PERMISSION_REQUEST_CODE = 1001;
    final Context context;

    ContextStartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        boolean need = OaidPermissionHelper.needRequestOAIDPermission(context);
        LogUtil.d("ContextStartupTask", "OAID permission needed: " + need);
        if (need && context instanceof Activity) {
            OaidPermissionHelper.requestOAIDPermission((Activity) context, OAID_PERMISSION_REQUEST_CODE);
        }
    }
}
