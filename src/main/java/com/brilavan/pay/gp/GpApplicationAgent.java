/*
 * Application-level hook that only logs at attach and, when the application is created, opens the
 * GpHelper singleton's billing connection early; it reports pay type 0.
 */
package com.brilavan.pay.gp;

import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.pay.manager.BasePayApplicationAgent;

public class GpApplicationAgent extends BasePayApplicationAgent {
    private String logTag = e.a_2.c(242, new byte[]{});

    @Override
    public void attachBaseContext(Application application, Context base) {
        LogUtil.d(logTag, I.d_2.a(199, new byte[]{}));
    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public void onCreate(Application app) {
        LogUtil.d(logTag, I.d_2.a(174, new byte[]{}));
        GpHelper.getInstance().startConnection();
    }

}
